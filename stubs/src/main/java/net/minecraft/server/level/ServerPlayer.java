// Stand-in for Minecraft's ServerPlayer (Minecraft is not served here): only what this mod calls.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

// The server's player: its connection, game mode, openMenu (creates the menu, keeps it as containerMenu and hands it,
// with the extra data bytes, to the client side through CLIENT_MENU_OPENER), and restoreFrom for respawn.
public class ServerPlayer extends Player {
    // Stand-in only: set by the client side to open the screen for a menu the server opened (null = no client).
    @Nullable
    public static MenuOpenListener CLIENT_MENU_OPENER;

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;
    private int abilityUpdates;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), level.getSharedSpawnAngle(), profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(server, null, this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void onUpdateAbilities() {
        abilityUpdates++;
    }

    // ---- menus ----
    private void nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null);
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extra = null;
        if (extraDataWriter != null) {
            extra = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
            extraDataWriter.accept(extra);
        }
        containerMenu = menu;
        if (CLIENT_MENU_OPENER != null) CLIENT_MENU_OPENER.open(this, menu, provider.getDisplayName(), extra);
        return OptionalInt.of(containerCounter);
    }

    @FunctionalInterface
    public interface MenuOpenListener {
        // extraData holds what the mod wrote (reader index 0), or null when openMenu had no writer.
        void open(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, @Nullable RegistryFriendlyByteBuf extraData);
    }

    // ---- respawn ----
    // Copies what survives a respawn from the old player: attribute base values; inventory, health, experience and permanent
    // attribute modifiers only when keepEverything (leaving the End); the abilities' game-mode flags; and (Forge) the
    // "PlayerPersisted" part of the persistent data.
    // PlayerList.respawn posts PlayerEvent.Clone right after this.
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        getAttributes().assignBaseValues(old.getAttributes());
        if (keepEverything) {
            getAttributes().assignPermanentModifiers(old.getAttributes());
            getInventory().replaceWith(old.getInventory());
            setHealth(old.getHealth());
            experienceLevel = old.experienceLevel;
            totalExperience = old.totalExperience;
            experienceProgress = old.experienceProgress;
        } else {
            setHealth(getMaxHealth());
        }
        if (old.getPersistentData().contains("PlayerPersisted")) {
            getPersistentData().put("PlayerPersisted", old.getPersistentData().getCompound("PlayerPersisted").copy());
        }
        getAbilities().instabuild = old.getAbilities().instabuild;
        getAbilities().mayfly = old.getAbilities().mayfly;
        getAbilities().invulnerable = old.getAbilities().invulnerable;
        getAbilities().mayBuild = old.getAbilities().mayBuild;
        getAbilities().setFlyingSpeed(old.getAbilities().getFlyingSpeed());
        getAbilities().setWalkingSpeed(old.getAbilities().getWalkingSpeed());
        if (keepEverything) getAbilities().flying = old.getAbilities().flying;
    }

    @Override
    public boolean isSpectator() {
        return false;
    }
}
