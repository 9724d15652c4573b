// Stand-in for Forge's MinecraftForge (Forge is not served here): only what this mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game-wide ("FORGE") bus: ticks, entities, players, server events. */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
