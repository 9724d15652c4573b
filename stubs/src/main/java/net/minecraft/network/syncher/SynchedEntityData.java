// Stand-in for Minecraft's SynchedEntityData (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
