// Stand-in for JEI's RecipeType (JEI is not served here): only what this mod calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Identifies a JEI recipe category and the recipe class it shows. */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public ResourceLocation getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecipeType<?> other && other.uid.equals(uid) && other.recipeClass == recipeClass;
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
