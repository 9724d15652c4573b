// Stand-in for Forge's EntityEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    public EntityEvent(Entity entity) {
    }
}
