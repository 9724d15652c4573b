/*
 * Defines a two-item crafting table recipe: exactly one stack matching input plus one stack
 * matching tool gives a copy of output. The tool is not used up; it goes back into the grid with
 * its damage raised by durabilityCost, or is removed once that damage reaches its maximum. The
 * Serializer reads the recipe from data with CODEC, where durability_cost defaults to 1, and sends
 * it to clients with STREAM_CODEC.
 */
package me.lanvanex.yeetsheroes.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record ToolCraftingRecipe(Ingredient input, ItemStack output, Ingredient tool, int durabilityCost) implements CraftingRecipe {

    @Override
    public boolean matches(CraftingInput pInput, Level pLevel) {
        // Each non-empty slot is checked against input first, so a stack that matches both
        // ingredients counts only as the input. Two such stacks therefore fail, because no tool is
        // found.
        boolean hasInput = false , hasTool = false;
        int itemCount = 0;
        for (int i = 0; i < pInput.size(); i++) {
            ItemStack stack = pInput.getItem(i);
            if (!stack.isEmpty()) {
                itemCount++;
                if (input.test(stack)) {
                    hasInput = true;
                } else if (tool.test(stack)) {
                    hasTool = true;
                } else {
                    // Any stray item that matches neither ingredient rejects the whole grid at
                    // once.
                    return false;
                }
            }
        }
        // The count rules out extras. For example, two inputs plus a tool give itemCount 3 and
        // fail, even though both flags are true.
        return hasInput && hasTool && itemCount == 2;
    }

    @Override
    public ItemStack assemble(CraftingInput pInput, HolderLookup.Provider pRegistries) {
        // A copy is returned so the stored output stack is never changed by whoever receives the
        // result.
        return output.copy();
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput pContainer) {
        // Every slot starts as EMPTY, so the input item leaves no remainder; only tool slots are
        // filled in below.
        NonNullList<ItemStack> remainingItems = NonNullList.withSize(pContainer.size(), ItemStack.EMPTY);

        for (int i = 0; i < pContainer.size(); i++) {
            ItemStack stack = pContainer.getItem(i);
            if (tool.test(stack)) {
                var damagedTool = stack.copy();
                // The tool is damaged on a copy, leaving the grid stack as it is. For example,
                // damage 10 with cost 1 and max 250 gives 11, and the tool stays. Damage 249
                // reaches 250 and the tool is removed.
                damagedTool.setDamageValue(damagedTool.getDamageValue() + durabilityCost);
                // A tool with a maximum damage of 0 is always removed, since any damage value is
                // at least 0.
                if (damagedTool.getDamageValue() >= damagedTool.getMaxDamage()) remainingItems.set(i, ItemStack.EMPTY);
                else remainingItems.set(i, damagedTool);
            }
        }

        return remainingItems;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // A 2x2 grid is enough, so the recipe works in the player's inventory grid as well as on a
        // 3x3 table.
        return width >= 2 && height >= 2;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return output.copy();
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return ModRecipes.TOOL_CRAFTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<? extends CraftingRecipe> getType() {
        // Uses the vanilla crafting type, so crafting tables look this recipe up together with the
        // normal crafting recipes.
        return RecipeType.CRAFTING;
    }

    /**
     * These getters return the same values as the record's own accessors.
     */
    public Ingredient getInput() {
        return input;
    }

    public ItemStack getOutput() {
        return output;
    }

    public Ingredient getTool() {
        return tool;
    }

    public int getDurabilityCost() {
        return durabilityCost;
    }

    @Override
    public CraftingBookCategory category() {
        // Puts the recipe under the miscellaneous tab of the recipe book.
        return CraftingBookCategory.MISC;
    }

    public static class Serializer implements RecipeSerializer<ToolCraftingRecipe> {
        /**
         * Input and tool must be non-empty ingredients. If durability_cost is left out, it becomes
         * 1.
         */
        public static final MapCodec<ToolCraftingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(ToolCraftingRecipe::input),
                        ItemStack.CODEC.fieldOf("output").forGetter(ToolCraftingRecipe::output),
                        Ingredient.CODEC_NONEMPTY.fieldOf("tool").forGetter(ToolCraftingRecipe::tool),
                        Codec.INT.optionalFieldOf("durability_cost", 1).forGetter(ToolCraftingRecipe::durabilityCost)
                ).apply(instance, ToolCraftingRecipe::new));

        /**
         * Fields are sent in constructor order. The cost is written as a plain four-byte int.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ToolCraftingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC,ToolCraftingRecipe::input,
                ItemStack.STREAM_CODEC, ToolCraftingRecipe::output,
                Ingredient.CONTENTS_STREAM_CODEC, ToolCraftingRecipe::tool,
                StreamCodec.of(
                        (buf, cost) -> buf.writeInt(cost),
                        buf -> buf.readInt()
                ), ToolCraftingRecipe::durabilityCost,
                ToolCraftingRecipe::new
        );

        @Override
        public MapCodec<ToolCraftingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ToolCraftingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
