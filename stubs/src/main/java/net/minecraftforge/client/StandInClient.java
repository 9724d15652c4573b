// Stand-in for Forge's StandInClient (Forge is not served here): only what this mod calls.
package net.minecraftforge.client;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

// The client's side of the start (called by the loader, StandInLoader):
//   fireRegistrationEvents(modBus)  the client registration events (ForgeHooksClient.fireClientRegistration)
//   joinWorld(serverPlayer)         a ClientLevel (the server level's blocks mirrored into it, its registries and recipes)
//                                   and a LocalPlayer for that player (same profile, UUID and entity id)
//   leaveWorld()                    ClientPlayerNetworkEvent.LoggingOut, no level, no player, no screen
// Each client tick, syncFromServer() copies to the LocalPlayer what vanilla packets would tell the client about its
// own player: position, rotation, motion, health, inventory, abilities. (Mod data travels in the mod's own packets.)
public final class StandInClient {
    @Nullable
    private static MinecraftServer server;
    @Nullable
    private static UUID playerId;

    public static void fireRegistrationEvents(IEventBus modBus) {
        ForgeHooksClient.fireClientRegistration(modBus);
    }

    public static LocalPlayer joinWorld(ServerPlayer serverPlayer) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        // what the login and chunk packets give the client: registries, recipes, the level's blocks (kept mirrored)
        level.setRegistryAccess(serverPlayer.server.registryAccess());
        level.setRecipeManager(serverPlayer.server.getRecipeManager());
        serverPlayer.level().setClientMirror(level);
        level.setDefaultSpawnPos(BlockPos.containing(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ()), serverPlayer.getYRot());
        LocalPlayer player = new LocalPlayer(minecraft, level, serverPlayer.getGameProfile());
        server = serverPlayer.server;
        playerId = serverPlayer.getUUID();
        copyFrom(serverPlayer, player);
        level.addEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        return player;
    }

    public static void leaveWorld() {
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
        if (server != null && playerId != null) {
            ServerPlayer serverPlayer = server.getPlayerList().getPlayer(playerId);
            if (serverPlayer != null && serverPlayer.level().getClientMirror() == minecraft.level) {
                serverPlayer.level().setClientMirror(null);
            }
        }
        minecraft.setScreen(null);
        minecraft.player = null;
        minecraft.level = null;
        server = null;
        playerId = null;
    }

    /** Copies the server's view of our player to the LocalPlayer (no-op before joinWorld). */
    public static void syncFromServer() {
        Minecraft minecraft = Minecraft.getInstance();
        if (server == null || playerId == null || minecraft.player == null) {
            return;
        }
        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(playerId);
        if (serverPlayer != null) {
            copyFrom(serverPlayer, minecraft.player);
        }
    }

    private static void copyFrom(ServerPlayer from, LocalPlayer to) {
        to.setId(from.getId());
        to.moveTo(from.getX(), from.getY(), from.getZ(), from.getYRot(), from.getXRot());
        to.yBodyRot = from.yBodyRot;
        to.yHeadRot = from.yHeadRot;
        to.setDeltaMovement(from.getDeltaMovement());
        to.setHealth(from.getHealth());
        Inventory source = from.getInventory();
        Inventory target = to.getInventory();
        for (int slot = 0; slot < source.getContainerSize(); slot++) {
            target.setItem(slot, source.getItem(slot).copy());
        }
        target.selected = source.selected;
        Abilities a = from.getAbilities();
        Abilities b = to.getAbilities();
        b.invulnerable = a.invulnerable;
        b.flying = a.flying;
        b.mayfly = a.mayfly;
        b.instabuild = a.instabuild;
        b.mayBuild = a.mayBuild;
        b.setFlyingSpeed(a.getFlyingSpeed());
        b.setWalkingSpeed(a.getWalkingSpeed());
    }
}
