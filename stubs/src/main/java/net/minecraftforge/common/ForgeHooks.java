// Stand-in for Forge's ForgeHooks (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common;

public class ForgeHooks {
}
