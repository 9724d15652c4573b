// Stand-in for Minecraft's LootTable (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

/** A loot table as datagen builds it: its pools (not rolled here). */
public class LootTable {
    private final List<LootPool> pools;

    LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public List<LootPool> getPools() {
        return pools;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder() {
        }

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
