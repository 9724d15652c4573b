// Stand-in for Minecraft's MinecraftServer (Minecraft is not served here): only what this mod calls.
package net.minecraft.server;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

// An integrated server with one level (the overworld). tickServer posts Forge's ServerTickEvent START, ticks the level
// between LevelTickEvent START and END, and posts ServerTickEvent END.
public class MinecraftServer {
    /**
     * Always empty here; Minecraft's server holds its loaded registries.
     */
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.EMPTY;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
        this.playerList = new PlayerList(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        // Only the overworld; Minecraft's server also has the Nether and the End by default.
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        tickCount++;
        tickChildren(haveTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    // Stand-in only: one tick with time to spare.
    public void tickServer() {
        tickServer(() -> true);
    }

    /**
     * Ticks only the levels; Minecraft's also ticks connections, functions and the player list.
     */
    public void tickChildren(BooleanSupplier haveTime) {
        for (ServerLevel level : getAllLevels()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.tick(haveTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
    }
}
