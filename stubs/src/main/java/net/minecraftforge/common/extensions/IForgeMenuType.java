// Stand-in for Forge's IForgeMenuType (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.common.extensions;

public interface IForgeMenuType {
}
