// Stand-in for Minecraft's PlayerSkin (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.resources;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

// A player's skin: texture and arm model.
public record PlayerSkin(ResourceLocation texture, @Nullable String textureUrl, @Nullable ResourceLocation capeTexture,
                         @Nullable ResourceLocation elytraTexture, Model model, boolean secure) {

    public enum Model {
        SLIM("slim"),
        WIDE("default");

        private final String id;

        Model(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        public static Model byName(@Nullable String name) {
            return "slim".equals(name) ? SLIM : WIDE;
        }
    }
}
