/*
 * Models a recycling recipe that takes one ingredient and yields a list of result stacks, and
 * derives such recipes by reversing crafting recipes. matches tests only the item in slot 0 of an
 * ItemRecipeInput, while assemble and getResultItem expose just the first entry of outputs. The
 * static helpers find the crafting recipe that produces a given stack and rebuild its ingredients,
 * laid out as a 3×3 grid for shaped recipes or as a plain list otherwise. fromCraftedItem wraps
 * that into one recipe, and generateAllReverseRecipes does the same for every crafting recipe in a
 * RecipeManager. The nested Serializer gives the JSON and network codecs for recipes stored in
 * data packs.
 */
package me.lanvanex.yeetsheroes.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public record RecyclerRecipe(Ingredient inputItem, List<ItemStack> outputs) implements Recipe<ItemRecipeInput> {


    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.create();
        list.add(inputItem);
        return list;
    }

    @Override
    public boolean matches(ItemRecipeInput pInput, Level pLevel) {
        // Matching runs only on the server; on the client this always returns false.
        if(pLevel.isClientSide()) {
            return false;
        }

        // Only slot 0 is examined, and the stack's count is not checked here.
        return inputItem.test(pInput.getItem(0));
    }

    @Override
    public ItemStack assemble(ItemRecipeInput pInput, HolderLookup.Provider pRegistries) {
        // assemble produces only the first result, as a copy; an empty outputs list yields
        // ItemStack.EMPTY instead of failing on get(0), and any further entries are reachable only
        // through outputs().
        return outputs.isEmpty() ? ItemStack.EMPTY : outputs.get(0).copy();
    }

    @Override
    public boolean canCraftInDimensions(int pWidth, int pHeight) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider pRegistries) {
        // Same first-entry rule as assemble, but the stored stack itself is returned.
        return outputs.isEmpty() ? ItemStack.EMPTY : outputs.get(0);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.RECYCLER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.RECYCLER_TYPE.get();
    }

    /**
     * Builds a recycling recipe for one crafted stack by finding its crafting recipe and
     * collecting that recipe's ingredients; returns empty when no crafting recipe produces exactly
     * this stack or when no ingredient stacks come back.
     */
    public static Optional<RecyclerRecipe> fromCraftedItem(ItemStack craftedItem, MinecraftServer server) {
        Optional<RecipeHolder<? extends Recipe<?>>> matchedRecipe = getCraftingRecipeHolder(craftedItem, server);
        if (matchedRecipe.isEmpty()) return Optional.empty();

        CraftingRecipe recipe = (CraftingRecipe) matchedRecipe.get().value();
        ItemStack output = recipe.getResultItem(server.registryAccess());
        int recipeOutputCount = output.getCount();

        if (craftedItem.getCount() < recipeOutputCount) return Optional.empty();

        List<ItemStack> resultStacks = extractIngredientsFromCraftedItem(craftedItem, server);
        if (resultStacks.isEmpty()) return Optional.empty();

        // The input ingredient is built from the crafted stack itself, so the new recipe accepts
        // that item.
        Ingredient inputIngredient = Ingredient.of(craftedItem);
        return Optional.of(new RecyclerRecipe(inputIngredient, resultStacks));
    }


    /**
     * Scans every recipe in the server's manager; the first crafting recipe whose result has the
     * same item, the same components and exactly the same count wins. Example: a recipe giving 4
     * sticks matches a stack of 4 sticks but not a stack of 8, so larger stacks find no recipe.
     */
    public static Optional<RecipeHolder<? extends Recipe<?>>> getCraftingRecipeHolder(ItemStack craftedItem, MinecraftServer server) {
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            if (holder.value() instanceof CraftingRecipe craftingRecipe) {
                ItemStack output = craftingRecipe.getResultItem(server.registryAccess());
                if (ItemStack.isSameItemSameComponents(output, craftedItem) && output.getCount() == craftedItem.getCount()) {
                    return Optional.of(holder);
                }
            }
        }
        return Optional.empty();
    }


    /**
     * Returns one stack per ingredient of the crafting recipe that yields craftedItem, copying the
     * first item each Ingredient lists; an empty list means no recipe was found.
     */
    public static List<ItemStack> extractIngredientsFromCraftedItem(ItemStack craftedItem, MinecraftServer server) {
        Optional<RecipeHolder<? extends Recipe<?>>> matchedRecipe = getCraftingRecipeHolder(craftedItem, server);
        if (matchedRecipe.isEmpty()) return List.of();

        CraftingRecipe craftingRecipe = (CraftingRecipe) matchedRecipe.get().value();
        ItemStack output = craftingRecipe.getResultItem(server.registryAccess());
        int recipeOutputCount = output.getCount();

        if (craftedItem.getCount() < recipeOutputCount) return List.of();

        // Shaped recipes keep their layout: the result always holds nine entries, one per 3×3 grid
        // slot, with ItemStack.EMPTY wherever the pattern has no ingredient.
        if (craftingRecipe instanceof ShapedRecipe shaped) {
            int width = shaped.getWidth();
            int height = shaped.getHeight();
            NonNullList<Ingredient> ingredients = shaped.getIngredients();

            List<ItemStack> results = new ArrayList<>(9);
            for (int i = 0; i < 9; i++) results.add(ItemStack.EMPTY);

            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    // The pattern is stored row by row at its own width, while the result grid is
                    // always 3 wide. Example: in a 2×2 pattern, row 1, column 0 is pattern index
                    // 1*2+0 = 2 but grid index 1*3+0 = 3.
                    int shapedIndex = row * width + col;
                    int gridIndex = row * 3 + col;
                    // Guards against a pattern list shorter than width × height.
                    if (shapedIndex < ingredients.size()) {
                        Ingredient ing = ingredients.get(shapedIndex);
                        ItemStack[] matching = ing.getItems();
                        // An empty ingredient, or one listing no items, leaves the slot empty;
                        // otherwise the first listed item is copied, so an ingredient accepting
                        // several items comes back as a single one.
                        if (!ing.isEmpty() && matching.length > 0) {
                            results.set(gridIndex, matching[0].copy());
                        }
                    }
                }
            }
            return results; // always 9 slots
        } else {
            // shapeless recipe -> only return actual ingredients, in original order
            List<ItemStack> results = new ArrayList<>();
            // Empty ingredients are skipped, but a non-empty one that lists no items still adds an
            // ItemStack.EMPTY placeholder, keeping the list aligned with the recipe's ingredients.
            for (Ingredient ing : craftingRecipe.getIngredients()) {
                if (!ing.isEmpty()) {
                    ItemStack[] matching = ing.getItems();
                    results.add(matching.length > 0 ? matching[0].copy() : ItemStack.EMPTY);
                }
            }
            return results;
        }
    }

    /**
     * Produces one recycling recipe per crafting recipe with a non-empty result, using the given
     * registries instead of a server. No exact-count lookup happens here, so several crafting
     * recipes with the same result give several recycling recipes for that item.
     */
    public static List<RecyclerRecipe> generateAllReverseRecipes(RecipeManager recipeManager, HolderLookup.Provider registries) {
        List<RecyclerRecipe> reverseRecipes = new ArrayList<>();

        for (RecipeHolder<?> holder : recipeManager.getRecipes()) {
            if (holder.value() instanceof CraftingRecipe craftingRecipe) {
                ItemStack output = craftingRecipe.getResultItem(registries);
                // A result that resolves to empty leaves nothing to recycle, so that recipe is
                // skipped.
                if (output.isEmpty()) continue;

                List<ItemStack> resultStacks = new ArrayList<>();

                if (craftingRecipe instanceof ShapedRecipe shaped) {
                    int width = shaped.getWidth();
                    int height = shaped.getHeight();
                    NonNullList<Ingredient> ingredients = shaped.getIngredients();

                    // Same row-by-row to 3-wide grid mapping as extractIngredientsFromCraftedItem,
                    // written into an array whose nine slots all start as ItemStack.EMPTY.
                    ItemStack[] grid = new ItemStack[9];
                    for (int i = 0; i < 9; i++) grid[i] = ItemStack.EMPTY;

                    for (int row = 0; row < height; row++) {
                        for (int col = 0; col < width; col++) {
                            int shapedIndex = row * width + col;
                            int gridIndex = row * 3 + col;
                            if (shapedIndex < ingredients.size()) {
                                Ingredient ing = ingredients.get(shapedIndex);
                                ItemStack[] matching = ing.getItems();
                                grid[gridIndex] = (!ing.isEmpty() && matching.length > 0)
                                        ? matching[0].copy()
                                        : ItemStack.EMPTY;
                            }
                        }
                    }

                    // List.of gives an unmodifiable nine-entry list here, while the shapeless
                    // branch keeps a modifiable ArrayList.
                    resultStacks = List.of(grid); // always 9 slots
                } else {
                    // shapeless
                    for (Ingredient ing : craftingRecipe.getIngredients()) {
                        if (!ing.isEmpty()) {
                            ItemStack[] matching = ing.getItems();
                            resultStacks.add(matching.length > 0 ? matching[0].copy() : ItemStack.EMPTY);
                        }
                    }
                }

                // The crafting result becomes the input ingredient; the crafted count does not
                // carry into the recycling recipe.
                Ingredient inputIngredient = Ingredient.of(output);
                reverseRecipes.add(new RecyclerRecipe(inputIngredient, resultStacks));
            }
        }

        return reverseRecipes;
    }

    public static class Serializer implements RecipeSerializer<RecyclerRecipe> {
        /**
         * JSON form: "ingredient" must be a non-empty ingredient and "results" a list of item
         * stacks, and both fields are required.
         */
        public static final MapCodec<RecyclerRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                        Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(RecyclerRecipe::inputItem),
                        ItemStack.CODEC.listOf().fieldOf("results").forGetter(RecyclerRecipe::outputs)
                )
                        .apply(inst, RecyclerRecipe::new)
        );



        @Override
        public MapCodec<RecyclerRecipe> codec() {
            return CODEC;
        }

        /**
         * The network form sends the ingredient's contents and then the result list, and rebuilds
         * the record through its constructor in that same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RecyclerRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, RecyclerRecipe::inputItem,
                ItemStack.LIST_STREAM_CODEC, RecyclerRecipe::outputs,
                RecyclerRecipe::new);

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, RecyclerRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
