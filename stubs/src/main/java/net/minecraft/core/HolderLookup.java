// Stand-in for Minecraft's HolderLookup (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core;

public interface HolderLookup {
    public interface Provider {
    }
    public interface RegistryLookup<T> {
    }
}
