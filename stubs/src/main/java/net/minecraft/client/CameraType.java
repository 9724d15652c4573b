// Stand-in for Minecraft's CameraType (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK
}
