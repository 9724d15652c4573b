// Stand-in for Minecraft's ShapedRecipe (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** minecraft:crafting_shaped — JSON: "pattern" rows, "key" symbol -> ingredient, "result" stack, optional "group"/"category". */
public class ShapedRecipe implements CraftingRecipe {
    final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;
    final boolean showNotification;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
        this.showNotification = showNotification;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return pattern.ingredients();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= pattern.width() && height >= pattern.height();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public int getWidth() {
        return pattern.width();
    }

    public int getHeight() {
        return pattern.height();
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /**
         * Key entries here may be any string, but the game's codec only accepts single-character
         * symbols other than a space; longer keys here are never looked up by a pattern cell.
         */
        private static final MapCodec<PatternData> PATTERN_DATA_CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.unboundedMap(Codec.STRING, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(PatternData::key),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(PatternData::pattern)
        ).apply(inst, PatternData::new));
        private static final MapCodec<ShapedRecipePattern> PATTERN_CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<ShapedRecipePattern> decode(DynamicOps<T> ops, T map) {
                return PATTERN_DATA_CODEC.decode(ops, map).flatMap(d -> ShapedRecipePattern.unpack(d.key(), d.pattern()));
            }

            @Override
            public <T> DataResult<T> encode(ShapedRecipePattern input, DynamicOps<T> ops, T prefix) {
                // A pattern read from the network stream holds an empty key and pattern, so
                // encoding it here writes empty fields, whereas the game's codec returns an error
                // for such an unpacked pattern.
                return PATTERN_DATA_CODEC.encode(new PatternData(input.key(), input.pattern()), ops, prefix);
            }
        };

        public static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
                CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(r -> r.category),
                PATTERN_CODEC.forGetter(r -> r.pattern),
                ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(r -> r.showNotification)
        ).apply(inst, ShapedRecipe::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, r) -> {
                    buf.writeUtf(r.group);
                    buf.writeVarInt(r.category.ordinal());
                    buf.writeVarInt(r.pattern.width());
                    buf.writeVarInt(r.pattern.height());
                    for (Ingredient i : r.pattern.ingredients()) Ingredient.CONTENTS_STREAM_CODEC.encode(buf, i);
                    ItemStack.STREAM_CODEC.encode(buf, r.result);
                    buf.writeBoolean(r.showNotification);
                },
                buf -> {
                    String group = buf.readUtf();
                    CraftingBookCategory category = CraftingBookCategory.values()[buf.readVarInt()];
                    int w = buf.readVarInt();
                    int h = buf.readVarInt();
                    NonNullList<Ingredient> ings = NonNullList.withSize(w * h, Ingredient.EMPTY);
                    for (int i = 0; i < w * h; i++) ings.set(i, Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                    ItemStack result = ItemStack.STREAM_CODEC.decode(buf);
                    return new ShapedRecipe(group, category, new ShapedRecipePattern(w, h, ings), result, buf.readBoolean());
                });

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }

    private record PatternData(Map<String, Ingredient> key, List<String> pattern) {
    }
}
