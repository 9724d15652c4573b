/*
 * Renderer for any entity type that adds no model of its own, for entities that need a renderer
 * but nothing drawn.
 */
package me.lanvanex.yeetsheroes.entity.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class InvisibleRenderer<T extends Entity> extends EntityRenderer<T>  {

    public InvisibleRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public ResourceLocation getTextureLocation(T pEntity) {
        // Nothing here draws a model or binds a texture, so no texture location is returned.
        return null;
    }
}
