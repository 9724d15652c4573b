// Stand-in for Minecraft's PlayerList (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.server.players;

public class PlayerList {
}
