// Stand-in for Minecraft's Ingredient (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * A set of accepted items: listed items and/or item tags. test() compares items only (not count or components).
 * JSON: {"item": "ns:id"} or {"tag": "ns:tag"} or a list of those.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Value[0]);

    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);

    /** Sent as the list of matching stacks. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                ItemStack[] items = ingredient.getItems();
                buf.writeVarInt(items.length);
                for (ItemStack s : items) ItemStack.STREAM_CODEC.encode(buf, s);
            },
            buf -> {
                int n = buf.readVarInt();
                List<ItemStack> stacks = new ArrayList<>();
                for (int i = 0; i < n; i++) stacks.add(ItemStack.STREAM_CODEC.decode(buf));
                return Ingredient.of(stacks.stream());
            });

    private final Value[] values;
    @Nullable
    private ItemStack[] itemStacks;

    private Ingredient(Value[] values) {
        this.values = values;
    }

    private Ingredient(Stream<? extends Value> values) {
        this(values.toArray(Value[]::new));
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return fromValues(stacks.filter(s -> !s.isEmpty()).map(s -> new ItemValue(s.copy())));
    }

    public static Ingredient fromValues(Stream<? extends Value> values) {
        Ingredient i = new Ingredient(values);
        return i.values.length == 0 ? EMPTY : i;
    }

    public ItemStack[] getItems() {
        if (itemStacks == null) {
            List<ItemStack> out = new ArrayList<>();
            for (Value v : values) out.addAll(v.getItems());
            itemStacks = out.toArray(ItemStack[]::new);
        }
        return itemStacks;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (Value v : values) {
            if (v instanceof TagValue t && stack.is(t.tag())) return true;
            if (v instanceof ItemValue iv && stack.is(iv.item().getItem())) return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return values.length == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(values);
    }

    public sealed interface Value permits ItemValue, TagValue {
        List<ItemStack> getItems();
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ItemValue other && other.item.getItem() == item.getItem() && other.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return item.getItem().hashCode() * 31 + item.getCount();
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(new ItemStack(h));
            return out;
        }
    }

    // ---- codec (written against DynamicOps directly) ----

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Stream<T>> list = ops.getStream(input);
                List<Value> values = new ArrayList<>();
                if (list.isSuccess()) {
                    for (T element : (Iterable<T>) list.getOrThrow()::iterator) {
                        DataResult<Value> v = decodeValue(ops, element);
                        if (v.isError()) return DataResult.error(() -> v.errorMessage().orElse("bad ingredient"));
                        values.add(v.getOrThrow());
                    }
                } else {
                    DataResult<Value> v = decodeValue(ops, input);
                    if (v.isError()) return DataResult.error(() -> v.errorMessage().orElse("bad ingredient"));
                    values.add(v.getOrThrow());
                }
                if (values.isEmpty() && !allowEmpty) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                return DataResult.success(Pair.of(fromValues(values.stream()), ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Ingredient ingredient, DynamicOps<T> ops, T prefix) {
                if (ingredient.values.length == 1) return DataResult.success(encodeValue(ops, ingredient.values[0]));
                return DataResult.success(ops.createList(Arrays.stream(ingredient.values).map(v -> encodeValue(ops, v))));
            }
        };
    }

    private static <T> DataResult<Value> decodeValue(DynamicOps<T> ops, T input) {
        // An object with both "item" and "tag" is read as an item here, while the game's codec
        // rejects it as ambiguous.
        DataResult<String> item = ops.get(input, "item").flatMap(ops::getStringValue);
        if (item.isSuccess()) {
            ResourceLocation id = ResourceLocation.tryParse(item.getOrThrow());
            Item it = id == null ? null : BuiltInRegistries.ITEM.get(id);
            if (it == null || it == Items.AIR) return DataResult.error(() -> "Unknown item '" + item.getOrThrow() + "'");
            return DataResult.success(new ItemValue(new ItemStack(it)));
        }
        DataResult<String> tag = ops.get(input, "tag").flatMap(ops::getStringValue);
        if (tag.isSuccess()) {
            ResourceLocation id = ResourceLocation.tryParse(tag.getOrThrow());
            if (id == null) return DataResult.error(() -> "Bad tag id '" + tag.getOrThrow() + "'");
            return DataResult.success(new TagValue(TagKey.create(Registries.ITEM, id)));
        }
        return DataResult.error(() -> "Ingredient value needs \"item\" or \"tag\": " + input);
    }

    private static <T> T encodeValue(DynamicOps<T> ops, Value v) {
        if (v instanceof TagValue t) return ops.set(ops.emptyMap(), "tag", ops.createString(t.tag().location().toString()));
        ItemValue iv = (ItemValue) v;
        return ops.set(ops.emptyMap(), "item", ops.createString(BuiltInRegistries.ITEM.getKey(iv.item().getItem()).toString()));
    }
}
