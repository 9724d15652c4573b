// Stand-in for Minecraft's LootTable (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.storage.loot;

public class LootTable {
    public static class Builder {
    }
}
