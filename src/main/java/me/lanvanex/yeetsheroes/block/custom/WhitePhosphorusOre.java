/*
 * Makes an ore block that blows up at the slightest provocation: using it with an empty hand, an
 * entity stepping on it, its removal, a heat or water block changing beside it, and random ticks
 * near heat, open air, water or entities carrying hot items all set off an explosion. Every blast
 * is centred on the block's corner coordinates, has no source entity and breaks blocks, with
 * strength ranging from 2 for use up to 10 for a neighbour change. Random ticks run three checks
 * in a fixed order and stop at the first blast. Mining drops experience drawn from the given
 * range.
 */
package me.lanvanex.yeetsheroes.block.custom;

import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class WhitePhosphorusOre  extends DropExperienceBlock {
    /**
     * pXpRange goes to DropExperienceBlock, which draws the experience dropped on breaking from
     * it.
     */
    public WhitePhosphorusOre(IntProvider pXpRange, BlockBehaviour.Properties pProperties) {
        super(pXpRange, pProperties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, BlockHitResult pHitResult) {
        // Strength 2 and no fire, the mildest trigger; returning SUCCESS marks the interaction as
        // consumed.
        pLevel.explode(null, pPos.getX(), pPos.getY(), pPos.getZ(), 2.0f, false, Level.ExplosionInteraction.BLOCK);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void stepOn(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {
        // Any entity standing on the block triggers it, with no check of entity type; strength 6,
        // no fire.
        pLevel.explode(null, pPos.getX(), pPos.getY(), pPos.getZ(), 6.0f, false, Level.ExplosionInteraction.BLOCK);
    }

    @Override
    public void onRemove(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Parent removal handling runs first, then the blast follows at the replaced position.
        super.onRemove(pState, pLevel, pPos, pNewState, pIsMoving);
        // Called when the state stored at this position changes, so breaking the block by any
        // means ends in a strength 6 blast that also starts fires.
        pLevel.explode(null, pPos.getX(), pPos.getY(), pPos.getZ(), 6.0f, true, Level.ExplosionInteraction.BLOCK);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Always true, so the world hands this block random ticks whatever its properties, which
        // is what drives randomTick.
        return true;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
        // First check: a 7 by 7 by 7 cube (offsets -3 to 3, 343 positions including the ore's own)
        // is scanned for heat sources; the first one found causes a strength 8 fiery blast and
        // ends the tick, so the later checks never run.
        for (int x = -3; x <= 3; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -3; z <= 3; z++) {
                    BlockPos neighborPos = pos.offset(x, y, z);
                    BlockState neighborState = world.getBlockState(neighborPos);
                    // Matches any state reporting itself as burning, plus a fixed list of flame,
                    // light, magma and lava blocks.
                    if (neighborState.isBurning(world, pos)
                            || neighborState.is(ModBlocks.MAGNESIUM_FIRE.get())
                            || neighborState.is(Blocks.FIRE)
                            || neighborState.is(Blocks.CAMPFIRE)
                            || neighborState.is(Blocks.LANTERN)
                            || neighborState.is(Blocks.TORCH)
                            || neighborState.is(Blocks.WALL_TORCH)
                            || neighborState.is(Blocks.JACK_O_LANTERN)
                            || neighborState.is(Blocks.MAGMA_BLOCK)
                            || neighborState.is(Blocks.SOUL_FIRE)
                            || neighborState.is(Blocks.SOUL_CAMPFIRE)
                            || neighborState.is(Blocks.SOUL_TORCH)
                            || neighborState.is(Blocks.SOUL_WALL_TORCH)
                            || neighborState.is(Blocks.LAVA)
                            || neighborState.is(Blocks.LAVA_CAULDRON)) {
                        // The blast is placed at the ore, not at the heat source that was found.
                        world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 8.0f, true, Level.ExplosionInteraction.BLOCK);
                        return;
                    }
                }
            }
        }

        // Second check, a 3 by 3 by 3 cube: any heat block here would already have ended the tick
        // in the first check, so in practice this loop reacts to water and the three air kinds.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos neighborPos = pos.offset(x, y, z);
                    BlockState neighborState = world.getBlockState(neighborPos);
                    if (neighborState.isBurning(world, pos)
                            || neighborState.is(ModBlocks.MAGNESIUM_FIRE.get())
                            || neighborState.is(Blocks.FIRE)
                            || neighborState.is(Blocks.CAMPFIRE)
                            || neighborState.is(Blocks.LANTERN)
                            || neighborState.is(Blocks.TORCH)
                            || neighborState.is(Blocks.WALL_TORCH)
                            || neighborState.is(Blocks.JACK_O_LANTERN)
                            || neighborState.is(Blocks.MAGMA_BLOCK)
                            || neighborState.is(Blocks.SOUL_FIRE)
                            || neighborState.is(Blocks.SOUL_CAMPFIRE)
                            || neighborState.is(Blocks.SOUL_TORCH)
                            || neighborState.is(Blocks.SOUL_WALL_TORCH)
                            || neighborState.is(Blocks.LAVA)
                            || neighborState.is(Blocks.LAVA_CAULDRON)
                            || neighborState.is(Blocks.WATER)
                            || neighborState.is(Blocks.AIR)
                            || neighborState.is(Blocks.CAVE_AIR)
                            || neighborState.is(Blocks.VOID_AIR)) {
                        // Each matching position rolls separately, so an ore with all 26
                        // neighbours open gets 26 rolls per tick: 1 - 0.995^26 is about 0.122,
                        // roughly a 12% chance of a strength 4 blast.
                        boolean shouldExplode = Math.random() < 0.005; // 0.5% chance

                        if (shouldExplode) {
                            world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 4.0f, true, Level.ExplosionInteraction.BLOCK);
                            return;
                        }
                    }
                }
            }
        }

        // Third check: AABB(pos) is the one-block cube, inflated by 5 on every side to an 11 by 11
        // by 11 box; null as the excluded entity keeps every entity inside it.
        for (Entity entity : world.getEntities(null, (new AABB(pos)).inflate(5.0D))) {
            // Only living entities have hand and armour slots, so others are skipped; one match is
            // enough for a strength 8 fiery blast.
            if (entity instanceof LivingEntity livingEntity && isHoldingRelevantItem(livingEntity)) {
                world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 8.0f, true, Level.ExplosionInteraction.BLOCK);
                return;
            }
        }
    }

    /**
     * True if either hand, then any armour slot, holds a matching stack; stops at the first hit.
     */
    private boolean isHoldingRelevantItem(LivingEntity entity) {
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();

        if (isRelevantItem(mainHand) || isRelevantItem(offHand)) {
            return true;
        }

        for (ItemStack armor : entity.getArmorSlots()) {
            if (isRelevantItem(armor)) {
                return true;
            }
        }
        return false;
    }

    private boolean isRelevantItem(ItemStack stack) {
        // Item forms of the heat blocks checked above, plus a lava bucket; fire and wall torches
        // have no item of their own, so they do not appear.
        return stack.is(Items.LAVA_BUCKET)
                || stack.is(Items.CAMPFIRE)
                || stack.is(Items.LANTERN)
                || stack.is(Items.TORCH)
                || stack.is(Items.JACK_O_LANTERN)
                || stack.is(Items.MAGMA_BLOCK)
                || stack.is(Items.SOUL_CAMPFIRE)
                || stack.is(Items.SOUL_TORCH);
    }

    @Override
    public void neighborChanged(BlockState state, Level world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
        // Only the single neighbour that reported the change is checked, so placing a torch or
        // pouring water next to the ore reacts at once instead of waiting for a random tick.
        BlockState neighborState = world.getBlockState(neighborPos);
        if (neighborState.isBurning(world, neighborPos)
                || neighborState.is(ModBlocks.MAGNESIUM_FIRE.get())
                || neighborState.is(Blocks.FIRE)
                || neighborState.is(Blocks.CAMPFIRE)
                || neighborState.is(Blocks.LANTERN)
                || neighborState.is(Blocks.TORCH)
                || neighborState.is(Blocks.WALL_TORCH)
                || neighborState.is(Blocks.JACK_O_LANTERN)
                || neighborState.is(Blocks.MAGMA_BLOCK)
                || neighborState.is(Blocks.SOUL_FIRE)
                || neighborState.is(Blocks.SOUL_CAMPFIRE)
                || neighborState.is(Blocks.SOUL_TORCH)
                || neighborState.is(Blocks.SOUL_WALL_TORCH)
                || neighborState.is(Blocks.LAVA)
                || neighborState.is(Blocks.LAVA_CAULDRON)
                || neighborState.is(Blocks.WATER)) {
            // Strongest blast here, strength 10 with fire; unlike randomTick, water alone is
            // enough but air is not.
            world.explode(null, pos.getX(), pos.getY(), pos.getZ(), 10.0f, true, Level.ExplosionInteraction.BLOCK);
        }
    }

}
