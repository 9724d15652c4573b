package me.lanvanex.yeetsheroes.block.entity;

import net.minecraftforge.energy.EnergyStorage;

public abstract class ModEnergyStorage extends EnergyStorage {
    public ModEnergyStorage(int capacity, int maxTransfer) {
        super(capacity, maxTransfer);
    }

    public ModEnergyStorage(int capacity, int maxReceive, int maxExtract) {
        super(capacity, maxReceive, maxExtract);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = super.extractEnergy(maxExtract, simulate);
        if (extracted != 0 && !simulate) {
            onEnergyChanged();
        }
        return extracted;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = super.receiveEnergy(maxReceive, simulate);
        if (received != 0 && !simulate) {
            onEnergyChanged();
        }
        return received;
    }

    /**
     * Sets the stored energy directly (loading from NBT, resets), clamped to the capacity.
     */
    public int setEnergy(int energy) {
        this.energy = Math.max(0, Math.min(energy, this.capacity));
        return this.energy;
    }

    /**
     * Uses up energy for the machine's own work. Unlike {@link #extractEnergy} this ignores the
     * extract rate, so machines that never hand energy out (maxExtract 0) can still spend it.
     */
    public int consumeEnergy(int amount, boolean simulate) {
        int consumed = Math.min(this.energy, Math.max(0, amount));
        if (consumed != 0 && !simulate) {
            this.energy -= consumed;
            onEnergyChanged();
        }
        return consumed;
    }

    public abstract void onEnergyChanged();
}
