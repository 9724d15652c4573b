// Stand-in for Minecraft's WoodType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.state.properties;

public class WoodType {
}
