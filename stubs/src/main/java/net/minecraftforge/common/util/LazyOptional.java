// Stand-in for Forge's LazyOptional (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
}
