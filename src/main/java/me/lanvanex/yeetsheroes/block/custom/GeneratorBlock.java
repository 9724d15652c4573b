/*
 * Generator block: a full-cube, rotatable block-entity block that opens a menu titled by its
 * translation key, ticks its block entity on the server and drops its inventory when removed. A
 * GeneratorBlockEntity is created for each placed block.
 */
package me.lanvanex.yeetsheroes.block.custom;

import com.mojang.serialization.MapCodec;

import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.custom.GeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class GeneratorBlock extends ConfigurableBlockEntityBlock {
    /**
     * Built from the properties-only constructor.
     */
    public static final MapCodec<GeneratorBlock> CODEC = simpleCodec(GeneratorBlock::new);
    /**
     * A full cube, so rotating it to the other facings yields the same shape.
     */
    public static final VoxelShape SHAPE_NORTH = Block.box(0, 0, 0, 16, 16, 16);

    public GeneratorBlock(BlockBehaviour.Properties properties) {
        // The flags in order are hasMenu, isTicking, dropsInventory and rotatable, and all four
        // are on.
        super(properties, ModBlockEntities.GENERATOR_BE, "block.yeetsheroes.generator",
                true, true, true, true, SHAPE_NORTH);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GeneratorBlockEntity(pos, state);
    }
}
