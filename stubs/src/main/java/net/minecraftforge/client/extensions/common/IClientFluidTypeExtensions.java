// Stand-in for Forge's IClientFluidTypeExtensions (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.extensions.common;

public interface IClientFluidTypeExtensions {
}
