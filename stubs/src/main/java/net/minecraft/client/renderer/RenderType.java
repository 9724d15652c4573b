// Stand-in for Minecraft's RenderType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.renderer;

public class RenderType {
    public static class CompositeState {
        public static class CompositeStateBuilder {
        }
    }
}
