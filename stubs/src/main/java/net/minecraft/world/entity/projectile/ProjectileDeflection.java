// Stand-in for Minecraft's ProjectileDeflection (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> { };
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        float turn = 170.0F + random.nextFloat() * 20.0F;
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        projectile.setYRot(projectile.getYRot() + turn);
        projectile.yRotO += turn;
        projectile.hurtMarked = true;
    };

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
