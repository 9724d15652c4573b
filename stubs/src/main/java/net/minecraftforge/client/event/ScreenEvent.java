// Stand-in for Forge's ScreenEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.event;

public class ScreenEvent {
    public static class Init {
        public static class Post {
        }
    }
    public static class Render {
        public static class Post {
        }
    }
}
