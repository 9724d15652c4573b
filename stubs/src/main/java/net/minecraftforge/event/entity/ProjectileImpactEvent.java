// Stand-in for Forge's ProjectileImpactEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event.entity;

public class ProjectileImpactEvent {
    public enum ImpactResult {
        ;
    }
}
