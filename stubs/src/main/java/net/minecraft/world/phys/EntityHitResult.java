// Stand-in for Minecraft's EntityHitResult (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.phys;

public class EntityHitResult {
}
