// Stand-in for Minecraft's NbtOps (Minecraft is not served here): only what this mod calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        // Integer, Long, Float, Byte and Short values keep their own tag types here, but
        // Minecraft's NbtOps turns every Number into a DoubleTag.
        if (value instanceof Integer i) return IntTag.valueOf(i);
        if (value instanceof Long l) return LongTag.valueOf(l);
        if (value instanceof Float f) return FloatTag.valueOf(f);
        if (value instanceof Byte b) return ByteTag.valueOf(b);
        if (value instanceof Short s) return ShortTag.valueOf(s);
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // A ByteArrayTag is not streamed here and gives an error, whereas Minecraft's NbtOps
        // streams byte arrays like the other array tags.
        if (input instanceof ListTag l) return DataResult.success(l.stream());
        if (input instanceof IntArrayTag a) return DataResult.success(java.util.Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag a) return DataResult.success(java.util.Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public DataResult<Tag> get(Tag input, String key) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a compound: " + input);
        Tag value = c.get(key);
        return value == null ? DataResult.error(() -> "No key " + key + " in " + input) : DataResult.success(value);
    }

    @Override
    public Tag set(Tag input, String key, Tag value) {
        // Puts into the given CompoundTag itself and replaces any other input with a new compound.
        // Minecraft's NbtOps puts into a copy, and it rejects a non-compound input other than the
        // end tag.
        CompoundTag c = input instanceof CompoundTag t ? t : new CompoundTag();
        c.put(key, value);
        return c;
    }

    @Override
    public DataResult<Stream<Pair<String, Tag>>> getMapEntries(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a compound: " + input);
        return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(k, c.get(k))));
    }

    // Rewrites a tag in another ops' form (e.g. JSON).
    @SuppressWarnings("unchecked")
    public static <T> T convertTo(DynamicOps<T> ops, Tag tag) {
        if (ops == (Object) INSTANCE) return (T) tag;
        if (tag instanceof CompoundTag c) {
            T map = ops.emptyMap();
            for (String key : c.getAllKeys()) map = ops.set(map, key, convertTo(ops, c.get(key)));
            return map;
        }
        if (tag instanceof ListTag l) return ops.createList(l.stream().map(t -> convertTo(ops, t)));
        if (tag instanceof IntArrayTag a) return ops.createList(java.util.Arrays.stream(a.getAsIntArray()).mapToObj(ops::createInt));
        if (tag instanceof LongArrayTag a) return ops.createList(java.util.Arrays.stream(a.getAsLongArray()).mapToObj(ops::createLong));
        if (tag instanceof ByteArrayTag a) {
            java.util.List<T> out = new java.util.ArrayList<>();
            for (byte b : a.getAsByteArray()) out.add(ops.createByte(b));
            return ops.createList(out.stream());
        }
        if (tag instanceof StringTag st) return ops.createString(st.getAsString());
        if (tag instanceof NumericTag n) return ops.createNumeric(n.getAsNumber());
        return ops.empty();
    }

    // Reads another ops' value as a tag (maps -> CompoundTag, lists -> ListTag, strings, numbers: whole numbers -> IntTag/LongTag, else DoubleTag).
    public static <T> Tag convertFrom(DynamicOps<T> ops, T input) {
        if (ops == (Object) INSTANCE) return (Tag) input;
        DataResult<java.util.stream.Stream<Pair<String, T>>> map = ops.getMapEntries(input);
        if (map.isSuccess()) {
            CompoundTag c = new CompoundTag();
            map.getOrThrow().forEach(e -> c.put(e.getFirst(), convertFrom(ops, e.getSecond())));
            return c;
        }
        DataResult<Stream<T>> list = ops.getStream(input);
        if (list.isSuccess()) {
            ListTag l = new ListTag();
            list.getOrThrow().forEach(t -> l.add(convertFrom(ops, t)));
            return l;
        }
        DataResult<String> str = ops.getStringValue(input);
        if (str.isSuccess()) return StringTag.valueOf(str.getOrThrow());
        DataResult<Number> num = ops.getNumberValue(input);
        if (num.isSuccess()) {
            Number n = num.getOrThrow();
            if (n instanceof Integer || n instanceof Long || n instanceof Float || n instanceof Double || n instanceof Byte || n instanceof Short) return INSTANCE.createNumeric(n);
            double d = n.doubleValue();
            if (d == Math.rint(d) && !n.toString().contains(".")) {
                long lv = n.longValue();
                return lv == (int) lv ? IntTag.valueOf((int) lv) : LongTag.valueOf(lv);
            }
            return DoubleTag.valueOf(d);
        }
        return EndTag.INSTANCE;
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
