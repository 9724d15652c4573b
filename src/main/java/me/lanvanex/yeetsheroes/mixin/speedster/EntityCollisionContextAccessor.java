/*
 * Exposes the entity held in an entity collision context, which may be null, so mixins can read
 * it.
 */
package me.lanvanex.yeetsheroes.mixin.speedster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.shapes.EntityCollisionContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EntityCollisionContext.class)
public interface EntityCollisionContextAccessor {
    @Accessor("entity")
    @Nullable
    Entity yeetsheroes$getEntity();
}
