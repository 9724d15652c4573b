// Stand-in for Forge's RenderLivingEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.event;

public class RenderLivingEvent {
    public static class Post<T, U> {
    }
    public static class Pre<T, U> {
    }
}
