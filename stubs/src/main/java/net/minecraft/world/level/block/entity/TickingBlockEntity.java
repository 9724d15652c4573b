// Stand-in for Minecraft's TickingBlockEntity (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** What Level.tickBlockEntities runs each tick for one block entity with a ticker. */
public interface TickingBlockEntity {
    void tick();

    boolean isRemoved();

    BlockPos getPos();
}
