// Stand-in for Minecraft's BucketItem (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Fluid content, Item.Properties properties) {
        super(properties);
        this.fluidSupplier = () -> content;
    }

    /** Forge: fluid given lazily (registered fluids). */
    public BucketItem(Supplier<? extends Fluid> supplier, Item.Properties properties) {
        super(properties);
        this.fluidSupplier = supplier;
    }

    public Fluid getFluid() {
        return fluidSupplier.get();
    }

    public void checkExtraContent(@Nullable Player player, Level level, ItemStack containerStack, BlockPos pos) {
    }

    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult hitResult) {
        return emptyContents(player, level, pos, hitResult, null);
    }

    /** Places the fluid's block at pos when that spot is air; true if placed. */
    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult hitResult, @Nullable ItemStack container) {
        Fluid content = getFluid();
        if (content == null || content == Fluids.EMPTY) return false;
        if (!level.getBlockState(pos).isAir()) return false;
        if (!level.isClientSide()) level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
        return true;
    }
}
