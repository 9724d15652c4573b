// Stand-in for JEI's plugin loading (JEI is not served here): runs a plugin's registration and keeps what it registers.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/**
 * Runs IModPlugin registration in JEI's order (subtypes, categories, recipes, catalysts, gui handlers) and keeps
 * everything registered. layout() runs a category's setRecipe against a recording builder so slot contents can be read.
 */
public final class JeiStandIn {
    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
    }

    /** A drawable that remembers what it shows; draw() does nothing (drawing is inert). */
    public record Drawable(ResourceLocation texture, int u, int v, int width, int height, Object ingredient) implements IDrawable {
    }

    /** One slot (or the invisible ingredients when visible is false) of a laid-out recipe. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final List<Object> ingredients = new ArrayList<>();

        /**
         * x, y and visible are dropped, so a Slot keeps only its role and its ingredients, while
         * JEI's slot builder keeps its position and whether it is shown.
         */
        Slot(RecipeIngredientRole role, int x, int y, boolean visible) {
            this.role = role;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            Collections.addAll(ingredients, (Object[]) ingredient.getItems());
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            ingredients.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            ingredients.addAll(itemStacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
            ingredients.add(new FluidAmount(fluid, amount));
            return this;
        }
    }

    public record FluidAmount(Fluid fluid, long amount) {
    }

    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();

    private final IGuiHelper guiHelper = new IGuiHelper() {
        @Override
        public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
            return new Drawable(texture, u, v, width, height, null);
        }

        @Override
        public IDrawable createBlankDrawable(int width, int height) {
            return new Drawable(null, 0, 0, width, height, null);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            return new Drawable(null, 0, 0, 16, 16, ingredient);
        }
    };
    private final IJeiHelpers helpers = () -> guiHelper;

    /**
     * Runs every registration phase for this one plugin before returning; JEI runs each phase for
     * all plugins before starting the next, so with several plugins loaded one after another the
     * order of registrations differs from JEI's.
     */
    public void load(IModPlugin plugin) {
        plugin.registerItemSubtypes((item, interpreter) -> subtypes.put(item, interpreter));
        plugin.registerCategories(new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                for (IRecipeCategory<?> c : recipeCategories) {
                    for (IRecipeCategory<?> existing : categories) {
                        if (existing.getRecipeType().getUid().equals(c.getRecipeType().getUid())) {
                            throw new IllegalArgumentException("Duplicate recipe category " + c.getRecipeType());
                        }
                    }
                    categories.add(c);
                }
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return helpers;
            }
        });
        plugin.registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
                recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list);
            }

            public IJeiHelpers getJeiHelpers() {
                return helpers;
            }
        });
        plugin.registerRecipeCatalysts((IRecipeCatalystRegistration) (ingredient, recipeTypes) -> {
            for (RecipeType<?> t : recipeTypes) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(ingredient);
        });
        plugin.registerGuiHandlers(new IGuiHandlerRegistration() {
            @Override
            public <T extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>> void addRecipeClickArea(
                    Class<? extends T> screenClass, int x, int y, int width, int height, RecipeType<?>... recipeTypes) {
                clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.copyOf(Arrays.asList(recipeTypes))));
            }
        });
    }

    public List<IRecipeCategory<?>> categories() {
        return Collections.unmodifiableList(categories);
    }

    public IRecipeCategory<?> category(RecipeType<?> type) {
        for (IRecipeCategory<?> c : categories) if (c.getRecipeType().equals(type)) return c;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> type) {
        return (List<T>) Collections.unmodifiableList(recipes.getOrDefault(type, List.of()));
    }

    public List<ItemStack> catalysts(RecipeType<?> type) {
        return Collections.unmodifiableList(catalysts.getOrDefault(type, List.of()));
    }

    public List<ClickArea> clickAreas() {
        return Collections.unmodifiableList(clickAreas);
    }

    /** The subtype string JEI would use for the stack ("" when its item has no interpreter). */
    public String subtypeOf(ItemStack stack, UidContext context) {
        IIngredientSubtypeInterpreter<ItemStack> interpreter = subtypes.get(stack.getItem());
        return interpreter == null ? IIngredientSubtypeInterpreter.NONE : interpreter.apply(stack, context);
    }

    /** Lays the recipe out with its category's setRecipe and returns the slots it made, in order. */
    public static <T> List<Slot> layout(IRecipeCategory<T> category, T recipe) {
        List<Slot> slots = new ArrayList<>();
        // setRecipe always gets IFocusGroup.EMPTY here, so a category that reads focuses sees
        // none; JEI passes the focuses of the current lookup.
        category.setRecipe(new IRecipeLayoutBuilder() {
            @Override
            public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
                Slot s = new Slot(role, x, y, true);
                slots.add(s);
                return s;
            }

            @Override
            public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
                Slot s = new Slot(role, 0, 0, false);
                slots.add(s);
                return s;
            }
        }, recipe, IFocusGroup.EMPTY);
        return slots;
    }
}
