// Stand-in for Minecraft's LootItemFunction (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

/** Something done to a dropped stack (kept as data here). */
public interface LootItemFunction {
    interface Builder {
        LootItemFunction build();
    }
}
