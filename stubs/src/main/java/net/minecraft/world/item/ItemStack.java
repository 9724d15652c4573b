// Stand-in for Minecraft's ItemStack (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Item + count + damage + a map of data components. Components start as the item's defaults
 * (Item.Properties.component) and are then per stack.
 */
public final class ItemStack {
    /** JSON form: {"id": "ns:item", "count": n (default 1), "components": {"ns:type": value} (optional)}. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            ComponentsIO.CODEC.optionalFieldOf("components", Map.of()).forGetter(ItemStack::getComponentPatch)
    ).apply(inst, (item, count, comps) -> {
        // Vanilla's codec rejects air as the id and rejects counts outside 1 to 99. This one
        // accepts any count, and an air id yields an empty stack.
        ItemStack stack = new ItemStack(item, count);
        stack.components.putAll(comps);
        return stack;
    }));

    /** Item id, count, damage and the components whose DataComponentType has a stream codec. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            ItemStack::writeToBuf, ItemStack::readFromBuf);
    /**
     * Vanilla's non-optional codec throws on an empty stack, but this alias of the optional codec
     * writes and reads one as a zero count.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;
    public static final StreamCodec<RegistryFriendlyByteBuf, java.util.List<ItemStack>> LIST_STREAM_CODEC =
            net.minecraft.network.codec.ByteBufCodecs.collection(java.util.ArrayList::new, OPTIONAL_STREAM_CODEC);

    public static final ItemStack EMPTY = new ItemStack((Void) null);

    static {
        // The vanilla items register when Items loads; load it so ids resolve (ItemStack.CODEC, parse).
        Objects.requireNonNull(Items.AIR);
    }

    @Nullable
    private final Item item;
    private int count;
    /**
     * Damage lives in this field rather than in vanilla's DAMAGE component, so get, has, set and
     * getComponentPatch never see it.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.defaultComponents);
    }

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Shrinks unless the entity is a player in creative mode. */
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount);
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack out = copyWithCount(n);
        shrink(n);
        return out;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack c = copy();
        c.setCount(count);
        return c;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().builtInRegistryHolder().is(tag);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage(this);
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.isDamageable(this);
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        if (this == EMPTY) return;
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public int getBarWidth() {
        // Vanilla goes through getItem(), but this reads the item field directly, and that field
        // is null for EMPTY.
        return item.getBarWidth(this);
    }

    public ItemStack getCraftingRemainingItem() {
        return isEmpty() ? EMPTY : item.getCraftingRemainingItem(this);
    }

    public boolean hasCraftingRemainingItem() {
        return !isEmpty() && item.hasCraftingRemainingItem(this);
    }

    public Component getHoverName() {
        // Vanilla checks for a custom name or item name component before using the item's own
        // name; this stub always uses the item's name.
        return getItem().getName(this);
    }

    // ---- use (delegates to the item) ----

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    // ---- data components ----

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        if (value == null) return (T) components.remove(type);
        return (T) components.put(type, value);
    }

    /** The components that differ from the item's defaults (what gets saved). */
    public Map<DataComponentType<?>, Object> getComponentPatch() {
        Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();
        Map<DataComponentType<?>, Object> defaults = isEmpty() ? Map.of() : item.defaultComponents;
        components.forEach((k, v) -> {
            if (!Objects.equals(defaults.get(k), v)) patch.put(k, v);
        });
        return patch;
    }

    // ---- comparisons ----

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.damage == b.damage && Objects.equals(a.components, b.components);
    }

    // ---- NBT ----

    /** Writes id, count, damage and components into {@code prefix} (a CompoundTag) and returns it. */
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        // Vanilla saves damage as a component under components, but here it is a top-level damage
        // int, so the saved tags differ in shape.
        if (damage != 0) tag.putInt("damage", damage);
        CompoundTag comps = ComponentsIO.save(getComponentPatch());
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return Optional.empty();
        ItemStack stack = new ItemStack(item, c.contains("count") ? c.getInt("count") : 1);
        stack.damage = c.getInt("damage");
        // Bad component data throws here through getOrThrow, whereas vanilla's parse logs the
        // error and returns an empty or partial result.
        if (c.contains("components")) ComponentsIO.load(c.getCompound("components"), stack.components);
        return Optional.of(stack);
    }

    // ---- network ----

    private static void writeToBuf(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        // Vanilla sends the item's numeric registry id and a component patch built with stream
        // codecs. Here the key string and an NBT tag from the persistent codecs are sent, so the
        // two wire formats differ.
        buf.writeVarInt(stack.count);
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        buf.writeVarInt(stack.damage);
        ComponentsIO.write(buf, stack.getComponentPatch());
    }

    private static ItemStack readFromBuf(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf()));
        ItemStack stack = new ItemStack(item, count);
        stack.damage = buf.readVarInt();
        ComponentsIO.read(buf, stack.components);
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /** The stack's component map keyed by component id, each value written with its type's codec (codec-less types are skipped). */
    private static final class ComponentsIO {
        /** {"ns:component": value, ...}; unknown ids are an error, components without a codec are skipped. */
        static final Codec<Map<DataComponentType<?>, Object>> CODEC = new Codec<>() {
            @Override
            public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Stream<Pair<String, T>>> entries = ops.getMapEntries(input);
                if (entries.isError()) return DataResult.error(() -> "Components must be a map: " + input);
                Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
                for (Pair<String, T> e : (Iterable<Pair<String, T>>) entries.getOrThrow()::iterator) {
                    ResourceLocation id = ResourceLocation.tryParse(e.getFirst());
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null) return DataResult.error(() -> "Unknown component " + e.getFirst());
                    if (type.codec() == null) continue;
                    DataResult<?> v = type.codec().parse(ops, e.getSecond());
                    if (v.isError()) return DataResult.error(() -> e.getFirst() + ": " + v.errorMessage().orElse(""));
                    out.put(type, v.getOrThrow());
                }
                return DataResult.success(Pair.of(out, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> input, DynamicOps<T> ops, T prefix) {
                T map = ops.emptyMap();
                for (Map.Entry<DataComponentType<?>, Object> e : input.entrySet()) {
                    ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                    if (id == null || e.getKey().codec() == null) continue;
                    DataResult<T> v = encodeOne(e.getKey(), e.getValue(), ops);
                    if (v.isError()) return v;
                    map = ops.set(map, id.toString(), v.getOrThrow());
                }
                return DataResult.success(map);
            }
        };

        @SuppressWarnings("unchecked")
        private static <V, T> DataResult<T> encodeOne(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
            return type.codec().encodeStart(ops, (V) value);
        }

        static CompoundTag save(Map<DataComponentType<?>, Object> components) {
            Tag t = CODEC.encodeStart(NbtOps.INSTANCE, components).getOrThrow();
            return t instanceof CompoundTag c ? c : new CompoundTag();
        }

        static void load(CompoundTag tag, Map<DataComponentType<?>, Object> into) {
            into.putAll(CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow());
        }

        static void write(FriendlyByteBuf buf, Map<DataComponentType<?>, Object> components) {
            buf.writeNbt(save(components));
        }

        static void read(FriendlyByteBuf buf, Map<DataComponentType<?>, Object> into) {
            CompoundTag tag = buf.readNbt();
            if (tag != null) load(tag, into);
        }
    }
}
