// Stand-in for Forge's BlockStateProvider (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.model.generators;

public class BlockStateProvider {
}
