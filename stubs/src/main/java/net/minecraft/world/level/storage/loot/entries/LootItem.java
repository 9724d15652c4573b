// Stand-in for Minecraft's LootItem (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** An entry that yields one item. */
public class LootItem extends LootPoolSingletonContainer {
    /**
     * Only records the item and its functions, and never creates a stack, unlike Minecraft, where
     * the entry yields the item as a stack run through its functions.
     */
    private final Item item;

    LootItem(Item item, List<LootItemFunction> functions) {
        super(functions);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        return new ItemBuilder(item.asItem());
    }

    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final Item item;

        ItemBuilder(Item item) {
            this.item = item;
        }

        @Override
        protected ItemBuilder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return withConditions(new LootItem(item, functions));
        }
    }
}
