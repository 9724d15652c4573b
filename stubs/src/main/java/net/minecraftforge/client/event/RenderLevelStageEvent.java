// Stand-in for Forge's RenderLevelStageEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
    }
}
