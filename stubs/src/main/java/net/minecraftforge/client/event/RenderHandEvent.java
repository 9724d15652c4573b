// Stand-in for Forge's RenderHandEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.event;

public class RenderHandEvent {
}
