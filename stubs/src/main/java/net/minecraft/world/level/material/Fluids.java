// Stand-in for Minecraft's Fluids (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;

/** The vanilla fluids, registered as minecraft:<id>. */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return 0;
        }

        @Override
        public BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }

        @Override
        public float getExplosionResistance() {
            return 0.0F;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    });
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Vanilla(false, "water", 5, 100.0F));
    public static final FlowingFluid WATER = register("water", new Vanilla(true, "water", 5, 100.0F));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Vanilla(false, "lava", 30, 100.0F));
    public static final FlowingFluid LAVA = register("lava", new Vanilla(true, "lava", 30, 100.0F));

    private static <T extends Fluid> T register(String id, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), fluid);
    }

    /** Water and lava: source or flowing form of one kind. */
    private static final class Vanilla extends FlowingFluid {
        private final boolean source;
        private final String kind;
        private final int tickDelay;
        private final float resistance;

        Vanilla(boolean source, String kind, int tickDelay, float resistance) {
            this.source = source;
            this.kind = kind;
            this.tickDelay = tickDelay;
            this.resistance = resistance;
        }

        @Override
        public Fluid getFlowing() {
            return kind.equals("water") ? FLOWING_WATER : FLOWING_LAVA;
        }

        @Override
        public Fluid getSource() {
            return kind.equals("water") ? WATER : LAVA;
        }

        @Override
        public Item getBucket() {
            return kind.equals("water") ? Items.WATER_BUCKET : Items.LAVA_BUCKET;
        }

        @Override
        public boolean isSource(FluidState state) {
            return source;
        }

        @Override
        public int getAmount(FluidState state) {
            return source ? 8 : state.getLevel();
        }

        @Override
        public BlockState createLegacyBlock(FluidState state) {
            BlockState block = (kind.equals("water") ? Blocks.WATER : Blocks.LAVA).defaultBlockState();
            int level = source ? 0 : (state.isFalling() ? 8 : 8 - Math.min(state.getLevel(), 7));
            return block.setValue(LiquidBlock.LEVEL, level);
        }

        @Override
        public float getExplosionResistance() {
            return resistance;
        }

        @Override
        public int getTickDelay(LevelReader level) {
            // Minecraft's lava answers 10 in an ultra-warm dimension and 30 elsewhere; this stub
            // ignores level and always returns the fixed delay.
            return tickDelay;
        }

        @Override
        public FluidType getFluidType() {
            return kind.equals("water") ? ForgeMod.WATER_TYPE.get() : ForgeMod.LAVA_TYPE.get();
        }
    }
}
