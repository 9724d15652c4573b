// Stand-in for Minecraft's LootContextParamSet (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** The kind of loot table (written as its "type"). */
public record LootContextParamSet(ResourceLocation name) {
}
