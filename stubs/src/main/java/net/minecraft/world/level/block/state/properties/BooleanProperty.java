// Stand-in for Minecraft's BooleanProperty (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
