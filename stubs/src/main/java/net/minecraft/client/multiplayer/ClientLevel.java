// Stand-in for Minecraft's ClientLevel (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

// The client's level (isClientSide = true). Block, block-entity and entity storage is Level's;
// this adds the client's own bits: its players, the spawn point new client players start at.
public class ClientLevel extends Level {
    private BlockPos spawnPos = BlockPos.ZERO;
    private float spawnAngle;
    private RegistryAccess registryAccess;

    public ClientLevel() {
        super(Level.OVERWORLD, true);
    }

    /** As the client does when the server says an entity was added. */
    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    /** The registries the server sent (one process: the server's own). */
    @Override
    public RegistryAccess registryAccess() {
        return registryAccess != null ? registryAccess : super.registryAccess();
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    @Override
    public List<AbstractClientPlayer> players() {
        // A fresh list each call; Minecraft's ClientLevel returns its own live player list.
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof AbstractClientPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos;
    }

    public float getSharedSpawnAngle() {
        return spawnAngle;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        this.spawnPos = pos;
        this.spawnAngle = angle;
    }
}
