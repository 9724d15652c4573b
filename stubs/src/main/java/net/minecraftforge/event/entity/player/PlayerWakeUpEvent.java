// Stand-in for Forge's PlayerWakeUpEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.entity.player;

public class PlayerWakeUpEvent {
}
