// Stand-in for Forge's CustomPayloadEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.network;

public class CustomPayloadEvent {
    public static class Context {
    }
}
