// Stand-in for Minecraft's FluidState (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

import java.util.Objects;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

/** A fluid as placed: its kind, its level (1..8, 8 = full) and whether it is falling. */
public final class FluidState {
    private final Fluid type;
    private final int level;
    private final boolean falling;

    FluidState(Fluid type, int level, boolean falling) {
        this.type = type;
        this.level = level;
        this.falling = falling;
    }

    public Fluid getType() {
        return type;
    }

    /** The level this state was created with (what vanilla fluids report as their amount). */
    public int getLevel() {
        return level;
    }

    public boolean isFalling() {
        return falling;
    }

    public int getAmount() {
        return type.getAmount(this);
    }

    public boolean isSource() {
        return type.isSource(this);
    }

    public boolean isEmpty() {
        return type.isEmpty();
    }

    public float getOwnHeight() {
        return isEmpty() ? 0.0F : getAmount() / 9.0F;
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    public float getExplosionResistance() {
        return type.getExplosionResistance();
    }

    public FluidType getFluidType() {
        return type.getFluidType();
    }

    /**
     * States are new objects here, so use equals; Minecraft keeps one object per state, so ==
     * works there.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FluidState f && f.type == type && f.level == level && f.falling == falling;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(type), level, falling);
    }

    @Override
    public String toString() {
        return type + "[level=" + level + ", falling=" + falling + "]";
    }
}
