// Stand-in for Minecraft's PoiType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}
