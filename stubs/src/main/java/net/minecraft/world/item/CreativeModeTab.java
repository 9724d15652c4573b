// Stand-in for Minecraft's CreativeModeTab (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item;

public class CreativeModeTab {
    public static class Builder {
    }
    public interface Output {
    }
}
