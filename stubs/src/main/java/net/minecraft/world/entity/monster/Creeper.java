// Stand-in for Minecraft's Creeper (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// Swell counts up while ignited; at maxSwell it explodes (Level.explode) and is discarded.
public class Creeper extends Monster {
    private int swell;
    private int maxSwell = 30;
    private int explosionRadius = 3;
    private boolean ignited;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public int getSwellDir() {
        return ignited ? 1 : -1;
    }

    @Override
    public void tick() {
        if (isAlive()) {
            swell = Math.max(0, swell + getSwellDir());
            if (swell >= maxSwell) {
                swell = maxSwell;
                if (!level().isClientSide) {
                    level().explode(this, getX(), getY(), getZ(), explosionRadius, Level.ExplosionInteraction.MOB);
                    discard();
                }
            }
        }
        super.tick();
    }
}
