// Stand-in for Forge's CapabilityManager (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
