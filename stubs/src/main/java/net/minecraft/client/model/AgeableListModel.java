// Stand-in for Minecraft's AgeableListModel (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.model;

public class AgeableListModel {
}
