/*
 * Declares one method through which an implementing object receives a Mob.
 */
package me.lanvanex.yeetsheroes.ability;

import net.minecraft.world.entity.Mob;

public interface IGoalSelectorOwnerConnector {
    void yeetsheroes$setOwner(Mob mob);
}
