/*
 * Defines a recipe, matched only on the server, that turns a base item into an output when a
 * second item and a stored fluid are present. It also holds the energy total the machine needs. It
 * mirrors the electroplater recipe but has no crafting time. The nested Serializer reads it from
 * JSON and syncs it over the network, and getSerializer and getType link it to its registered
 * entries.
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

/**
 * energyTotal is carried for the machine; none of this record's methods read it.
 */
public record MicrofluidizerRecipe(Ingredient fluidDippedItem,
                                   FluidStack requiredFluid,
                                   ItemStack inputItem,
                                   ItemStack output,
                                   int energyTotal) implements Recipe<ItemItemFluidRecipeInput> {
    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Only the base item appears as an ingredient; the dipped item and the fluid are left out.
        NonNullList<Ingredient> list = NonNullList.create();
        list.add(Ingredient.of(inputItem));
        return list;
    }

    @Override
    public boolean matches(ItemItemFluidRecipeInput recipeInput, Level level) {
        // Client-side levels never match.
        if(level.isClientSide()) {
            return false;
        }
        // For example, a recipe needing 500 units of a fluid matches a tank holding 1000 of it,
        // but not 250 or a different fluid. Slot 0 must equal inputItem in item and components, at
        // any count.
        return fluidDippedItem.test(recipeInput.input2()) &&
                recipeInput.fluid().containsFluid(requiredFluid) &&
                ItemStack.isSameItemSameComponents(inputItem, recipeInput.input1());
    }

    @Override
    public ItemStack assemble(ItemItemFluidRecipeInput recipeInput, HolderLookup.Provider provider) {
        // Returns a copy so the stored output is not changed by later edits to the result.
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.MICROFLUIDIZER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.MICROFLUIDIZER_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<MicrofluidizerRecipe> {

        /**
         * The dipped item is stored under the JSON key "infused_item", not under its field name;
         * all five keys are required.
         */
        public static final MapCodec<MicrofluidizerRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("infused_item").forGetter(MicrofluidizerRecipe::fluidDippedItem),
                FluidStack.CODEC.fieldOf("required_fluid").forGetter(MicrofluidizerRecipe::requiredFluid),
                ItemStack.CODEC.fieldOf("input").forGetter(MicrofluidizerRecipe::inputItem),
                ItemStack.CODEC.fieldOf("output").forGetter(MicrofluidizerRecipe::output),
                Codec.INT.fieldOf("energy_total").forGetter(MicrofluidizerRecipe::energyTotal)
        ).apply(inst, MicrofluidizerRecipe::new));

        /**
         * Fields go over the network in constructor order, and the fluid reuses its data codec.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, MicrofluidizerRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, MicrofluidizerRecipe::fluidDippedItem,
                ByteBufCodecs.fromCodec(FluidStack.CODEC), MicrofluidizerRecipe::requiredFluid,
                ItemStack.STREAM_CODEC, MicrofluidizerRecipe::inputItem,
                ItemStack.STREAM_CODEC, MicrofluidizerRecipe::output,
                ByteBufCodecs.INT, MicrofluidizerRecipe::energyTotal,
                MicrofluidizerRecipe::new
        );

        @Override
        public MapCodec<MicrofluidizerRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MicrofluidizerRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
