// Stand-in for Minecraft's ServerLevel (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

// The server's level: Level (S3) keeps blocks, block entities and entities and ticks them; this adds the server,
// the players, lookups by UUID, the spawn point and the particles sent to clients (recorded).
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<SentParticles> sentParticles = new ArrayList<>();
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private float spawnAngle;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        }
        return out;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity e : getAllEntities()) {
            if (!e.isRemoved() && e.getUUID().equals(uuid)) return e;
        }
        return null;
    }

    // When every player has slept long enough the night is skipped and all wake (a morning wake: updateLevel false).
    @Override
    public void tick(BooleanSupplier haveTime) {
        List<ServerPlayer> players = players();
        if (!players.isEmpty() && players.stream().allMatch(p -> p.isSleeping() && p.getSleepTimer() >= 100)) {
            setDayTime(getDayTime() + 24000L - getDayTime() % 24000L);
            for (ServerPlayer p : players) p.stopSleepInBed(false, false);
        }
        super.tick(haveTime);
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos;
    }

    public float getSharedSpawnAngle() {
        return spawnAngle;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, xDist, yDist, zDist, speed));
        return players().size();
    }

    // Stand-in only: every sendParticles call, oldest first.
    public List<SentParticles> getSentParticles() {
        return Collections.unmodifiableList(sentParticles);
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
    }
}
