// Stand-in for Forge's DeferredRegister (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
