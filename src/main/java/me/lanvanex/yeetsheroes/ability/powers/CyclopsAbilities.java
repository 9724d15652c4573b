/*
 * Runs a held eye-beam on the logical server. Callers queue start, hold and stop requests by
 * player UUID, and the END phase of each server player tick drains them in that order. A start
 * creates a BeamData in ACTIVE_BEAMS and sends a start payload through HeroModNetworkHandler. Each
 * hold grows the beam, raycasts it against blocks, sends the visible length when it changes and
 * damages living entities along it. A stop drops the state and tells clients; all queues and the
 * beam map are static and shared by every player.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamLengthPayload;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamStartPayload;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamStopPayload;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CyclopsAbilities {

    /**
     * Requests wait here until that player's next server tick. Because these are sets, repeated
     * calls within one tick collapse into a single request, and the concurrent key sets tolerate
     * additions while a tick drains them.
     */
    private static final Set<UUID> startBeamQueue = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> holdBeamQueue  = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> stopBeamQueue  = ConcurrentHashMap.newKeySet();

    /**
     * These only enqueue; nothing checks the player's pose or state until onPlayerTick handles the
     * UUID.
     */
    public static void startBeam(Player player) { startBeamQueue.add(player.getUUID()); }
    public static void holdBeam(Player player)  { holdBeamQueue.add(player.getUUID()); }
    public static void stopBeam(Player player)  { stopBeamQueue.add(player.getUUID()); }

    /**
     * Per-player beam state: the size and damage fields are fixed at start, while currentLength
     * and lastSyncedLength change on each hold tick.
     */
    private static class BeamData {

        final float maxLength, width, height, damage, growthRate;
        float currentLength = 0.0f;  // gradual extension
        float lastSyncedLength = 0.0f;  // last length sent to clients

        // cross-section keyframes along the beam
        final PhaseKeyframe[] keyframes;

        BeamData(float maxLength, float width, float height, float damage,
                 float growthRate, PhaseKeyframe[] keyframes) {
            this.maxLength    = maxLength;
            this.width        = width;
            this.height       = height;
            this.damage       = damage;
            this.growthRate   = growthRate;
            this.keyframes    = keyframes;
            this.lastSyncedLength = 0.0f;
        }
    }

    /**
     * Holds one beam per player UUID, so a second accepted start replaces the earlier beam and
     * resets its length to zero.
     */
    private static final Map<UUID, BeamData> ACTIVE_BEAMS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of a server player's tick does work, so each queue is drained at most
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sPlayer)) return;
        if (!(sPlayer.level() instanceof ServerLevel sLevel)) return;

        UUID uuid = sPlayer.getUUID();

        // Queues are handled start, then hold, then stop. A start and a hold in the same tick
        // already grow the beam 5 blocks, and a stop in that same tick removes it afterwards.
        if (startBeamQueue.contains(uuid)) {
            startBeamQueue.remove(uuid);

            // no beam unless standing, out of fluids and not gliding
            if (sPlayer.getPose() != Pose.STANDING
                    || !sPlayer.getEyeInFluidType().isAir()
                    || ServerPlayerAnimationManager.isAnimationActive(sPlayer, ServerPlayerAnimationManager.AnimationType.GLIDING)) {
                // This return ends the whole tick handler, so a hold or stop queued alongside the
                // refused start stays queued for a later tick.
                return;
            }

            // The arguments are max length 100, width 0.2, height 0.1, damage 1.5 and growth 5 per
            // hold tick, so the beam reaches full length after 20 hold ticks.
            BeamData data = new BeamData(100.0f, 0.2f, 0.1f, 1.5f, 5.0f,
                    new PhaseKeyframe[]{
                            new PhaseKeyframe(0.0f, 0.4f, 0.4f, 1.0f, 0x80D91414, 0.4f, 0xAAFF2626),
                            new PhaseKeyframe(0.0f, 0.15f, 0.15f, 1.0f, 0x40D91414, 0.3f, 0xAAFF2626)
                    });
            ACTIVE_BEAMS.put(uuid, data);

            HeroModNetworkHandler.sendToPlayersTracking(
                    new SyncBeamStartPayload(uuid, data.maxLength, data.width, data.height, data.keyframes),
                    sPlayer
            );
        }

        if (holdBeamQueue.contains(uuid)) {
            holdBeamQueue.remove(uuid);
            // if you stop standing, enter a fluid or start gliding, the beam cancels
            if (sPlayer.getPose() != Pose.STANDING
                    || !sPlayer.getEyeInFluidType().isAir()
                    || ServerPlayerAnimationManager.isAnimationActive(sPlayer, ServerPlayerAnimationManager.AnimationType.GLIDING)) {
                // Cancelling works like a stop: the state is dropped and clients are told. The
                // return also skips the stop queue for this tick.
                ACTIVE_BEAMS.remove(uuid);
                HeroModNetworkHandler.sendToPlayersTracking(new SyncBeamStopPayload(uuid), sPlayer);
                return;
            }

            BeamData data = ACTIVE_BEAMS.get(uuid);
            // A hold with no active beam, for example after a refused start, does nothing.
            if (data != null) {
                // extend gradually up to max
                if (data.currentLength < data.maxLength) {
                    // Example: 95 + 5 reaches 100 and is capped there; once at 100 the length
                    // stays put.
                    data.currentLength = Math.min(data.currentLength + data.growthRate, data.maxLength);
                }

                // raycast to find where the beam actually lands this tick
                Vec3 origin = sPlayer.getEyePosition();
                Vec3 end = origin.add(sPlayer.getLookAngle().scale(data.currentLength));
                // The clip tests only block collision shapes and ignores fluids. With no hit, the
                // location is the end point, so effectiveLength never exceeds currentLength.
                ClipContext ctx = new ClipContext(origin, end,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sPlayer);
                float effectiveLength = (float) sLevel.clip(ctx).getLocation().distanceTo(origin);

                // only sync when the length actually changed
                if (effectiveLength != data.lastSyncedLength) {
                    data.lastSyncedLength = effectiveLength;
                    HeroModNetworkHandler.sendToPlayersTracking(
                            new SyncBeamLengthPayload(uuid, effectiveLength),
                            sPlayer
                    );
                }

                // only check for hits when there is damage
                if (data.damage > 0.0f) {
                    // Damage reaches only as far as the blocked length, so entities behind a wall
                    // are not hit.
                    applyBeamDamage(sLevel, sPlayer, data, effectiveLength);
                }
            }
        }

        // A stop runs even without an active beam and still sends a stop packet.
        if (stopBeamQueue.contains(uuid)) {
            stopBeamQueue.remove(uuid);
            ACTIVE_BEAMS.remove(uuid);
            HeroModNetworkHandler.sendToPlayersTracking(new SyncBeamStopPayload(uuid), sPlayer);
        }
    }

    // sample the beam's current cross-section size at a given T
    private static float[] getBeamSizeAt(BeamData data, float t) {
        PhaseKeyframe[] frames = data.keyframes;
        // Without keyframes the fixed width and height are used; a single keyframe gives a
        // constant size.
        if (frames == null || frames.length == 0) return new float[]{ data.width, data.height };
        if (frames.length == 1) return new float[]{ frames[0].sizeX(), frames[0].sizeY() };

        // Example with three keyframes: t 0.25 gives scaled 0.5, lo 0 and frac 0.5, halfway
        // between the first two. At t 1, scaled is 2, lo is clamped to 1 and frac is 1, landing
        // exactly on the last keyframe instead of indexing past it.
        float scaled = t * (frames.length - 1);
        int lo = Mth.clamp((int) scaled, 0, frames.length - 2);
        float frac = scaled - lo;

        // Mth.lerp does not clamp frac, so t outside 0 to 1 would extrapolate. applyBeamDamage
        // keeps t within range because the hit distance never exceeds maxLength.
        float w = Mth.lerp(frac, frames[lo].sizeX(), frames[lo + 1].sizeX());
        float h = Mth.lerp(frac, frames[lo].sizeY(), frames[lo + 1].sizeY());
        return new float[]{ w, h };
    }

    private static void applyBeamDamage(ServerLevel level, ServerPlayer player,
                                        BeamData data, float effectiveLength) {
        Vec3 origin = player.getEyePosition();
        Vec3 look   = player.getLookAngle();  // unit vector
        float maxLen = data.maxLength;

        // broad-phase AABB: only test entities near the beam path, with the max possible radius
        Vec3 tip = origin.add(look.scale(effectiveLength));
        AABB searchBox = new AABB(
                Math.min(origin.x, tip.x),
                Math.min(origin.y, tip.y),
                Math.min(origin.z, tip.z),
                Math.max(origin.x, tip.x),
                Math.max(origin.y, tip.y),
                Math.max(origin.z, tip.z)
        ).inflate(Math.max(data.width, data.height) * 2f + 2f);

        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class, searchBox,
                e -> e.isAlive() && !e.getUUID().equals(player.getUUID())
        );

        for (LivingEntity target : candidates) {
            // This is measured from the target's position, not from the centre of its box.
            Vec3 toTarget = target.position().subtract(origin);

            // project onto the beam axis to get how far along the beam they are
            double t = toTarget.dot(look);

            // behind the player or beyond the beam's current reach
            if (t < 0 || t > effectiveLength) continue;

            // perpendicular distance from the beam axis
            double distToAxis = toTarget.subtract(look.scale(t)).length();

            // Dividing by maxLength rather than the current length keeps the cross-section at a
            // given distance unchanged while the beam grows.
            float normalizedT = (float) (t / maxLen);
            float[] size = getBeamSizeAt(data, normalizedT);
            float hitHalfW = size[0] / 2f;
            float hitHalfH = size[1] / 2f;
            // use the larger axis of the beam cross-section and entity bounding box for the cylinder test
            double beamRadius   = (double) Math.max(hitHalfW, hitHalfH);
            // Example: a box 0.6 wide and 1.8 tall gives an entity radius of 0.9, so a beam
            // half-size of 0.2 hits anything within 1.1 blocks of the axis.
            double entityRadius = (double) Math.max(target.getBbWidth(), target.getBbHeight()) / 2.0;

            if (distToAxis <= beamRadius + entityRadius) {
                // Damage is applied on every hold tick the target stays in range, with the caster
                // as both the direct and the causing entity of the magic damage.
                target.hurt(level.damageSources().indirectMagic(player, player), data.damage);
            }
        }
    }
}
