// Stand-in for Minecraft's ServerEntity (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Tracks what was last sent to clients about an entity; sendChanges() refreshes it (no packets here).
public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;
    private Vec3 lastSentMovement;
    private int tickCount;

    public ServerEntity(ServerLevel level, Entity entity) {
        this.level = level;
        this.entity = entity;
        this.lastSentMovement = entity.getDeltaMovement();
    }

    public void sendChanges() {
        lastSentMovement = entity.getDeltaMovement();
        tickCount++;
    }
}
