/*
 * A bucket of potion fluid that tracks which potion it holds through the vanilla potion-contents
 * component. When it has no potion, it treats itself as plain water. The tooltip shows that
 * potion's display name. When poured, the bucket lets the inherited bucket place the fluid, then
 * writes the potion name into the block entity of the placed source block, creating that entity if
 * needed.
 */
package me.lanvanex.yeetsheroes.item.custom;

import java.util.List;
import java.util.function.Supplier;

import me.lanvanex.yeetsheroes.block.custom.PotionLiquidBlock;
import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class PotionBucketItem extends BucketItem {
    public PotionBucketItem(Supplier<? extends Fluid> supplier, Properties builder) {
        super(supplier, builder);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Get the potion from the bucket
        PotionContents potionContents = stack.get(DataComponents.POTION_CONTENTS);

        String potionRegistryName;
        // Both a missing component and a component without a potion fall back to the water
        // potion's registry name.
        if (potionContents != null && potionContents.potion().isPresent()) {
            potionRegistryName = potionContents.potion().get().getRegisteredName();
        } else {
            potionRegistryName = BuiltInRegistries.POTION.getKey(Potions.WATER.value()).toString();
        }

        // Add the potion name to the tooltip
        tooltipComponents.add(PotionFluidTypes.createPotionDisplayName(potionRegistryName));

        // Call the super method to maintain any default tooltip behavior
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    @Override
    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, ItemStack container) {
        FluidStack fluidStack = new FluidStack(getFluid(), 1000);

        PotionContents potionContents = container.get(DataComponents.POTION_CONTENTS);
        String potionRegistryName;
        // The name chosen here is the one stored on the placed block entity further down.
        if (potionContents != null && potionContents.potion().isPresent()) {
            potionRegistryName = potionContents.potion().get().getRegisteredName();
            // Attach the potion type data to the fluid stack
            CompoundTag fluidNBT = new CompoundTag();
            fluidNBT.putString("PotionType", potionRegistryName);
            fluidStack.setTag(fluidNBT);
        } else {
            potionRegistryName = BuiltInRegistries.POTION.getKey(Potions.WATER.value()).toString();
            CompoundTag fluidNBT = new CompoundTag();
            fluidNBT.putString("PotionType", potionRegistryName);
            fluidStack.setTag(fluidNBT);
        }

        // The block state is only checked after the inherited bucket has placed the fluid, because
        // until then the target position holds no potion liquid to tag.
        boolean success = super.emptyContents(player, level, pos, hitResult, container);
        if (success) {
            if (!level.isClientSide()) {
                BlockState state = level.getBlockState(pos);
                // Only a source block, at level 0, gets the potion type; flowing liquid is left
                // untouched.
                if (state.getBlock() instanceof PotionLiquidBlock && state.getValue(PotionLiquidBlock.LEVEL) == 0) {
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    // When the placed block has no block entity yet, one is created and attached
                    // so the potion name has somewhere to go.
                    if (blockEntity == null) {
                        blockEntity = new PotionLiquidBlockEntity(pos, state);
                        level.setBlockEntity(blockEntity);
                    }
                    if (blockEntity instanceof PotionLiquidBlockEntity potionFluid) {
                        // The check also covers a block entity of another type being present, in
                        // which case nothing is written.
                        potionFluid.setPotionType(potionRegistryName);
                    }
                }
            }
        }

        return success;
    }
}
