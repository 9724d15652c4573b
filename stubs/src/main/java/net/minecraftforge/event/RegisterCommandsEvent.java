// Stand-in for Forge's RegisterCommandsEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
