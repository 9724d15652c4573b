/*
 * Defines a 2×2×3 multiblock reactor in which each cell is a block state tagged with a Part value
 * that records the cell's offset from the corner cell at 0,0,0. The constructor hands the
 * superclass the block entity type, a translation key, three flags, the dimensions and a shape
 * provider. The overrides convert between a cell's offset and its Part in both directions and
 * identify the master cell. Collision shapes are chosen per part in north-facing form, then
 * rotated to the state's horizontal facing. Only the master cell creates a block entity.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.custom.PolymerReactorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class PolymerReactorBlock extends ConfigurableBlockEntityMultiBlock<PolymerReactorBlock.Part> {
    public static final MapCodec<PolymerReactorBlock> CODEC = simpleCodec(PolymerReactorBlock::new);

    private static final int WIDTH = 2, LENGTH = 2, HEIGHT = 3;

    /**
     * Each constant's name spells out its offset, with x and z in 0..1 and y in 0..2, which gives
     * twelve cells.
     */
    public enum Part implements StringRepresentable {
        X0_Y0_Z0(0, 0, 0),
        X1_Y0_Z0(1, 0, 0),
        X0_Y0_Z1(0, 0, 1),
        X1_Y0_Z1(1, 0, 1),
        X0_Y1_Z0(0, 1, 0),
        X1_Y1_Z0(1, 1, 0),
        X0_Y1_Z1(0, 1, 1),
        X1_Y1_Z1(1, 1, 1),
        X0_Y2_Z0(0, 2, 0),
        X1_Y2_Z0(1, 2, 0),
        X0_Y2_Z1(0, 2, 1),
        X1_Y2_Z1(1, 2, 1);

        final int x, y, z;

        Part(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String getSerializedName() {
            // The serialized name is the lowercased constant, for example "x1_y2_z0", as the
            // "part" property requires.
            return toString().toLowerCase();
        }

        /**
         * This scans all twelve values. An offset outside the grid, such as (2,0,0), falls back to
         * the master part rather than failing.
         */
        public static Part fromOffset(int x, int y, int z) {
            for (Part p : values()) if (p.x == x && p.y == y && p.z == z) return p;
            return X0_Y0_Z0;
        }
    }

    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    /**
     * The boxes use 0–16 pixel coordinates. Y1_BLOCK fills a 10×10 column toward +x and +z, and
     * each top-layer shape is a thin post at one corner.
     */
    private static final VoxelShape
            Y1_BLOCK = box(6, 0, 6, 16, 16, 16),
            X0_Y2_Z0_BLOCK = box(0, 0, 12, 8, 16, 16),
            X0_Y2_Z1_BLOCK = box(0, 0, 0, 8, 16, 4),
            X1_Y2_Z1_BLOCK = box(12, 0, 0, 16, 16, 4),
            X1_Y2_Z0_BLOCK = box(12, 0, 12, 16, 16, 16);

    /**
     * Rotating from NORTH means every base shape describes a reactor that faces north.
     */
    private static final BiFunction<BlockPos, BlockState, VoxelShape>
            SHAPE_PROVIDER = (pos, state) ->
                rotateShape(
                    getBaseShape(state.getValue(PART)),
                    Direction.NORTH,
                    state.getValue(BlockStateProperties.HORIZONTAL_FACING)
                );

    private static VoxelShape getBaseShape(Part part) {
        return switch (part) {
            // The bottom layer is solid, while the middle layer reuses one column shape, turned to
            // a different direction in each cell.
            case X0_Y0_Z0, X1_Y0_Z0, X0_Y0_Z1, X1_Y0_Z1 -> Shapes.block();
            case X0_Y1_Z0 -> rotateShape(Y1_BLOCK, Direction.NORTH, Direction.EAST);
            case X1_Y1_Z0 -> rotateShape(Y1_BLOCK, Direction.NORTH, Direction.NORTH);
            case X0_Y1_Z1 -> rotateShape(Y1_BLOCK, Direction.NORTH, Direction.SOUTH);
            case X1_Y1_Z1 -> rotateShape(Y1_BLOCK, Direction.NORTH, Direction.WEST);
            case X0_Y2_Z0 -> X0_Y2_Z0_BLOCK;
            case X1_Y2_Z0 -> X1_Y2_Z0_BLOCK;
            case X0_Y2_Z1 -> X0_Y2_Z1_BLOCK;
            case X1_Y2_Z1 -> X1_Y2_Z1_BLOCK;
        };
    }

    public PolymerReactorBlock(Properties properties) {
        super(
                properties,
                ModBlockEntities.POLYMER_REACTOR_BE,
                "block.yeetsheroes.polymer_reactor",
                true,
                true,
                true,
                WIDTH,
                LENGTH,
                HEIGHT,
                SHAPE_PROVIDER
        );
    }

    @Override
    public EnumProperty<Part> getPartProperty() {
        return PART;
    }

    @Override
    public Part getPartForOffset(int x, int y, int z) {
        return Part.fromOffset(x, y, z);
    }

    @Override
    public BlockPos getOffsetFromPart(BlockState state) {
        Part part = state.getValue(PART);
        // For example, X1_Y2_Z0 maps to the offset (1,2,0), the reverse of fromOffset.
        return new BlockPos(part.x, part.y, part.z);
    }

    @Override
    public boolean isMaster(BlockState state) {
        return state.getValue(PART) == Part.X0_Y0_Z0;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Non-master cells return null, so the whole structure has a single block entity at its
        // 0,0,0 cell.
        return isMaster(state) ? new PolymerReactorBlockEntity(pos, state) : null;
    }
}
