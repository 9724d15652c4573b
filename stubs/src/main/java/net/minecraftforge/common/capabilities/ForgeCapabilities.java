// Stand-in for Forge's ForgeCapabilities (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.capabilities;

public class ForgeCapabilities {
}
