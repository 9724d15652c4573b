// Stand-in for Minecraft's PlayerList (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

// Logged-in players. placeNewPlayer loads what remove saved for that UUID, adds the player to its level and posts PlayerLoggedInEvent; remove posts
// PlayerLoggedOutEvent and takes it out; respawn makes a new ServerPlayer (PlayerEvent.Clone, then PlayerRespawnEvent).
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>(); // what vanilla keeps in playerdata/<uuid>.dat

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    // The real one also takes a CommonListenerCookie; connection may be null here.
    public void placeNewPlayer(@Nullable Connection connection, ServerPlayer player) {
        CompoundTag saved = playerData.get(player.getUUID());
        if (saved != null) player.load(saved);
        player.connection = new ServerGamePacketListenerImpl(server, connection, player);
        ServerLevel level = player.serverLevel();
        players.add(player);
        level.addNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    // keepEverything: true when coming back from the End (not a death).
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything, Entity.RemovalReason reason) {
        players.remove(old);
        ServerLevel level = old.serverLevel();
        level.removePlayerImmediately(old, reason);
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.connection = old.connection;
        player.restoreFrom(old, keepEverything);
        player.setId(old.getId());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        if (keepEverything) player.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        level.addNewPlayer(player);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.getUUID().equals(uuid)) return p;
        }
        return null;
    }
}
