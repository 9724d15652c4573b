/*
 * Describes a polymer reactor recipe: a list of item ingredients, each with a minimum count, plus
 * a required fluid, giving one output item, with energy and time values carried for the machine
 * that runs it. matches takes the three item slots and the fluid of an
 * ItemItemItemFluidRecipeInput, pairs the filled slots with the ingredient entries and then checks
 * the fluid. assemble hands out a copy of the output. The nested Serializer supplies the JSON
 * codec that loads the recipe from data packs and the stream codec that sends it over the network,
 * both built from the record's five components in declaration order.
 */
package me.lanvanex.yeetsheroes.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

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

public record PolymerReactorRecipe (
        List<PolymerReactorRecipe.IngredientWithCount> inputItems,
        FluidStack fluidStack,
        ItemStack output,
        int energyTotal,
        int craftingTime
) implements Recipe<ItemItemItemFluidRecipeInput> {

    /**
     * One ingredient entry: count is the smallest stack size a matching slot must hold, and in
     * JSON it defaults to 1 when left out.
     */
    public record IngredientWithCount(Ingredient ingredient, int count) {}

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Only the Ingredient of each entry is exposed, in list order; the per-entry counts are
        // dropped from this view.
        NonNullList<Ingredient> list = NonNullList.create();
        for (IngredientWithCount ingredientWithCount : inputItems) {
            list.add(ingredientWithCount.ingredient());
        }
        return list;
    }

    @Override
    public boolean matches(ItemItemItemFluidRecipeInput pInput, Level pLevel) {
        // Matching happens only on the server side; on the client this always reports no match.
        if (pLevel.isClientSide()) {
            return false;
        }

        // Empty slots are discarded, so the ingredients may sit in any of the three slots and in
        // any order.
        List<ItemStack> inputStacks = List.of(pInput.input1(), pInput.input2(), pInput.input3());
        List<ItemStack> nonEmptyInputs = inputStacks.stream()
                .filter(stack -> !stack.isEmpty())
                .toList();

        // The number of filled slots must equal the number of entries exactly, so an extra item in
        // any slot rejects the recipe.
        if (nonEmptyInputs.size() != inputItems.size()) {
            return false;
        }

        // Each entry may be claimed by one slot only; used marks the entries already taken.
        boolean[] used = new boolean[inputItems.size()];

        // Greedy assignment: each filled stack takes the first unused entry whose ingredient
        // accepts it with enough items. Example: entries [A×2, B×1] and slots (A×3, empty, B×1)
        // give two filled stacks; A×3 takes entry 0 since 3 ≥ 2, B×1 takes entry 1, and the check
        // moves on to the fluid.
        for (ItemStack inputStack : nonEmptyInputs) {
            boolean matched = false;
            for (int i = 0; i < inputItems.size(); i++) {
                if (!used[i] && inputItems.get(i).ingredient().test(inputStack)
                        && inputStack.getCount() >= inputItems.get(i).count()) {
                    used[i] = true;
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }

        // The fluid test comes last, comparing the input tank's FluidStack with the recipe's
        // fluidStack through containsFluid.
        return pInput.fluid().containsFluid(fluidStack);
    }

    @Override
    public ItemStack assemble(ItemItemItemFluidRecipeInput pInput, HolderLookup.Provider pRegistries) {
        // A copy is returned so the caller can change or insert the result without altering the
        // recipe's stored output.
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int pWidth, int pHeight) {
        // No crafting-grid size applies to this machine recipe, so any dimensions are accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider pRegistries) {
        // Returns the stored stack itself, not a copy, so callers must not modify it.
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.POLYMER_REACTOR_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.POLYMER_REACTOR_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<PolymerReactorRecipe> {

        /**
         * JSON shape of one entry: an object with "ingredient", which must be non-empty, and an
         * optional "count".
         */
        public static final MapCodec<IngredientWithCount> INGREDIENT_WITH_COUNT_CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(IngredientWithCount::ingredient),
                Codec.INT.optionalFieldOf("count", 1).forGetter(IngredientWithCount::count)
        ).apply(inst, IngredientWithCount::new));

        /**
         * JSON fields of a recipe file are ingredients, fluid_stack, output, energy_total and
         * crafting_time; all are required, and only each entry's count may be omitted.
         */
        public static final MapCodec<PolymerReactorRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                INGREDIENT_WITH_COUNT_CODEC.codec().listOf().fieldOf("ingredients").forGetter(PolymerReactorRecipe::inputItems),
                FluidStack.CODEC.fieldOf("fluid_stack").forGetter(PolymerReactorRecipe::fluidStack),
                ItemStack.CODEC.fieldOf("output").forGetter(PolymerReactorRecipe::output),
                Codec.INT.fieldOf("energy_total").forGetter(PolymerReactorRecipe::energyTotal),
                Codec.INT.fieldOf("crafting_time").forGetter(PolymerReactorRecipe::craftingTime)
        ).apply(inst, PolymerReactorRecipe::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, IngredientWithCount> INGREDIENT_WITH_COUNT_STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, IngredientWithCount::ingredient,
                ByteBufCodecs.INT, IngredientWithCount::count,
                IngredientWithCount::new
        );

        /**
         * The network form writes the entry list, the fluid through its JSON codec, the output,
         * then the two ints, and reads them back in that order into the constructor, so the order
         * of pairs here must follow the record's component order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PolymerReactorRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.collection(ArrayList::new, INGREDIENT_WITH_COUNT_STREAM_CODEC), PolymerReactorRecipe::inputItems,
                ByteBufCodecs.fromCodec(FluidStack.CODEC), PolymerReactorRecipe::fluidStack,
                ItemStack.STREAM_CODEC, PolymerReactorRecipe::output,
                ByteBufCodecs.INT, PolymerReactorRecipe::energyTotal,
                ByteBufCodecs.INT, PolymerReactorRecipe::craftingTime,
                PolymerReactorRecipe::new
        );

        @Override
        public MapCodec<PolymerReactorRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PolymerReactorRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
