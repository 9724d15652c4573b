// Stand-in for Minecraft's ApplyBonusCount (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

/** Raises the count by the level of an enchantment (fortune), with the named formula. */
public class ApplyBonusCount extends LootItemConditionalFunction {
    private final Holder<Enchantment> enchantment;
    private final String formula;

    ApplyBonusCount(Holder<Enchantment> enchantment, String formula) {
        this.enchantment = enchantment;
        this.formula = formula;
    }

    public Holder<Enchantment> getEnchantment() {
        return enchantment;
    }

    public String getFormula() {
        return formula;
    }

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(() -> new ApplyBonusCount(enchantment, "ore_drops"));
    }

}
