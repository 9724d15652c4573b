// Stand-in for Mojang's brigadier ArgumentBuilder (brigadier is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.brigadier.builder;

public class ArgumentBuilder {
}
