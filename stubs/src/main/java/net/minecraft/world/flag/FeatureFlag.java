// Stand-in for Minecraft's FeatureFlag (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.flag;

public class FeatureFlag {
    final String name;

    FeatureFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
