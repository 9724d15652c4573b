// Stand-in for Forge's PlayerWakeUpEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean updateLevel;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) {
        super(player);
        this.updateLevel = updateLevel;
    }

    /** True when the whole level woke up (the night was slept through). */
    public boolean updateLevel() {
        return updateLevel;
    }
}
