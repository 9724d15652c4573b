// Stand-in for Forge's VillagerTradesEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.village;

public class VillagerTradesEvent {
}
