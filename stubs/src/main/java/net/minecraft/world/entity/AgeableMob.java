// Stand-in for Minecraft's AgeableMob (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /**
     * Always false in this stub, since age is never set.
     */
    public boolean isBaby() {
        return age < 0;
    }
}
