// Stand-in for Forge's IItemHandler (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.items;

public interface IItemHandler {
}
