// Stand-in for Minecraft's BlockLootSubProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.data.loot;

public class BlockLootSubProvider {
}
