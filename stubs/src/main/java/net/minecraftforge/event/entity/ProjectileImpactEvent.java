// Stand-in for Forge's ProjectileImpactEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

/** Fired when a projectile hits something; a listener may change what happens through setImpactResult. */
public class ProjectileImpactEvent extends EntityEvent {
    public enum ImpactResult { DEFAULT, SKIP_ENTITY, STOP_AT_CURRENT_NO_DAMAGE }

    private final HitResult ray;
    private final Projectile projectile;
    private ImpactResult result = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
        this.projectile = projectile;
    }

    public HitResult getRayTraceResult() {
        return ray;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public void setImpactResult(ImpactResult result) {
        this.result = result;
    }

    public ImpactResult getImpactResult() {
        return result;
    }
}
