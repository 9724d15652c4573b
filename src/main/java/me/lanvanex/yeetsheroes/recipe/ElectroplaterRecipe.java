/*
 * Defines a recipe, matched only on the server, that combines a base item, a plating material and
 * a stored fluid into one output. It also carries the energy total and crafting time for the
 * machine that runs it. The matches method checks all three inputs. The nested Serializer maps the
 * six fields to JSON keys and to a network stream, and getSerializer and getType point at the
 * registered entries.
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
 * energyTotal and craftingTime are plain data here; no method of this record reads them.
 */
public record ElectroplaterRecipe(Ingredient platingMaterial,
                                  FluidStack requiredFluid,
                                  ItemStack inputItem,
                                  ItemStack output,
                                  int energyTotal,
                                  int craftingTime) implements Recipe<ItemItemFluidRecipeInput> {
    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Only the base item is listed, as an exact-stack ingredient; the plating material is not
        // included.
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
        // Slot 1 (input2) must pass the plating ingredient, and the fluid must be the same fluid
        // in at least the required amount. Slot 0 (input1) must be the same item with the same
        // components as inputItem; its count is ignored.
        return platingMaterial.test(recipeInput.input2()) &&
                recipeInput.fluid().containsFluid(requiredFluid) &&
                ItemStack.isSameItemSameComponents(inputItem, recipeInput.input1());
    }

    @Override
    public ItemStack assemble(ItemItemFluidRecipeInput recipeInput, HolderLookup.Provider provider) {
        // The copy keeps the stored output unchanged when the result stack is modified.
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
        return ModRecipes.ELECTROPLATER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.ELECTROPLATER_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<ElectroplaterRecipe> {

        /**
         * Every field is required; the JSON keys are plating_material, required_fluid, input,
         * output, energy_total and crafting_time.
         */
        public static final MapCodec<ElectroplaterRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC.fieldOf("plating_material").forGetter(ElectroplaterRecipe::platingMaterial),
                FluidStack.CODEC.fieldOf("required_fluid").forGetter(ElectroplaterRecipe::requiredFluid),
                ItemStack.CODEC.fieldOf("input").forGetter(ElectroplaterRecipe::inputItem),
                ItemStack.CODEC.fieldOf("output").forGetter(ElectroplaterRecipe::output),
                Codec.INT.fieldOf("energy_total").forGetter(ElectroplaterRecipe::energyTotal),
                Codec.INT.fieldOf("crafting_time").forGetter(ElectroplaterRecipe::craftingTime)
        ).apply(inst, ElectroplaterRecipe::new));

        /**
         * Fields are written and read in constructor order; the fluid reuses its data codec for
         * the network format.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ElectroplaterRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, ElectroplaterRecipe::platingMaterial,
                ByteBufCodecs.fromCodec(FluidStack.CODEC), ElectroplaterRecipe::requiredFluid,
                ItemStack.STREAM_CODEC, ElectroplaterRecipe::inputItem,
                ItemStack.STREAM_CODEC, ElectroplaterRecipe::output,
                ByteBufCodecs.INT, ElectroplaterRecipe::energyTotal,
                ByteBufCodecs.INT, ElectroplaterRecipe::craftingTime,
                ElectroplaterRecipe::new
        );

        @Override
        public MapCodec<ElectroplaterRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ElectroplaterRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
