// Stand-in for Minecraft's LootPoolEntryContainer (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** One entry of a loot pool, with the conditions it needs. */
public abstract class LootPoolEntryContainer {
    List<LootItemCondition> conditions = List.of();

    public List<LootItemCondition> getConditions() {
        return conditions;
    }

    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        public abstract LootPoolEntryContainer build();

        /** Gives the built entry this builder's conditions. */
        protected <E extends LootPoolEntryContainer> E withConditions(E entry) {
            entry.conditions = List.copyOf(conditions);
            return entry;
        }
    }
}
