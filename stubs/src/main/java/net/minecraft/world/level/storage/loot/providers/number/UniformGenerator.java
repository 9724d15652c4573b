// Stand-in for Minecraft's UniformGenerator (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
}
