// Stand-in for Minecraft's PlayerSkin (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.resources;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

// A player's skin: texture and arm model.
public record PlayerSkin(ResourceLocation texture, @Nullable String textureUrl, @Nullable ResourceLocation capeTexture,
                         @Nullable ResourceLocation elytraTexture, Model model, boolean secure) {

    public enum Model {
        SLIM,
        WIDE
    }
}
