// Stand-in for Forge's SlotItemHandler (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.items;

public class SlotItemHandler {
}
