// Stand-in for Forge's ForgeBiomeModifiers (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.world;

public class ForgeBiomeModifiers {
    public static class AddFeaturesBiomeModifier {
    }
}
