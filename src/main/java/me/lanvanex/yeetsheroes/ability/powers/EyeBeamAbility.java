/*
 * Runs per-player eye beams on the server. startBeam and stopBeam only queue requests in
 * concurrent maps keyed by player UUID, and the end-of-tick handler drains them. Queued starts
 * become active and are announced to tracking clients. Each active beam is then raycast from the
 * eye, shifted by its rotated offset, along the look direction; its length is synced and damage
 * applied. Stops collected at the start of the tick are applied only after that update, so a
 * stopped beam still runs one final tick. Beams with an explosion radius halt at the first
 * collider and explode there, while others pass through TransparentBlock blocks.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.ArrayList;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EyeBeamAbility {

    /**
     * Each player's whole pending list is taken at once by remove in onPlayerTick, so requests
     * added later wait for the next tick.
     */
    private static final Map<UUID, List<BeamData>> startBeamQueue = new ConcurrentHashMap<>();
    /**
     * A set, so repeated stop requests for the same beam id in one tick collapse into one.
     */
    private static final Map<UUID, Set<String>> stopBeamQueue = new ConcurrentHashMap<>();

    /**
     * Passes an explosion radius of 0, so the beam uses the transparent-passing raycast and never
     * explodes.
     */
    public static void startBeam(Player player, String beamId, Vec3 offset, float maxLength, float width, float height, float damage, float growthRate, PhaseKeyframe[] keyframes) {
        startBeamQueue.computeIfAbsent(player.getUUID(), k -> new ArrayList<>()).add(new BeamData(beamId, offset, maxLength, width, height, damage, 0f, growthRate, keyframes));
    }

    public static void startBeam(Player player, String beamId, Vec3 offset, float maxLength, float width, float height, float damage, float explosionRadius, float growthRate, PhaseKeyframe... keyframes) {
        startBeamQueue.computeIfAbsent(player.getUUID(), k -> new ArrayList<>()).add(new BeamData(beamId, offset, maxLength, width, height, damage, explosionRadius, growthRate, keyframes));
    }

    /**
     * Takes effect at the player's next server tick end, after the beam has been updated, and
     * damage applied, once more.
     */
    public static void stopBeam(Player player, String beamId) {
        stopBeamQueue.computeIfAbsent(player.getUUID(), k -> ConcurrentHashMap.newKeySet()).add(beamId);
    }

    /**
     * Only currentLength changes after construction; it is overwritten on every tick the beam is
     * active.
     */
    private static class BeamData {
        final String beamId;
        final Vec3 offset;
        final float maxLength;
        final float width;
        final float height;
        final float damage;
        final float explosionRadius;
        final float growthRate;
        final PhaseKeyframe[] keyframes;
        float currentLength = 0f;

        BeamData(String beamId, Vec3 offset, float maxLength, float width, float height, float damage, float explosionRadius, float growthRate, PhaseKeyframe[] keyframes) {
            this.beamId = beamId;
            this.offset = offset;
            this.maxLength = maxLength;
            this.width = width;
            this.height = height;
            this.damage = damage;
            this.explosionRadius = explosionRadius;
            this.growthRate = growthRate;
            this.keyframes = keyframes;
        }
    }

    /**
     * Starting a beam id that is already active replaces its BeamData through put, not a second
     * beam.
     */
    private static final Map<UUID, Map<String, BeamData>> ACTIVE_BEAMS = new ConcurrentHashMap<>();

    /**
     * Returns false for a beam that is still queued, because starts move into ACTIVE_BEAMS only
     * during the player's tick.
     */
    public static boolean isBeamActive(Player player, String beamId) {
        Map<String, BeamData> beams = ACTIVE_BEAMS.get(player.getUUID());
        return beams != null && beams.containsKey(beamId);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so this keeps the work to once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side players are ignored, which keeps raycasts, explosions and damage on the
        // server.
        if (!(event.player instanceof ServerPlayer sPlayer) || !(sPlayer.level() instanceof ServerLevel sLevel)) return;
        
        UUID uuid = sPlayer.getUUID();
        
        // 1. Activate beams queued for start
        List<BeamData> startRequests = startBeamQueue.remove(uuid);
        if (startRequests != null) {
            for (BeamData req : startRequests) {
                // Each start request also restarts the BEAM animation, even when a beam id only
                // replaces an existing one.
                ACTIVE_BEAMS.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(req.beamId, req);
                HeroModNetworkHandler.sendToPlayersTracking(
                        new SyncBeamStartPayload(uuid, req.beamId, req.offset, req.maxLength, req.width, req.height, req.keyframes),
                        sPlayer
                );
                // Play the beam animation
                ServerPlayerAnimationManager.startAnimation(sPlayer, ServerPlayerAnimationManager.AnimationType.BEAM, 0.5f);
            }
        }

        // 2. Collect beams queued for stop (applied after this tick's update)
        Set<String> stopIds = stopBeamQueue.remove(uuid);
        
        Map<String, BeamData> playerBeams = ACTIVE_BEAMS.get(uuid);
        // Returning here drops any stop ids already removed from the queue, since no active beam
        // could match them.
        if (playerBeams == null || playerBeams.isEmpty()) return;
        
        // 3. UPDATE ONLY ACTIVE BEAMS
        for (BeamData data : playerBeams.values()) {
            // The local offset is turned into world space from the current look before every
            // raycast, so it follows the player's aim.
            Vec3 worldOffset = transformOffset(sPlayer, data.offset);
            Vec3 origin = sPlayer.getEyePosition().add(worldOffset);
            Vec3 direction = sPlayer.getLookAngle();
            
            float newLength;
            // Explosive beams use one plain clip, so even transparent blocks stop them, and they
            // explode at the hit block's centre on every tick the hit persists.
            if (data.explosionRadius > 0f) {
                ClipContext ctx = new ClipContext(origin, origin.add(direction.scale(data.maxLength)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sPlayer);
                BlockHitResult hit = sLevel.clip(ctx);
                // On a MISS the clip location is the ray's end point, so the length comes out as
                // maxLength.
                newLength = (float) hit.getLocation().distanceTo(origin);
                if (hit.getType() != HitResult.Type.MISS) {
                    Vec3 hitPos = hit.getBlockPos().getCenter();
                    sLevel.explode(sPlayer, hitPos.x, hitPos.y, hitPos.z, data.explosionRadius, Level.ExplosionInteraction.TNT);
                }
            } else {
                newLength = getBeamLengthIgnoringTransparent(sLevel, origin, direction, data.maxLength, sPlayer);
            }

            data.currentLength = newLength;
            // The length is sent every tick for every beam, whether or not it changed.
            HeroModNetworkHandler.sendToPlayersTracking(new SyncBeamLengthPayload(uuid, data.beamId, data.currentLength), sPlayer);

            // Damage repeats on each tick that a target stays inside the beam.
            if (data.damage > 0) {
                applyBeamDamage(sLevel, sPlayer, data, origin, data.currentLength);
            }
        }
        
        if (stopIds != null) {
            for (String beamId : stopIds) {
                if (playerBeams.remove(beamId) != null) {
                    HeroModNetworkHandler.sendToPlayersTracking(new SyncBeamStopPayload(uuid, beamId), sPlayer);
                }
            }
            // The animation stops only once the last of the player's beams is removed.
            if (playerBeams.isEmpty()) {
                ACTIVE_BEAMS.remove(uuid);
                ServerPlayerAnimationManager.stopAnimation(sPlayer, ServerPlayerAnimationManager.AnimationType.BEAM);
            }
        }
    }

    /**
     * Repeats clips, stepping past each TransparentBlock hit, until an opaque collider, a miss, or
     * the length budget runs out.
     */
    private static float getBeamLengthIgnoringTransparent(ServerLevel level, Vec3 start, Vec3 direction, float maxLength, LivingEntity caster) {
        float remaining = maxLength;
        Vec3 currentStart = start;
        float totalDistance = 0f;
        
        // Stops once less than 0.01 of the length budget is left, so the loop cannot run forever.
        while (remaining > 0.01f) {
            Vec3 end = currentStart.add(direction.scale(remaining));
            BlockHitResult hit = level.clip(new ClipContext(currentStart, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
            
            if (hit.getType() == HitResult.Type.MISS) {
                return totalDistance + remaining;
            }
            
            float hitDist = (float) hit.getLocation().distanceTo(currentStart);
            BlockState state = level.getBlockState(hit.getBlockPos());
            if (!(state.getBlock() instanceof TransparentBlock)) {
                return totalDistance + hitDist;
            }
            
            // Continue raycast past the transparent block
            Vec3 newStart = hit.getLocation().add(direction.scale(0.01));
            // The 0.01 nudge moves the next clip past the surface just hit. For example, with
            // maxLength 20 and glass at distance 5, totalDistance becomes 5.01 and remaining
            // 14.99.
            totalDistance += hitDist + 0.01f;
            remaining = maxLength - totalDistance;
            currentStart = newStart;
        }
        // Reached only when the transparent steps have used up the budget.
        return maxLength;
    }

    /**
     * Builds a right, up and forward basis in which up is always world up, so a y offset stays
     * vertical at any pitch. Looking along (0,0,1), up cross forward gives right = (1,0,0).
     */
    private static Vec3 transformOffset(Player player, Vec3 localOffset) {
        Vec3 forward = player.getLookAngle();
        Vec3 up = new Vec3(0, 1, 0);
        // Cross world up with forward unless looking almost straight up/down
        Vec3 right;
        // Near straight up or down the cross product is close to zero length, and normalizing it
        // would not give a usable axis.
        if (Math.abs(forward.y) > 0.9999) {
            // Use a stable fallback if purely vertical
            right = new Vec3(1, 0, 0);
        } else {
            right = up.cross(forward).normalize();
        }
        
        return right.scale(localOffset.x)
                    .add(up.scale(localOffset.y))
                    .add(forward.scale(localOffset.z));
    }

    /**
     * Treats the beam as a tube around the look axis, from origin to the current length, with a
     * radius taken from the keyframed size at each depth.
     */
    private static void applyBeamDamage(ServerLevel level, ServerPlayer player, BeamData data, Vec3 origin, float effectiveLength) {
        Vec3 look = player.getLookAngle();
        float maxLen = data.maxLength;
        Vec3 tip = origin.add(look.scale(effectiveLength));
        
        // Build an AABB around the beam segment (not the full maxLength)
        AABB searchBox = new AABB(
                Math.min(origin.x, tip.x), Math.min(origin.y, tip.y), Math.min(origin.z, tip.z),
                Math.max(origin.x, tip.x), Math.max(origin.y, tip.y), Math.max(origin.z, tip.z)
        ).inflate(Math.max(data.width, data.height) * 2.0f + 2.0f);

        // The inflate margin allows for the beam's width or height plus the target's size, so
        // entities near the tube are still tested.
        List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                e -> e.isAlive() && !e.getUUID().equals(player.getUUID()));

        for (LivingEntity target : candidates) {
            // Distance from the entity's bounding box center to the beam axis
            Vec3 toTarget = target.getBoundingBox().getCenter().subtract(origin);
            // look is a unit vector, so this dot product is the distance along the beam from the
            // origin.
            double t = toTarget.dot(look); // projection along beam axis
            if (t < 0 || t > effectiveLength) continue; // before origin or past the tip
            // Subtracting the along-axis part leaves the perpendicular distance from the target
            // centre to the beam axis.
            double distToAxis = toTarget.subtract(look.scale(t)).length();
            
            // Get the dynamic beam radius at this specific depth
            float[] size = getBeamSizeAt(data, (float)(t / maxLen));
            // Depth is scaled against maxLength, not the current length. With maxLength 20 and t =
            // 5, the keyframes are sampled at 0.25.
            float halfW = size[0] / 2.0f;
            float halfH = size[1] / 2.0f;
            // Taking the larger half-size treats the cross-section as a circle.
            double maxHalf = Math.max(halfW, halfH);
            
            // Add entity's own bounding radius to be forgiving
            double entityRadius = Math.max(target.getBbWidth(), target.getBbHeight()) / 2.0;
            // For a 2 by 1 beam (maxHalf 1) and a 0.6 by 1.95 target (radius 0.975), a hit needs
            // an axis distance of at most 1.975.
            if (distToAxis <= maxHalf + entityRadius) {
                // The player is both the direct and the causing entity of the explosion damage
                // source.
                target.hurt(level.damageSources().explosion(player, player), data.damage);
            }
        }
    }

    /** Interpolates beam dimensions based on normalized position (t=0 at origin, t=1 at max length). */
    private static float[] getBeamSizeAt(BeamData data, float t) {
        PhaseKeyframe[] frames = data.keyframes;
        if (frames == null || frames.length == 0) {
            return new float[]{data.width, data.height};
        }
        // A single keyframe fixes the size and ignores the beam's own width and height.
        if (frames.length == 1) {
            return new float[]{frames[0].sizeX(), frames[0].sizeY()};
        }

        // Find the keyframe segment where 't' lies
        float scaled = t * (frames.length - 1);
        // With three frames and t = 0.75, scaled is 1.5, so lo is 1 and frac is 0.5, halfway
        // between frames 1 and 2. At t = 1, lo clamps to 1 with frac 1, which gives exactly
        // frames[2].
        int lo = Mth.clamp((int) scaled, 0, frames.length - 2);
        float frac = scaled - lo;

        PhaseKeyframe from = frames[lo];
        PhaseKeyframe to = frames[lo + 1];

        float w = Mth.lerp(frac, from.sizeX(), to.sizeX());
        float h = Mth.lerp(frac, from.sizeY(), to.sizeY());
        return new float[]{w, h};
    }
}
