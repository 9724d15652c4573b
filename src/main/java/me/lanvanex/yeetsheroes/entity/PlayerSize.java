/*
 * Widens a player's collision box each tick while their UUID is in the gliding queue, rebuilding
 * it around the current position with the height left unchanged.
 */
package me.lanvanex.yeetsheroes.entity;

import me.lanvanex.yeetsheroes.ability.powers.AngelMutationAbilities;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerSize {

    /**
     * Runs for every PlayerTickEvent with no check of phase or side, so the adjustment runs in
     * both tick phases.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        updateBoundingBox(player);
    }

    private static void updateBoundingBox(Player player) {
        float width = player.getBbWidth();
        float height = player.getBbHeight();
        // Gliding players get a slightly wider bounding box
        if(AngelMutationAbilities.glidingQueue.contains(player.getUUID())) {
            width += 0.25f;
            if(player.getBbWidth() != width || player.getBbHeight() != height) {
                // Example: width 0.6 becomes 0.85, so the box spans ±0.425 in x and z around the
                // player and rises from the feet by height.
                player.setBoundingBox(new AABB(player.getX() - width / 2, player.getY(), player.getZ() - width / 2, player.getX() + width / 2, player.getY() + height, player.getZ() + width / 2));
            }
            return;
        }
    }
}
