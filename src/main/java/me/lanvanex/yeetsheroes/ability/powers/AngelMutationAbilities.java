/*
 * Server-side gliding ability. startGlide adds the player to glidingQueue and resets their dive
 * state. onGlide then rewrites that player's motion at the end of each of their server ticks.
 * Horizontal motion follows the look direction with drag. Vertical motion follows pitch, with a
 * building dive speed and a boost when pulling up. Descent is stopped just above ground found
 * within 25 blocks, and anyone the player touches at speed takes damage, at most once per 20 ticks
 * per target. stopGlide and onPlayerDeath clear the player's entries in all four per-player maps
 * and stop the gliding animation.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.event.DelayedTaskScheduler;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AngelMutationAbilities {
    /**
     * Players currently gliding. onGlide does nothing for a player who is not in this set.
     */
    public static final Set<UUID> glidingQueue = ConcurrentHashMap.newKeySet();
    /**
     * For each glider, maps each struck entity's UUID to the game time of its last hit. This
     * enforces the 20-tick gap between hits on the same target, and it is cleared on stop and on
     * death.
     */
    private static final Map<UUID, Map<UUID, Long>> lastHitTimes = new ConcurrentHashMap<>();

    // Physics constants
    private static final double BASE_SPEED = 0.75;
    /**
     * Lift per tick, scaled by pitchFactor: looking straight up (pitchFactor 1) adds 0.45 to
     * vertical speed.
     */
    private static final double LIFT_FACTOR = 0.45;
    private static final double GRAVITY = 0.04;
    /**
     * Horizontal velocity is multiplied by this each tick before the look push is added. With a
     * steady push v, speed settles at v/(1-0.82), so at level pitch BASE_SPEED 0.75 settles near
     * 4.17 per tick.
     */
    private static final double DRAG_FACTOR = 0.82;
    /**
     * Caps upward speed after a pull-up boost and downward speed in normal flight. Dive speed is
     * capped by MAX_DIVE_VELOCITY instead.
     */
    private static final double TERMINAL_VELOCITY = 1.5;

    // Damage scaling
    private static final double DAMAGE_FACTOR = 4.0;
    /**
     * Damage is collision speed times DAMAGE_FACTOR, so this cap is reached at speed 3.5.
     */
    private static final float MAX_DAMAGE = 14.0F;

    // Extended dive mechanics
    private static final double DIVE_ACCELERATION = 0.06;
    /**
     * Cumulative dive speed grows by DIVE_ACCELERATION per diving tick up to this, so it takes
     * about 42 ticks from zero to reach.
     */
    private static final double MAX_DIVE_VELOCITY = 2.5;
    /**
     * For example, 2.0 becomes 1.9 after one normal-flight tick.
     */
    private static final double VELOCITY_DECAY = 0.95; // Per tick decay when not diving
    /**
     * On a pull-up, 70% of the stored dive speed becomes upward speed and the remaining 30% is
     * kept.
     */
    private static final double BOOST_CONVERSION = 0.7; // Percentage of velocity to convert to boost
    private static final double MIN_DIVE_VELOCITY = 0.3; // Minimum velocity required to trigger boost

    // Track cumulative dive velocity for each player
    private static final Map<UUID, Double> cumulativeVelocity = new ConcurrentHashMap<>();

    // Track if player was recently diving (for boost calculation)
    private static final Map<UUID, Boolean> wasDiving = new ConcurrentHashMap<>();

    /**
     * Turns flying off and pushes the change to the client at once, then one tick later turns it
     * back on only for holders of the FLIGHT passive. Dive speed and diving flag start at zero, so
     * no boost carries over from an earlier glide.
     */
    public static void startGlide(ServerPlayer player) {
        UUID playerUUID = player.getUUID();
        Level level = player.level();

        // Immediately disable flying
        player.getAbilities().flying = false;
        player.onUpdateAbilities();

        // The delayed task captures this player and rechecks the passive when it runs, not when it
        // is scheduled.
        DelayedTaskScheduler.schedule(() -> {
            if (PassiveAbilityManager.hasAbilityType(player.getUUID(), PassiveAbilityManager.PassiveAbilityType.FLIGHT)) {
                player.getAbilities().flying = true;
                player.onUpdateAbilities();
            }
        }, 1);

        // Joining the queue is what makes onGlide drive this player from their next end-of-tick
        // onward.
        glidingQueue.add(playerUUID);
        cumulativeVelocity.put(playerUUID, 0.0);
        wasDiving.put(playerUUID, false);

        // Server-side animation trigger
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            ServerPlayerAnimationManager.startAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.GLIDING, 1);
        }
    }

    /**
     * Removing the lastHitTimes entry means the next glide starts with no hit cooldowns against
     * anyone.
     */
    public static void stopGlide(ServerPlayer player) {
        UUID playerUUID = player.getUUID();
        Level level = player.level();

        player.getAbilities().flying = false;
        player.onUpdateAbilities();

        DelayedTaskScheduler.schedule(() -> {
            if (PassiveAbilityManager.hasAbilityType(player.getUUID(), PassiveAbilityManager.PassiveAbilityType.FLIGHT)) {
                player.getAbilities().flying = true;
                player.onUpdateAbilities();
            }
        }, 1);

        glidingQueue.remove(playerUUID);
        lastHitTimes.remove(playerUUID);
        cumulativeVelocity.remove(playerUUID);
        wasDiving.remove(playerUUID);

        // Server-side animation stop
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            ServerPlayerAnimationManager.stopAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.GLIDING);
        }
    }

    /**
     * Runs for any player death, gliding or not; removing absent keys changes nothing. Flying is
     * turned off here with no delayed restore.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            UUID playerUUID = player.getUUID();
            glidingQueue.remove(playerUUID);
            lastHitTimes.remove(playerUUID);
            cumulativeVelocity.remove(playerUUID);
            wasDiving.remove(playerUUID);

            player.getAbilities().flying = false;
            player.onUpdateAbilities();

            // Server-side animation stop on death
            if (!player.level().isClientSide && player instanceof ServerPlayer serverPlayer) {
                ServerPlayerAnimationManager.stopAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.GLIDING);
            }
        }
    }

    /**
     * Acts only at the END phase, only on the server, and only for queued players.
     */
    @SubscribeEvent
    public static void onGlide(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID playerUUID = player.getUUID();
        Level level = player.level();
        if (level.isClientSide) return;

        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (glidingQueue.contains(playerUUID)) {
            // Sets flying on every glide tick, overriding the off state that startGlide set.
            player.getAbilities().flying = true;
            player.onUpdateAbilities();

            Vec3 currentMotion = serverPlayer.getDeltaMovement();
            Vec3 lookDir = serverPlayer.getLookAngle();
            // Horizontal part of the look direction. Looking straight up or down makes it near
            // zero, and Minecraft's Vec3.normalize then returns a zero vector.
            Vec3 horizontalDir = new Vec3(lookDir.x, 0, lookDir.z).normalize();

            double pitch = player.getXRot();
            // Minecraft pitch is positive when looking down, so pitchFactor is +1 straight up, -1
            // straight down and 0 level; for example, 30 degrees down gives -0.5.
            double pitchFactor = -Math.sin(Math.toRadians(pitch));

            // Detect diving state
            boolean isDiving = pitchFactor < -0.1 && currentMotion.y < 0;
            boolean isPullingUp = pitchFactor > 0.1 && wasDiving.getOrDefault(playerUUID, false);

            // Update cumulative velocity based on action
            double currentCumulativeVel = cumulativeVelocity.getOrDefault(playerUUID, 0.0);
            double newVerticalVel;

            if (isDiving) {
                // Accelerate downward
                currentCumulativeVel += DIVE_ACCELERATION;
                currentCumulativeVel = Math.min(currentCumulativeVel, MAX_DIVE_VELOCITY);
                // Vertical speed comes only from the stored dive speed, ignoring current motion;
                // for example, ten diving ticks from zero give -0.6.
                newVerticalVel = -currentCumulativeVel;
                wasDiving.put(playerUUID, true);
            } else if (isPullingUp && currentCumulativeVel > MIN_DIVE_VELOCITY) {
                // Pull up after diving - apply boost based on accumulated velocity
                double boostAmount = currentCumulativeVel * BOOST_CONVERSION;
                // Example: stored 1.0, current y -1.0, pitchFactor 0.5 gives -1.0 + 0.225 + 0.7 =
                // -0.075. wasDiving stays true, so the next pull-up tick can boost again while the
                // remaining 30% still exceeds MIN_DIVE_VELOCITY.
                newVerticalVel = currentMotion.y + (pitchFactor * LIFT_FACTOR) + boostAmount;
                newVerticalVel = Math.min(newVerticalVel, TERMINAL_VELOCITY);
                currentCumulativeVel *= (1.0 - BOOST_CONVERSION); // Consume most of the velocity
            } else {
                // Normal flight - decay cumulative velocity
                newVerticalVel = currentMotion.y + (pitchFactor * LIFT_FACTOR);
                // Gravity is applied only in this branch, and only the downward side is clamped
                // here.
                newVerticalVel = Math.max(newVerticalVel - GRAVITY, -TERMINAL_VELOCITY);
                currentCumulativeVel *= VELOCITY_DECAY;
                wasDiving.put(playerUUID, false);
            }

            // Store updated velocity
            cumulativeVelocity.put(playerUUID, Math.max(0, currentCumulativeVel));

            // Calculate horizontal movement
            double horizontalSpeed = BASE_SPEED * (1 - Math.abs(pitchFactor));
            // Vertical motion is left at zero here and set separately below.
            Vec3 newMotion = new Vec3(
                    currentMotion.x * DRAG_FACTOR + horizontalDir.x * horizontalSpeed,
                    0,
                    currentMotion.z * DRAG_FACTOR + horizontalDir.z * horizontalSpeed
            );

            // Find ground
            int groundLevel = Integer.MIN_VALUE;
            BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
            // Scans 1 to 25 blocks under the player for the first block with a collision shape or
            // any fluid, and takes its top face as ground. If nothing is found, groundLevel stays
            // at Integer.MIN_VALUE and the ground check below never triggers.
            for (int i = 1; i <= 25; i++) {
                checkPos.set(player.getX(), player.getY() - i, player.getZ());
                if (!level.getBlockState(checkPos).getCollisionShape(level, checkPos).isEmpty() ||
                        !level.getBlockState(checkPos).getFluidState().isEmpty()) {
                    groundLevel = checkPos.getY() + 1;
                    break;
                }
            }

            // Apply vertical physics
            double verticalSpeed = newVerticalVel;
            double effectiveY = player.getY();

            // If descending would bring the feet to within half a block of ground, the player is
            // placed at ground + 0.5 and dive state is cleared. Example: ground 64, y 65, speed -1
            // gives 64 <= 64.5, so the player is set to y 64.5.
            if (verticalSpeed < 0 && effectiveY + verticalSpeed <= groundLevel + 0.5) {
                verticalSpeed = 0;
                effectiveY = groundLevel + 0.5;
                player.setPos(player.getX(), effectiveY, player.getZ());
                wasDiving.put(playerUUID, false);
                cumulativeVelocity.put(playerUUID, 0.0);
            }

            // Height limit check
            double maxHeight = level.getMaxBuildHeight() + 50.0;
            // Above 50 blocks over the build limit, upward speed is replaced by a slight descent,
            // while downward speed is kept.
            if (player.getY() >= maxHeight) {
                verticalSpeed = verticalSpeed > 0 ? -0.1 : verticalSpeed;
            }

            serverPlayer.setDeltaMovement(new Vec3(newMotion.x, verticalSpeed, newMotion.z));
            // Marks the motion to be sent to the client, so the server-set velocity takes effect
            // there.
            serverPlayer.hurtMarked = true;

            // Collision detection
            double collisionSpeed = player.getDeltaMovement().length();
            if (collisionSpeed > 0.1) {
                AABB checkArea = player.getBoundingBox().inflate(0.5, 0.3, 0.5);
                List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, checkArea,
                        e -> e != player && e.isAlive());

                if (!nearby.isEmpty()) {
                    long currentTime = level.getGameTime();
                    Map<UUID, Long> playerHitTimes = lastHitTimes.computeIfAbsent(playerUUID, k -> new ConcurrentHashMap<>());

                    for (LivingEntity target : nearby) {
                        UUID targetUUID = target.getUUID();

                        long lastHitTime = playerHitTimes.getOrDefault(targetUUID, 0L);
                        // The same target can be hit again only after 20 game ticks. An entity
                        // never hit reads as time 0.
                        if (currentTime - lastHitTime >= 20) {
                            // Scale damage with velocity
                            float baseDamage = (float)(collisionSpeed * DAMAGE_FACTOR);
                            float scaledDamage = Math.min(baseDamage, MAX_DAMAGE);

                            target.hurt(player.damageSources().playerAttack(player), scaledDamage);

                            // Pushes the target along the glider's motion with a strength of half
                            // the collision speed.
                            Vec3 knockback = player.getDeltaMovement().normalize().scale(collisionSpeed * 0.5);
                            target.setDeltaMovement(target.getDeltaMovement().add(knockback));

                            playerHitTimes.put(targetUUID, currentTime);
                        }
                    }
                }
            }
        }
    }
}
