// Stand-in for Minecraft's BlockColors (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.color.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// Tint handlers per block (from RegisterColorHandlersEvent.Block); getColor answers -1 (no tint) for others.
public class BlockColors {
    private final Map<Block, BlockColor> colors = new HashMap<>();

    public void register(BlockColor color, Block... blocks) {
        for (Block block : blocks) {
            colors.put(block, color);
        }
    }

    public int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = colors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }

    /** Stand-in helper: the handlers registered so far. */
    public Map<Block, BlockColor> getRegistered() {
        return Collections.unmodifiableMap(colors);
    }
}
