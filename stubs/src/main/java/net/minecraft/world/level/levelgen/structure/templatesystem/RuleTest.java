// Stand-in for Minecraft's RuleTest (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** Which existing block states a feature may replace. */
public abstract class RuleTest {
}
