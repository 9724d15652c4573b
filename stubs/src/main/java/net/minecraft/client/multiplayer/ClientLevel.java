// Stand-in for Minecraft's ClientLevel (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
