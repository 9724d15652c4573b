// Stand-in for Forge's TickEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event;

public class TickEvent {
    public static class ClientTickEvent {
    }
    public static class LevelTickEvent {
    }
    public enum Phase {
        ;
    }
    public static class PlayerTickEvent {
    }
    public static class ServerTickEvent {
    }
}
