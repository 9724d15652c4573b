// Stand-in for Forge's FMLEnvironment (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
}
