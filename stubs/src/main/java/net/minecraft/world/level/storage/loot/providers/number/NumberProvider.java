// Stand-in for Minecraft's NumberProvider (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A number rolled for a loot table. */
public interface NumberProvider {
}
