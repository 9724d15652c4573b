// Stand-in for Minecraft's BucketItem (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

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

    // Right-click: the block the player looks at (5 blocks); an empty bucket picks up a source (BucketPickup),
    // a full one empties next to the clicked face and becomes an empty bucket (unless creative).
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Fluid content = getFluid();
        boolean empty = content == null || content == Fluids.EMPTY;
        Vec3 eye = player.getEyePosition();
        BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(player.getViewVector(1.0F).scale(5.0)), ClipContext.Block.OUTLINE,
                empty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        BlockPos pos = hit.getBlockPos();
        if (empty) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof BucketPickup pickup) {
                ItemStack filled = pickup.pickupBlock(player, level, pos, state);
                if (!filled.isEmpty()) return InteractionResultHolder.sidedSuccess(ItemUtils.createFilledResult(stack, player, filled), level.isClientSide());
            }
            return InteractionResultHolder.fail(stack);
        }
        if (!emptyContents(player, level, pos.relative(hit.getDirection()), hit, stack)) return InteractionResultHolder.fail(stack);
        return InteractionResultHolder.sidedSuccess(player.hasInfiniteMaterials() ? stack : new ItemStack(Items.BUCKET), level.isClientSide());
    }

    public Fluid getFluid() {
        return fluidSupplier.get();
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
