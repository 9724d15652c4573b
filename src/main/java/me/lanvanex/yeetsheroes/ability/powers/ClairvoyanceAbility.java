/*
 * Queues one-shot entity-highlight requests and serves each one on the requesting player's next
 * server tick end. clairvoyance stores a request record. onClairvoyance takes the first request
 * found for the ticking player, drops all of that player's queued requests, and collects entities
 * in the player's bounding box grown by the radius. It then sends their entity IDs, with the
 * colour, duration and pulse settings, to that player's client in a single payload.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.ClairvoyanceEffectPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ClairvoyanceAbility {
    /**
     * Records compare by value, so identical calls queue one entry.
     */
    private static final Set<ClairvoyanceRequest> clairvoyanceQueue = ConcurrentHashMap.newKeySet();

    public static void clairvoyance(Player player, double radius, int duration, float r, float g, float b, boolean pulse, float pulseSpeed) {
        clairvoyanceQueue.add(new ClairvoyanceRequest(player.getUUID(), radius, duration, r, g, b, pulse, pulseSpeed));
    }

    private record ClairvoyanceRequest(UUID playerUUID, double radius, int duration,
                                       float r, float g, float b, boolean pulse, float pulseSpeed) {
    }

    @SubscribeEvent
    public static void onClairvoyance(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID playerUUID = player.getUUID();
        Level level = player.level();

        // If several differing requests exist for the player, the set does not define which one
        // findFirst returns, and all of them are then removed.
        ClairvoyanceRequest request = clairvoyanceQueue.stream()
                .filter(r -> r.playerUUID.equals(playerUUID))
                .findFirst()
                .orElse(null);

        // Client-side ticks leave the request queued for the server tick.
        if (request != null && !level.isClientSide) {
            if (player instanceof ServerPlayer serverPlayer) {
                // Remove from queue immediately
                clairvoyanceQueue.removeIf(r -> r.playerUUID.equals(playerUUID));

                // Growing the bounding box by the radius on every axis gives a box, not a sphere,
                // and the player passed as the first argument is excluded from the result.
                List<Entity> entities = level.getEntities(
                        player,
                        player.getBoundingBox().inflate(request.radius)
                );

                // These are the entities' network IDs, which the client uses to find them.
                List<Integer> entityIds = new ArrayList<>();
                for (Entity entity : entities) {
                    if (entity != player) {
                        entityIds.add(entity.getId());
                    }
                }

                HeroModNetworkHandler.sendToPlayer(
                        new ClairvoyanceEffectPayload(entityIds, request.duration,
                                request.r, request.g, request.b, request.pulse, request.pulseSpeed),
                        serverPlayer
                );
            }
        }
    }
}
