/*
 * Shrinks the movement vector passed to Entity.move by the entity's slow factor. Living entities
 * and the arrow, hurting-projectile and throwable-projectile types are passed through unchanged.
 */
package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = Entity.class, priority = 1100)
public abstract class BaseEntityMixin {
    @ModifyVariable(method = "move", at = @At("HEAD"), argsOnly = true)
    public Vec3 scaleMoveVector(Vec3 pPos) {
        Entity self = (Entity)(Object)this;
        // These types return the vector untouched, so their movement is not scaled here a second
        // time; the arrow and hurting-projectile mixins already scale velocity around tick.
        if(self instanceof LivingEntity)
            return pPos;
        if(self instanceof AbstractArrow)
            return pPos;
        if(self instanceof AbstractHurtingProjectile)
            return pPos;
        if(self instanceof ThrowableProjectile)
            return pPos;
        // With no capability or a factor of 1 or more, the vector is unchanged. Otherwise it is
        // scaled, so a factor of 0.25 turns (4, 0, 0) into (1, 0, 0).
        return self.getCapability(ITimeDilation.Provider.CAPABILITY).map(cap -> {
            ITimeDilation dilation = cap;
            float factor = dilation.getSlowFactor();
            if(factor >= 1.0f)
                return pPos;
            return pPos.scale(factor);
        }).orElse(pPos);
    }
}
