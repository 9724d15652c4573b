// Stand-in for Minecraft's EntityDataSerializers (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
