// Stand-in for Forge's ServerStartingEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
