// Stand-in for Minecraft's DefaultPlayerSkin (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

// The default skins: wide or slim by the UUID's hash parity.
public class DefaultPlayerSkin {
    private static final PlayerSkin WIDE = new PlayerSkin(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png"), null, null, null,
            PlayerSkin.Model.WIDE, true);
    private static final PlayerSkin SLIM = new PlayerSkin(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/slim/alex.png"), null, null, null,
            PlayerSkin.Model.SLIM, true);

    public static ResourceLocation getDefaultTexture() {
        return WIDE.texture();
    }

    public static PlayerSkin get(UUID uuid) {
        return (uuid.hashCode() & 1) == 0 ? WIDE : SLIM;
    }
}
