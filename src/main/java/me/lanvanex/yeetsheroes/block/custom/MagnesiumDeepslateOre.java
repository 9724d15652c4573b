package me.lanvanex.yeetsheroes.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MagnesiumDeepslateOre extends DropExperienceBlock {
    public MagnesiumDeepslateOre(IntProvider pXpRange, BlockBehaviour.Properties pProperties) {
        super(pXpRange, pProperties);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        MagnesiumBlock.igniteIfHeated(level, pos);
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        MagnesiumBlock.igniteIfTouched(level, pos, neighborPos);
    }
}
