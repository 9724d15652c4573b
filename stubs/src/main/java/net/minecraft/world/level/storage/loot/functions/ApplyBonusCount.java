// Stand-in for Minecraft's ApplyBonusCount (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.storage.loot.functions;

public class ApplyBonusCount {
}
