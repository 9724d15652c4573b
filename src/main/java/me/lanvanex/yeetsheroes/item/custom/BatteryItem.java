/*
 * Tracks a per-stack energy count stored as an "energy" integer inside a data component, and shows
 * it as a green durability bar and an "x/y FE" tooltip. Every write goes through setEnergyStored,
 * which clamps the value to 0..MAX_ENERGY and replaces the whole component. receiveEnergy and
 * extractEnergy cap each call at MAX_TRANSFER, while extractPastMaxEnergy skips that cap. In all
 * three the simulate flag only suppresses the write, so callers can ask how much would move before
 * committing.
 */
package me.lanvanex.yeetsheroes.item.custom;

import java.util.List;

import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class BatteryItem extends Item {
    private static final int MAX_ENERGY = 32000; // Max energy storage
    private static final int MAX_TRANSFER = 160; // Max transfer rate per call

    public BatteryItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true; // Always show the energy bar
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The bar is 13 pixels wide at full charge, so 16000 of 32000 gives 13 * 0.5 = 6.5, which
        // rounds to 7, and an empty battery gives 0.
        return Math.round(13.0F * (float) getEnergyStored(stack) / MAX_ENERGY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x00FF00; // Green for energy bar
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        tooltip.add(Component.literal(getEnergyStored(stack) + "/" + getMaxEnergyStored() + " FE"));
        super.appendHoverText(stack, context, tooltip, tooltipFlag);
    }

    // Energy management methods
    public static int getEnergyStored(ItemStack stack) {
        CompoundTag tag = stack.get(ModDataComponentTypes.ENERGY_STORED.get());
        // A stack with no energy component reads as 0, so a newly created battery counts as empty
        // until something writes to it.
        return tag != null ? tag.getInt("energy") : 0;
    }

    public static void setEnergyStored(ItemStack stack, int energy) {
        CompoundTag tag = new CompoundTag();
        // A fresh tag is built on each write, so any other keys in the old component are dropped;
        // out-of-range values are clamped, so -5 stores 0 and 40000 stores 32000.
        tag.putInt("energy", Math.max(0, Math.min(energy, MAX_ENERGY)));
        stack.set(ModDataComponentTypes.ENERGY_STORED.get(), tag);
    }

    public static int getMaxEnergyStored() {
        return MAX_ENERGY;
    }

    public static int getMaxTransfer() {
        return MAX_TRANSFER;
    }

    // Energy transfer methods
    public static int receiveEnergy(ItemStack stack, int maxReceive, boolean simulate) {
        int currentEnergy = getEnergyStored(stack);
        // Takes the smallest of the request, the per-call cap and the free space: with 31950
        // stored and a request of 500, min(500, min(160, 50)) = 50.
        int energyReceived = Math.min(maxReceive, Math.min(MAX_TRANSFER, MAX_ENERGY - currentEnergy));

        if (!simulate && energyReceived > 0) {
            setEnergyStored(stack, currentEnergy + energyReceived);
        }

        return energyReceived;
    }

    public static int extractEnergy(ItemStack stack, int maxExtract, boolean simulate) {
        int currentEnergy = getEnergyStored(stack);
        // With 100 stored and a request of 500, min(500, min(160, 100)) = 100, so the stack is
        // drained to 0.
        int energyExtracted = Math.min(maxExtract, Math.min(MAX_TRANSFER, currentEnergy));

        if (!simulate && energyExtracted > 0) {
            setEnergyStored(stack, currentEnergy - energyExtracted);
        }

        return energyExtracted;
    }

    public static int extractPastMaxEnergy(ItemStack stack, int maxExtract, boolean simulate) {
        int currentEnergy = getEnergyStored(stack);
        // Without the MAX_TRANSFER cap, one call can drain everything stored: with 32000 stored
        // and a request of 32000, all 32000 are removed.
        int energyExtracted = Math.min(maxExtract, currentEnergy);

        if (!simulate && energyExtracted > 0) {
            setEnergyStored(stack, currentEnergy - energyExtracted);
        }

        return energyExtracted;
    }

    public static boolean canReceive(ItemStack stack) {
        return getEnergyStored(stack) < MAX_ENERGY;
    }

    public static boolean canExtract(ItemStack stack) {
        return getEnergyStored(stack) > 0;
    }

    // Helper method to create a full battery stack
    public static ItemStack createFullBattery() {
        ItemStack stack = new ItemStack(ModItems.BATTERY.get());
        setEnergyStored(stack, MAX_ENERGY);
        return stack;
    }

}
