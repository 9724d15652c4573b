// Stand-in for Minecraft's LayerDefinition (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
}
