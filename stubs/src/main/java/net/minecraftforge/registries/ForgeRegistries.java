// Stand-in for Forge's ForgeRegistries (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
