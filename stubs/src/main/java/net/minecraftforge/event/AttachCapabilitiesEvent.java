// Stand-in for Forge's AttachCapabilitiesEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> {
}
