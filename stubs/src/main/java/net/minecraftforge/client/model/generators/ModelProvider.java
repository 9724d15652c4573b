// Stand-in for Forge's ModelProvider (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.model.generators;

public class ModelProvider {
}
