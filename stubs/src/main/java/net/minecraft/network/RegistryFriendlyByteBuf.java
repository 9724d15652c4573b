// Stand-in for Minecraft's RegistryFriendlyByteBuf (Minecraft is not served here): only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        // registryAccess is dropped here, while Minecraft's class keeps it.
        super(source);
    }
}
