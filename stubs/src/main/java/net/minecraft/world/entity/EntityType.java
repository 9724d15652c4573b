// Stand-in for Minecraft's EntityType (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity;

public class EntityType<T> {
    public static class Builder {
    }
}
