/*
 * Defines recipes for a custom machine type. Each one takes two item ingredients and a fluid, read
 * from an ItemItemFluidRecipeInput, and produces an output stack. It also carries requiresFuel,
 * energyTotal and craftingTime, which only the serializers read here. Matching is positional:
 * input1 is tested against inputItem and input2 against secondaryItem. The Serializer reads all
 * seven fields from data with CODEC and sends them to clients with STREAM_CODEC, writing and
 * reading in the same order.
 */
package me.lanvanex.yeetsheroes.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

public record VacuumChamberRecipe(Ingredient inputItem, Ingredient secondaryItem, FluidStack fluidStack,
                                  ItemStack output, boolean requiresFuel, int energyTotal, int craftingTime)
        implements Recipe<ItemItemFluidRecipeInput> {

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // The order here, inputItem then secondaryItem, follows the two item slots that matches
        // checks.
        final NonNullList<Ingredient> list = NonNullList.create();
        list.add(inputItem);
        list.add(secondaryItem);
        return list;
    }

    @Override
    public boolean matches(ItemItemFluidRecipeInput recipeInput, Level level) {
        // Always false on the client, so this recipe is only ever matched on the server.
        if (level.isClientSide()) return false;
        // The fluid must be the same fluid with at least the recipe's amount. For example, a
        // recipe needing 500 matches a tank holding 1000 but not one holding 250.
        return inputItem.test(recipeInput.input1()) && secondaryItem.test(recipeInput.input2())
                && recipeInput.fluid().containsFluid(fluidStack);
    }

    @Override
    public ItemStack assemble(ItemItemFluidRecipeInput recipeInput, HolderLookup.Provider provider) {
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Grid size means nothing for this machine, so every size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        // Returns the stored stack itself, not a copy, so callers must not change it.
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.VACUUM_CHAMBER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.VACUUM_CHAMBER_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<VacuumChamberRecipe> {
        /**
         * All seven keys are required, with no defaults.
         */
        public static final MapCodec<VacuumChamberRecipe> CODEC = RecordCodecBuilder.mapCodec(inst ->
                inst.group(
                        Ingredient.CODEC.fieldOf("input_item").forGetter(VacuumChamberRecipe::inputItem),
                        Ingredient.CODEC.fieldOf("secondary_item").forGetter(VacuumChamberRecipe::secondaryItem),
                        FluidStack.CODEC.fieldOf("fluid_stack").forGetter(VacuumChamberRecipe::fluidStack),
                        ItemStack.CODEC.fieldOf("output").forGetter(VacuumChamberRecipe::output),
                        Codec.BOOL.fieldOf("requires_fuel").forGetter(VacuumChamberRecipe::requiresFuel),
                        Codec.INT.fieldOf("energy_total").forGetter(VacuumChamberRecipe::energyTotal),
                        Codec.INT.fieldOf("crafting_time").forGetter(VacuumChamberRecipe::craftingTime)
                ).apply(inst, VacuumChamberRecipe::new)
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, VacuumChamberRecipe> STREAM_CODEC
                = StreamCodec.of(((buf, recipe) -> {
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.inputItem());
                    Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.secondaryItem());
                    // The fluid has no direct stream codec here, so its data codec is wrapped to
                    // write it to the buffer.
                    ByteBufCodecs.fromCodec(FluidStack.CODEC).encode(buf, recipe.fluidStack());
                    ItemStack.STREAM_CODEC.encode(buf, recipe.output());
                    ByteBufCodecs.BOOL.encode(buf, recipe.requiresFuel());
                    ByteBufCodecs.INT.encode(buf, recipe.energyTotal());
                    ByteBufCodecs.INT.encode(buf, recipe.craftingTime());
                }), (buf -> new VacuumChamberRecipe(Ingredient.CONTENTS_STREAM_CODEC.decode(buf),
                        Ingredient.CONTENTS_STREAM_CODEC.decode(buf), ByteBufCodecs.fromCodec(FluidStack.CODEC).decode(buf),
                        ItemStack.STREAM_CODEC.decode(buf), ByteBufCodecs.BOOL.decode(buf),
                        ByteBufCodecs.INT.decode(buf), ByteBufCodecs.INT.decode(buf))));

        @Override
        public MapCodec<VacuumChamberRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, VacuumChamberRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
