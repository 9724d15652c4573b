// Stand-in for Minecraft's SetItemCountFunction (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Sets the dropped count to a number from the provider. */
public class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider value;
    private final boolean add;

    SetItemCountFunction(NumberProvider value, boolean add) {
        this.value = value;
        this.add = add;
    }

    public NumberProvider getValue() {
        return value;
    }

    public boolean isAdd() {
        return add;
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider value) {
        return simpleBuilder(() -> new SetItemCountFunction(value, false));
    }
}
