// Stand-in for Forge's EnergyStorage (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.energy;

public class EnergyStorage {
}
