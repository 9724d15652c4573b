// Stand-in for Minecraft's BucketItem (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.item;

public class BucketItem {
}
