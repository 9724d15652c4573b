// Stand-in for Mojang's brigadier CommandContext (brigadier is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.brigadier.context;

public class CommandContext {
}
