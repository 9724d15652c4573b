// Stand-in for Forge's ICapabilityProvider (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
