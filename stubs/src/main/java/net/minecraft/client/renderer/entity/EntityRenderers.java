// Stand-in for Minecraft's EntityRenderers (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

// Renderer providers per entity type (filled at client setup and by EntityRenderersEvent.RegisterRenderers).
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        // A provider that throws lets its exception pass through unwrapped here, unlike Minecraft,
        // which rethrows it as an IllegalArgumentException naming the entity type.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    public static Map<PlayerSkin.Model, EntityRenderer<? extends Player>> createPlayerRenderers(EntityRendererProvider.Context context) {
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> renderers = new LinkedHashMap<>();
        renderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        renderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        return renderers;
    }
}
