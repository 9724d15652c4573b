// Stand-in for Minecraft's EntityDataAccessor (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
