package me.lanvanex.yeetsheroes.block.custom;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GreenPhosphorusOre extends DropExperienceBlock {
    public GreenPhosphorusOre(IntProvider intProvider, Properties properties) {
        super(intProvider, properties);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
        // Check for nearby burning blocks (5x5x5 area)
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos neighborPos = pos.offset(x, y, z);
                    BlockState neighborState = world.getBlockState(neighborPos);

                    // Check if the touching block is a burning block
                    if (neighborState.isBurning(world, pos) ||  // Check if block is burning
                            neighborState.is(ModBlocks.MAGNESIUM_FIRE.get()) ||
                            neighborState.is(Blocks.FIRE) ||
                            neighborState.is(Blocks.CAMPFIRE) ||
                            neighborState.is(Blocks.MAGMA_BLOCK) ||
                            neighborState.is(Blocks.TORCH) ||
                            neighborState.is(Blocks.WALL_TORCH) ||
                            neighborState.is(Blocks.LAVA) ||
                            neighborState.is(Blocks.LAVA_CAULDRON)) {

                        // If touching a burning block, explode
                        world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 3.0f, true, Level.ExplosionInteraction.BLOCK);
                        return;  // Exit after explosion
                    }
                }
            }
        }

        // Check if a player or mob is near and holding relevant items (2-block radius)
        for (Entity entity : world.getEntities(null, new AABB(pos).inflate(2.0))) {
            if (entity instanceof LivingEntity livingEntity) {
                if (isHoldingRelevantItem(livingEntity)) {
                    // If relevant, explode the ore
                    world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 2.0f, true, Level.ExplosionInteraction.BLOCK);
                    return;  // Exit after explosion
                }
            }
        }
    }

    private boolean isHoldingRelevantItem(LivingEntity entity) {
        // Check both hands and armor slots for relevant items
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();
        if (isRelevantItem(mainHand) || isRelevantItem(offHand)) {
            return true;  // Found relevant item in hands
        }

        // Check the entity's armor slots
        for (ItemStack armor : entity.getArmorSlots()) {
            if (isRelevantItem(armor)) {
                return true;  // Found relevant item in armor slot
            }
        }

        return false;  // No relevant item found
    }

    // Helper method to check if an item is one you want to care about
    private boolean isRelevantItem(ItemStack stack) {
        return stack.is(Items.LAVA_BUCKET) || // Lava bucket
                stack.is(Items.CAMPFIRE) || // Campfire
                stack.is(Items.LANTERN) || // Lantern
                stack.is(Items.TORCH) || // Torch
                stack.is(Items.JACK_O_LANTERN) || // Jack o' Lantern
                stack.is(Items.MAGMA_BLOCK); // Magma Block
    }

    @Override
    public void neighborChanged(BlockState state, Level world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
        BlockState neighborState = world.getBlockState(neighborPos);
        if (  neighborState.isBurning(world, neighborPos) ||  // Check if adjacent block is burning
                neighborState.is(ModBlocks.MAGNESIUM_FIRE.get()) ||
                neighborState.is(Blocks.FIRE) ||
                neighborState.is(Blocks.CAMPFIRE) ||
                neighborState.is(Blocks.MAGMA_BLOCK) ||
                neighborState.is(Blocks.TORCH) ||
                neighborState.is(Blocks.WALL_TORCH) ||
                neighborState.is(Blocks.LAVA) ||
                neighborState.is(Blocks.LAVA_CAULDRON)) {
            // If neighboring block is burning, trigger an explosion
            world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 5.0f, true, Level.ExplosionInteraction.BLOCK);
        }
    }
}
