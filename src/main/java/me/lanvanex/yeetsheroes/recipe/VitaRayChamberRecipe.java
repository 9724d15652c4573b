/*
 * Holds fixed values for a chamber process: an injection with group id 5 becomes one with group id
 * 6, using 100,000 energy.
 */
package me.lanvanex.yeetsheroes.recipe;

import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import net.minecraft.world.item.ItemStack;

public class VitaRayChamberRecipe
{
    public ItemStack getInjectionInput() { return InjectionItem.withGroupId(5); }
    public ItemStack getInjectionOutput() { return InjectionItem.withGroupId(6); }
    public int getEnergyRequired() { return 100_000; }
}
