// Stand-in for Minecraft's LootItem (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}
