// Stand-in for Forge's LivingDeathEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
