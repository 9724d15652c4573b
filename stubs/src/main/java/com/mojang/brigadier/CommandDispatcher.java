// Stand-in for Mojang's brigadier CommandDispatcher (brigadier is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.brigadier;

public class CommandDispatcher {
}
