// Stand-in for Minecraft's AlternativesEntry (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The first child whose conditions pass. */
public class AlternativesEntry extends LootPoolEntryContainer {
    /**
     * Only holds the children as data and never picks one, unlike Minecraft, where the entry
     * yields the first child whose conditions pass.
     */
    private final List<LootPoolEntryContainer> children;

    AlternativesEntry(List<LootPoolEntryContainer> children) {
        this.children = List.copyOf(children);
    }

    public List<LootPoolEntryContainer> getChildren() {
        return children;
    }

    public static Builder alternatives(LootPoolEntryContainer.Builder<?>... children) {
        Builder b = new Builder();
        Arrays.stream(children).map(LootPoolEntryContainer.Builder::build).forEach(b.children::add);
        return b;
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer> children = new ArrayList<>();

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return withConditions(new AlternativesEntry(children));
        }
    }
}
