// Stand-in for Minecraft's AbstractVillager (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.npc;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Keeps the trading player; opening the trading screen is recorded (the stand-in has no merchant menu).
public abstract class AbstractVillager extends AgeableMob {
    @Nullable
    private Player tradingPlayer;
    @Nullable
    private Component lastTradingTitle;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public void setTradingPlayer(@Nullable Player player) {
        tradingPlayer = player;
    }

    @Nullable
    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }

    /**
     * This also sets the trading player, which Minecraft's version leaves to its caller.
     */
    public void openTradingScreen(Player player, Component title, int level) {
        tradingPlayer = player;
        lastTradingTitle = title;
    }

    // Stand-in only: the title of the last trading screen opened (null if none).
    @Nullable
    public Component getLastTradingTitle() {
        return lastTradingTitle;
    }
}
