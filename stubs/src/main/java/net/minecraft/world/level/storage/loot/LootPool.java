// Stand-in for Minecraft's LootPool (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final NumberProvider rolls;

    LootPool(List<LootPoolEntryContainer> entries, NumberProvider rolls) {
        this.entries = List.copyOf(entries);
        this.rolls = rolls;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    public NumberProvider getRolls() {
        return rolls;
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        /**
         * Like Minecraft, a pool rolls once by default, but this builder offers no way to change
         * rolls and keeps no bonus rolls, conditions or functions.
         */
        private NumberProvider rolls = ConstantValue.exactly(1.0F);

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(entries, rolls);
        }
    }
}
