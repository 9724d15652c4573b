// Stand-in for Minecraft's GoalSelector (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
