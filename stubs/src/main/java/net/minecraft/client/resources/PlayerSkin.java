// Stand-in for Minecraft's PlayerSkin (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.resources;

public class PlayerSkin {
    public enum Model {
        ;
    }
}
