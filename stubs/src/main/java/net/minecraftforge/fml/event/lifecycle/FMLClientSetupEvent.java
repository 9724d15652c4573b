// Stand-in for Forge's FMLClientSetupEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
