// Stand-in for Forge's BlockTagsProvider (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.data;

public class BlockTagsProvider {
}
