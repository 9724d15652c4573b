// Stand-in for Mojang's RenderSystem (Mojang's libraries is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
