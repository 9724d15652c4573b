// Stand-in for Forge's IForgeRegistry (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.registries;

public class IForgeRegistry {
}
