// Stand-in for Minecraft's Holder (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.core;

public interface Holder<T> {
    public static class Reference<T> {
    }
}
