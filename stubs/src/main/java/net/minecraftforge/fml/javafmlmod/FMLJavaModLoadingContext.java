// Stand-in for Forge's FMLJavaModLoadingContext (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
