// Stand-in for Forge's IEventBus (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
