// Stand-in for Minecraft's EntityRenderDispatcher (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

// The renderers in use: per entity type, and per skin model for players. createRenderers() (re)builds them from
// EntityRenderers' providers; it runs on first use if nobody called it.
public class EntityRenderDispatcher {
    private final EntityModelSet entityModels;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Collections.emptyMap();
    private Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = Collections.emptyMap();
    private boolean built;

    public EntityRenderDispatcher(EntityModelSet entityModels) {
        this.entityModels = entityModels;
    }

    /** Stand-in helper (the game does this on resource reload). */
    public void createRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, entityModels, Minecraft.getInstance().font);
        this.playerRenderers = EntityRenderers.createPlayerRenderers(context);
        this.renderers = EntityRenderers.createEntityRenderers(context);
        this.built = true;
    }

    private void ensureBuilt() {
        if (!built) {
            createRenderers();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        ensureBuilt();
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = playerRenderers.get(player.getSkin().model());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get(PlayerSkin.Model.WIDE));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        ensureBuilt();
        return Collections.unmodifiableMap(renderers);
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() {
        ensureBuilt();
        return Collections.unmodifiableMap(new LinkedHashMap<>(playerRenderers));
    }

}
