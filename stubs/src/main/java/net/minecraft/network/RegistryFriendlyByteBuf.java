// Stand-in for Minecraft's RegistryFriendlyByteBuf (Minecraft is not served here): only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    // Stand-in convenience: a fresh heap buffer over the built-in registries.
    public RegistryFriendlyByteBuf() {
        this(Unpooled.buffer(), RegistryAccess.EMPTY);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
