// Stand-in for Minecraft's DefaultPlayerSkin (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.client.resources;

public class DefaultPlayerSkin {
}
