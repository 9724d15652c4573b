/*
 * Defines a shapeless recipe that matches only on the server, with up to three item slots. Each
 * listed ingredient must be met by exactly one occupied slot holding at least its required count.
 * The nested Serializer builds CODEC for data files and STREAM_CODEC for the network, while
 * getSerializer and getType tie the record to its registered entries. Crafting hands out a copy of
 * the stored result.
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

public record CrucibleFurnaceRecipe(List<IngredientWithCount> inputItems, ItemStack output) implements Recipe<ItemItemItemRecipeInput> {

    /**
     * Pairs an ingredient test with the minimum stack size that a single slot must hold to satisfy
     * it.
     */
    public record IngredientWithCount(Ingredient ingredient, int count) {
    }

    /**
     * Lists only the ingredient tests; the per-ingredient counts are dropped here.
     */
    public NonNullList<Ingredient> getIngredients() {

        NonNullList<Ingredient> list = NonNullList.create();
        for(IngredientWithCount ingredientWithCount : inputItems) {
            list.add(ingredientWithCount.ingredient());
        }
        return list;
    }

    @Override
    public boolean matches(ItemItemItemRecipeInput pInput, Level pLevel) {
        // Lookups made against a client level never succeed.
        if(pLevel.isClientSide()) {
            return false;
        }
        List<ItemStack> inputStacks = List.of(
                pInput.input1(),
                pInput.input2(),
                pInput.input3()
        );

        // Empty slots are ignored, so an ingredient is not tied to a particular slot position.
        List<ItemStack> nonEmptyInputs = inputStacks.stream()
                .filter(stack -> !stack.isEmpty())
                .toList();

        // Every occupied slot must be used and every ingredient met, so a two-ingredient recipe
        // needs exactly two occupied slots. A recipe with more than three ingredients can never
        // match.
        if (nonEmptyInputs.size() != inputItems.size()) {
            return false;
        }


        // Records claimed ingredients so that two slots cannot both count toward the same one.
        boolean[] used = new boolean[inputItems.size()];

        for (ItemStack inputStack : nonEmptyInputs) {
            boolean matched = false;

            // Each stack claims the first unclaimed ingredient it passes with enough items. For
            // example, take ingredients steel x2 and blaze powder x1, with slots holding steel 3,
            // empty and blaze 1. That gives two occupied slots; steel claims index 0 (3 >= 2) and
            // blaze claims index 1, so the recipe matches. A steel stack of 1 would fail.
            for (int i = 0; i < inputItems.size(); i++) {
                if (!used[i]
                        && inputItems.get(i).ingredient().test(inputStack)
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

        return true;
    }

    @Override
    public ItemStack assemble(ItemItemItemRecipeInput pInput, HolderLookup.Provider pRegistries) {
        // Returns a copy so edits to the crafted stack never alter the stored result.
        return output.copy();
    }

    @Override
    public boolean canCraftInDimensions(int pWidth, int pHeight) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider pRegistries) {
        // Unlike assemble, this returns the stored stack itself rather than a copy.
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.CRUCIBLE_FURNACE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.CRUCIBLE_FURNACE_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<CrucibleFurnaceRecipe> {

        /**
         * JSON form of one entry: a required non-empty "ingredient" and an optional "count" that
         * defaults to 1.
         */
        public static final MapCodec<IngredientWithCount> INGREDIENT_WITH_COUNT_CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(IngredientWithCount::ingredient),
                Codec.INT.optionalFieldOf("count", 1).forGetter(IngredientWithCount::count)
        ).apply(inst, IngredientWithCount::new));

        /**
         * Reads the "ingredients" list and the "result" stack.
         */
        public static final MapCodec<CrucibleFurnaceRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                INGREDIENT_WITH_COUNT_CODEC.codec().listOf().fieldOf("ingredients").forGetter(CrucibleFurnaceRecipe::inputItems),
                ItemStack.CODEC.fieldOf("result").forGetter(CrucibleFurnaceRecipe::output)
        ).apply(inst, CrucibleFurnaceRecipe::new));

        /**
         * Writes the ingredient contents and then the count as an int.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, IngredientWithCount> INGREDIENT_WITH_COUNT_STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, IngredientWithCount::ingredient,
                ByteBufCodecs.INT, IngredientWithCount::count,
                IngredientWithCount::new
        );

        public static final StreamCodec<RegistryFriendlyByteBuf, CrucibleFurnaceRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.collection(ArrayList::new, INGREDIENT_WITH_COUNT_STREAM_CODEC), CrucibleFurnaceRecipe::inputItems,
                ItemStack.STREAM_CODEC, CrucibleFurnaceRecipe::output,
                CrucibleFurnaceRecipe::new
        );

        @Override
        public MapCodec<CrucibleFurnaceRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, CrucibleFurnaceRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
