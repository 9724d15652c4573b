// Stand-in for Forge's Event (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.eventbus.api;

public class Event {
}
