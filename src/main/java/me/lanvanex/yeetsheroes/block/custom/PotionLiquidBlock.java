package me.lanvanex.yeetsheroes.block.custom;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

public class PotionLiquidBlock extends LiquidBlock implements EntityBlock {
    public PotionLiquidBlock(Supplier<? extends FlowingFluid> supplier, Properties builder) {
        super(supplier, builder);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return null;  // No ticker needed, but you can define one if necessary
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotionLiquidBlockEntity(pos, state);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.entityInside(state, level, pos, entity);  // Keep default liquid behavior

        // Check if the entity is a LivingEntity (like a player or mob)
        if (entity instanceof LivingEntity livingEntity) {
            // Effects are applied only on ticks where the entity's own tickCount is a multiple of
            // 30. An entity that is inside the fluid only on other ticks gets nothing.
            int tickRefresh = 30;
            // Only apply potion effects if the tickCount is a multiple of tickRefresh
            if (livingEntity.tickCount % tickRefresh == 0) {
                // Get the block entity at this position
                BlockEntity be = level.getBlockEntity(pos);

                if (be instanceof PotionLiquidBlockEntity potionFluid) {
                    // Retrieve the potion type from the block entity
                    String potionType = potionFluid.getPotionType();

                    // A null potion type means no effects are applied. Only the default liquid
                    // behavior remains.
                    if (potionType != null) {
                        // Apply the potion effects to the entity
                        applyPotionEffects(livingEntity, potionType);
                    }
                }
            }
        }
    }

    /**
     * The block entity is read before the block is set to air, because removing the block also
     * removes its block entity and the potion data with it. A source block with no stored or
     * resolvable potion still returns a bucket with no potion contents.
     */
    @Override
    public ItemStack pickupBlock(Player pPlayer, LevelAccessor pLevel, BlockPos pPos, BlockState pState) {
        // Check if the block is a source block (level == 0)
        if (pState.getValue(LiquidBlock.LEVEL) == 0) {
            // Retrieve the block entity for potion information
            BlockEntity blockEntity = pLevel.getBlockEntity(pPos);

            // Set the block to air (remove the liquid)
            pLevel.setBlock(pPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);

            // Create the bucket stack
            ItemStack bucketStack = new ItemStack(this.getFluid().getBucket());

            // If the block entity contains potion data, apply it to the bucket
            if (blockEntity instanceof PotionLiquidBlockEntity potionBlockEntity) {
                String potionType = potionBlockEntity.getPotionType();
                if (potionType != null) {
                    // Convert potion type name to a Holder<Potion> from the registry
                    Holder<Potion> potionHolder = getPotionByNameFromRegistry(potionType);

                    if (potionHolder != null) {
                        // Apply the potion to the bucket stack
                        PotionContents potionContents = new PotionContents(potionHolder);

                        // Set the potion contents in the bucket stack
                        bucketStack.set(DataComponents.POTION_CONTENTS, potionContents);  // Store the potion contents in the stack
                    }
                }
            }

            // Return the bucket stack containing the potion fluid
            return bucketStack;
        }

        // If it's not a source block (level > 0), just return an empty stack
        return ItemStack.EMPTY;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);

        // Only attempt to copy data on the server
        if (!level.isClientSide) {
            // Access the block entity at this position
            BlockEntity blockEntity = level.getBlockEntity(pos);

            if (blockEntity instanceof PotionLiquidBlockEntity newEntity) {
                // If the new block's potionType is null, attempt to copy from adjacent blocks
                if (newEntity.getPotionType() == null) {
                    // This is skipped when a potion type is already set, so an existing value is
                    // never overwritten by a neighbor's.
                    propagatePotionType(level, pos, newEntity);
                }
            }
        }
    }

    /**
     * Neighbors are checked in Direction.values() order (down, up, north, south, west, east), and
     * the first one with a non-null potion type wins. Only the six adjacent blocks are checked, so
     * if none has a type, this block stays null.
     */
    private void propagatePotionType(Level level, BlockPos pos, PotionLiquidBlockEntity targetEntity) {
        // Check surrounding blocks for a non-null potionType
        for (Direction dir : Direction.values()) {
            BlockPos neighborPos = pos.relative(dir);
            BlockEntity neighborBe = level.getBlockEntity(neighborPos);

            if (neighborBe instanceof PotionLiquidBlockEntity neighborEntity) {
                String potionType = neighborEntity.getPotionType();
                if (potionType != null) {
                    // Set this block's potion type based on the neighbor
                    targetEntity.setPotionType(potionType);
                    return;
                }
            }
        }
    }

    private void applyPotionEffects(LivingEntity entity, String potionTypeName) {
        // Try to get the potion from the registry by its name
        Holder<Potion> potionHolder = getPotionByNameFromRegistry(potionTypeName);

        if (potionHolder != null) {
            Potion potionType = potionHolder.value();  // Get the Potion object from Holder

            // Apply the potion effects from the Potion object to the entity
            for (MobEffectInstance effect : potionType.getEffects()) {
                // Each effect gets a quarter of its duration, by integer division: 3600 ticks
                // becomes 900, and anything under 4 ticks becomes 0. Because this runs every 30
                // ticks while the entity stays inside, the effect keeps being re-added rather than
                // lasting the full potion time.
                entity.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration() / 4, effect.getAmplifier(), effect.isAmbient(), effect.isVisible()));
            }
        }
    }

    // This method fetches the potion from the registry using the potion name
    private Holder<Potion> getPotionByNameFromRegistry(String potionTypeName) {
        // Malformed ids throw while parsing and unknown ids give an empty lookup. Both end up as
        // null, and every caller treats null as "do nothing".
        try {
            ResourceLocation potionId = ResourceLocation.parse(potionTypeName);  // Parse potion name to ResourceLocation

            return BuiltInRegistries.POTION.getHolder(potionId).orElse(null);  // Look up potion in the registry
        } catch (Exception e) {
            // If there's an error parsing the potion name, return null
            return null;
        }
    }
}
