// Stand-in for Minecraft's Explosion (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A plain explosion. Blocks: a block at distance d from the centre breaks when
 * radius - 0.75*d > (resistance + 0.3) * 0.3 (the game's ray rule without the rays). Entities within 2*radius take
 * ((i*i + i) / 2 * 7 * 2r + 1) damage with i = 1 - dist / 2r (full exposure) and are pushed away by i.
 */
public class Explosion {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Entity, Float> hitEntities = new HashMap<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this(level, source, null, x, y, z, radius, fire, blockInteraction);
    }

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, double x, double y, double z, float radius,
                     boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.damageSource = damageSource != null ? damageSource : level.damageSources().explosion(source, indirectSourceOf(source));
    }

    /** Works out the blocks to break, and hurts and pushes the entities in range. */
    public void explode() {
        toBlow.clear();
        // TRIGGER_BLOCK clears blocks like DESTROY here; the game leaves ordinary blocks standing
        // and only sets off blocks such as buttons.
        if (blockInteraction != BlockInteraction.KEEP) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.containing(x, y, z);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos p = c.offset(dx, dy, dz);
                        if (!level.isInWorldBounds(p)) continue;
                        BlockState state = level.getBlockState(p);
                        if (state.isAir()) continue;
                        double d = Math.sqrt(p.distToCenterSqr(x, y, z));
                        if (d > radius) continue;
                        float resistance = Math.max(state.getBlock().getExplosionResistance(), state.getFluidState().getExplosionResistance());
                        if (radius - 0.75 * d > (resistance + 0.3F) * 0.3F) toBlow.add(p);
                    }
                }
            }
        }
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : level.getEntities(null, box)) {
            double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
            if (dist > 1.0) continue;
            Vec3 dir = new Vec3(e.getX() - x, e.getEyeY() - y, e.getZ() - z);
            if (dir.length() == 0.0) dir = new Vec3(0, 1, 0);
            dir = dir.normalize();
            double impact = 1.0 - dist;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.hurt(damageSource, damage);
            hitEntities.put(e, damage);
            Vec3 push = dir.scale(impact);
            // The push is not reduced by explosion knockback resistance, which the game applies to
            // living entities.
            e.setDeltaMovement(e.getDeltaMovement().add(push));
        }
    }

    /** Breaks the blocks found by explode() and, for fire explosions, lights some of the cleared spots. */
    public void finalizeExplosion(boolean spawnParticles) {
        // The spawnParticles flag is ignored, and no sound or particles are made, unlike the game.
        if (blockInteraction == BlockInteraction.KEEP) return;
        for (BlockPos p : toBlow) {
            // Blocks turn to air with no drops or per-block hook; the game drops their loot.
            if (!level.getBlockState(p).isAir()) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        if (fire) {
            for (BlockPos p : toBlow) {
                // Fire goes on any non-air block below here; the game needs a solid-rendering
                // block.
                if (level.random.nextInt(3) == 0 && level.getBlockState(p).isAir() && !level.getBlockState(p.below()).isAir()) {
                    level.setBlockAndUpdate(p, Blocks.FIRE.defaultBlockState());
                }
            }
        }
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    public float radius() {
        return radius;
    }

    public boolean isFire() {
        return fire;
    }

    @Nullable
    private static Entity indirectSourceOf(@Nullable Entity source) {
        if (source == null) return null;
        if (source instanceof net.minecraft.world.entity.item.PrimedTnt tnt) return tnt.getOwner();
        if (source instanceof net.minecraft.world.entity.LivingEntity) return source;
        if (source instanceof net.minecraft.world.entity.projectile.Projectile p && p.getOwner() instanceof net.minecraft.world.entity.LivingEntity owner) return owner;
        return null;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        TRIGGER_BLOCK
    }
}
