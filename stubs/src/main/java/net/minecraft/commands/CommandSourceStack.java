// Stand-in for Minecraft's CommandSourceStack (Minecraft is not served here): only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

// Who runs a command: a player (or the server when player is null).
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player, ServerLevel level, MinecraftServer server, int permissionLevel) {
        this.player = player;
    }

    // Stand-in convenience: a player's source with operator permission.
    public static CommandSourceStack forPlayer(ServerPlayer player) {
        return new CommandSourceStack(player, player.serverLevel(), player.getServer(), 4);
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
