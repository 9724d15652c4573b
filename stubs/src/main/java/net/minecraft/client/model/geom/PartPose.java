// Stand-in for Minecraft's PartPose (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.model.geom;

public class PartPose {
}
