// Stand-in for Minecraft's EntityModel (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.model;

public class EntityModel<T> {
}
