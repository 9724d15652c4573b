// Stand-in for Forge's IEnergyStorage (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.energy;

public interface IEnergyStorage {
}
