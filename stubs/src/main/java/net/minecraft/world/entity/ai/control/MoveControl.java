// Stand-in for Minecraft's MoveControl (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    public MoveControl(Mob mob) {
    }

    public void tick() {
    }
}
