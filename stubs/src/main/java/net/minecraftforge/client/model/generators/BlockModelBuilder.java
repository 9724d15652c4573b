// Stand-in for Forge's BlockModelBuilder (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.model.generators;

public class BlockModelBuilder {
}
