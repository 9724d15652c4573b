// Stand-in for Minecraft's ShapedRecipePattern (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.DataResult;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A width x height grid of ingredients (row-major), built from the JSON "pattern" rows and "key" map. */
public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final Map<String, Ingredient> key;
    private final List<String> pattern;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
        this(width, height, ingredients, Map.of(), List.of());
    }

    private ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Map<String, Ingredient> key, List<String> pattern) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.key = key;
        this.pattern = pattern;
    }

    /** ' ' is an empty cell; every other symbol must be in key. */
    public static DataResult<ShapedRecipePattern> unpack(Map<String, Ingredient> key, List<String> pattern) {
        // Unlike the game, this unpack does not trim blank outer rows and columns, does not reject
        // key symbols that the pattern never uses, and does not reject patterns wider or taller
        // than three.
        if (pattern.isEmpty()) return DataResult.error(() -> "Invalid pattern: empty pattern not allowed");
        int width = pattern.get(0).length();
        int height = pattern.size();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) {
            String row = pattern.get(y);
            if (row.length() != width) return DataResult.error(() -> "Invalid pattern: each row must be the same width");
            for (int x = 0; x < width; x++) {
                String symbol = row.substring(x, x + 1);
                if (symbol.equals(" ")) continue;
                Ingredient ing = key.get(symbol);
                if (ing == null) return DataResult.error(() -> "Pattern references symbol '" + symbol + "' but it's not defined in the key");
                ingredients.set(x + y * width, ing);
            }
        }
        return DataResult.success(new ShapedRecipePattern(width, height, ingredients, Map.copyOf(key), List.copyOf(pattern)));
    }

    /** Matches the (trimmed) input, as is or mirrored left-right. */
    public boolean matches(CraftingInput input) {
        if (input.ingredientCount() == 0 || input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ing = mirrored ? ingredients.get(width - x - 1 + y * width) : ingredients.get(x + y * width);
                ItemStack stack = input.getItem(x, y);
                if (!ing.test(stack)) return false;
            }
        }
        return true;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }

    Map<String, Ingredient> key() {
        return key;
    }

    List<String> pattern() {
        return pattern;
    }
}
