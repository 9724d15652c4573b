// Stand-in for Forge's CapabilityToken (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.capabilities;

public class CapabilityToken {
}
