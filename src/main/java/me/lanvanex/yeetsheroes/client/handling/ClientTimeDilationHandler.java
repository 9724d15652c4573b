package me.lanvanex.yeetsheroes.client.handling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.network.packets.SlowFieldSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side cache of which players currently have the time-dilation effect active, and how
 * strongly the local player is slowed by the slow fields sent from the server.
 *
 * <p>The local player's slow factor is packed into a flat float here, refreshed every client tick
 * and whenever {@link #updateFields} receives a new field set.
 */
@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTimeDilationHandler {
    /**
     * Player id to level; present means active. Multiple concurrently active players stay separate
     * instead of last-write-wins.
     */
    private static final Map<UUID, Integer> activeLevels = new ConcurrentHashMap<>();

    /** Most recent list of fields pushed by the server. */
    private static final List<SlowFieldSyncPacket.SlowFieldData> cachedFields = new ArrayList<>();

    /** Multiplier currently applied to the local player. Updated once per client tick. */
    private static float cachedPlayerFactor = 1.0f;

    /** Stores the level while active; removes the entry when inactive or level is not positive. */
    public static void setActive(UUID playerId, boolean active, int level) {
        if (active && level > 0)
            activeLevels.put(playerId, level);
        else
            activeLevels.remove(playerId);
    }

    public static boolean isTimeDilationActive(UUID playerId) {
        return activeLevels.containsKey(playerId);
    }

    public static int getLevel(UUID playerId) {
        return activeLevels.getOrDefault(playerId, 0);
    }

    /** Replace the cached field set from a server packet. */
    public static void updateFields(List<SlowFieldSyncPacket.SlowFieldData> fields) {
        cachedFields.clear();
        cachedFields.addAll(fields);

        // Recompute the local player's standing right away; onClientTick keeps it current as the
        // player moves between pushes.
        recomputePlayerFactor();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        recomputePlayerFactor();
    }

    private static void recomputePlayerFactor() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            cachedPlayerFactor = 1.0f;
            return;
        }

        cachedPlayerFactor = sampleFields(mc.player.position(), 0.0);
    }

    /** Local player's ambient slow factor this tick. 1.0f = no slow. */
    public static float getLocalSlowFactor() {
        return cachedPlayerFactor;
    }

    /** Local player is currently being slowed by any field. */
    public static boolean isLocalPlayerSlowed() {
        return cachedPlayerFactor < 1.0f;
    }

    /**
     * Sample the slowest cached field's multiplier at the given point. Pass {@code extraRadius > 0}
     * to also count fields that <em>nearly</em> reach this point.
     */
    public static float getSlowFactorNear(double x, double y, double z, double extraRadius) {
        if (cachedFields.isEmpty()) return 1.0f;

        return sampleFields(new Vec3(x, y, z), extraRadius);
    }

    /** Overload with a default extra radius of 4 blocks. */
    public static float getSlowFactorNear(double x, double y, double z) {
        return getSlowFactorNear(x, y, z, 4.0);
    }

    private static float sampleFields(Vec3 point, double extraRadius) {
        float best = 1.0f;
        for (SlowFieldSyncPacket.SlowFieldData field : cachedFields) {
            double dist = field.center().distanceTo(point);
            if (dist <= field.radius() + extraRadius) best = Math.min(best, field.multiplier());
        }
        return best;
    }
}
