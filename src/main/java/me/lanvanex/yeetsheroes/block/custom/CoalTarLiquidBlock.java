/*
 * Liquid block whose fluid hampers living entities standing in it: every entity-inside call keeps
 * a strong slowness topped up, and blinds any living entity whose eyes are under this block's own
 * fluid type.
 */
package me.lanvanex.yeetsheroes.block.custom;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

public class CoalTarLiquidBlock extends LiquidBlock {
    public CoalTarLiquidBlock(Supplier<? extends FlowingFluid> supplier, BlockBehaviour.Properties builder) {
        super(supplier, builder);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.entityInside(state, level, pos, entity);
        if (entity instanceof LivingEntity livingEntity) {
            int tickRefresh = 20;
            // Slowness is reapplied only when the entity's own tick count is a multiple of 20. Its
            // 60-tick length (40 + 20) outlasts that 20-tick gap, so it does not run out between
            // refreshes. Amplifier 3 is level IV.
            if (livingEntity.tickCount % tickRefresh == 0) {
                livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40 + tickRefresh, 3));
            }
            // Compares against the fluid type of this block's own fluid. Blindness (200 ticks) is
            // renewed on each call while the head stays under.
            if (livingEntity.isEyeInFluidType(getFluid().getFluidType())) {
                livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200));
            }
        }
    }
}
