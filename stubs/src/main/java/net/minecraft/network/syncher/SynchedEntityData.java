// Stand-in for Minecraft's SynchedEntityData (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

// An entity's synched values by accessor id (one process: nothing is sent, values are kept and read back).
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new ConcurrentHashMap<>();

    private final Object entity;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Object entity, Map<Integer, DataItem<?>> items) {
        this.entity = entity;
        this.items = items;
    }

    // Ids continue after those of the nearest superclass that defined any.
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_COUNTS.containsKey(clazz)) {
            id = ID_COUNTS.get(clazz) + 1;
        } else {
            int parent = -1;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_COUNTS.containsKey(c)) {
                    parent = ID_COUNTS.get(c);
                    break;
                }
            }
            id = parent + 1;
        }
        // No upper bound is checked here; Minecraft throws IllegalArgumentException once an id
        // passes 254.
        ID_COUNTS.put(clazz, id);
        return serializer.createAccessor(id);
    }

    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        @SuppressWarnings("unchecked")
        DataItem<T> item = (DataItem<T>) items.get(accessor.id());
        if (item == null) throw new IllegalArgumentException("Data value id not defined: " + accessor.id() + " on " + entity);
        return item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = item(accessor);
        if (force || !Objects.equals(value, item.value)) {
            item.value = value;
            if (entity instanceof SyncedDataHolder holder) holder.onSyncedDataUpdated(accessor);
        }
    }

    private static final class DataItem<T> {
        private T value;
    
        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.value = value;
        }
    }

    public static class Builder {
        private final Object entity;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(Object entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() {
            // Builds even when some ids up to the highest are undefined; Minecraft's build throws
            // IllegalStateException for such a gap.
            return new SynchedEntityData(entity, items);
        }
    }
}
