/*
 * Declares a full-cube block that carries a vacuum chamber block entity: the constructor hands
 * ConfigurableBlockEntityBlock the block-entity type, a translation key, four true flags and one
 * shape. The codec rebuilds the block from its properties alone, and newBlockEntity creates the
 * entity that each placed block holds.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.custom.VacuumChamberBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class VacuumChamberBlock extends ConfigurableBlockEntityBlock {
    public static final MapCodec<VacuumChamberBlock> CODEC = simpleCodec(VacuumChamberBlock::new);
    /**
     * Spans 0 to 16 on all three axes, the whole block cube, so turning it about the vertical axis
     * yields the same box.
     */
    public static final VoxelShape SHAPE_NORTH = Block.box(0, 0, 0, 16, 16, 16);

    public VacuumChamberBlock(BlockBehaviour.Properties properties) {
        super(properties, ModBlockEntities.VACUUM_CHAMBER_BE, "block.yeetsheroes.vacuum_chamber",
                true, true, true, true, SHAPE_NORTH);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VacuumChamberBlockEntity(pos, state);
    }
}
