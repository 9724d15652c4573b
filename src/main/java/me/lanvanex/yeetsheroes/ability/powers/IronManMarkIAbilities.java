/*
 * Runs the server side of a powered suit's abilities: a refuel menu, a flamethrower, a
 * chest-mounted missile and jet boots. Most public entry points only add the player's UUID to a
 * concurrent queue set, and a matching PlayerTickEvent handler then consumes that entry at the END
 * phase on the server, so the work happens on the player's tick. The flamethrower and jet boots
 * keep a per-player timer map: a start method puts 0, each hold call increments it only if
 * present, and stop removes it. The hold effects therefore need a start first. The missile toggles
 * a "loaded" flag on the chestplate, so one call loads and the next call fires.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;
import me.lanvanex.yeetsheroes.event.CheckMethod;
import me.lanvanex.yeetsheroes.event.DelayedTaskScheduler;
import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;
import me.lanvanex.yeetsheroes.particle.ModParticles;
import me.lanvanex.yeetsheroes.screen.custom.IronManMarkIRefuelMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IronManMarkIAbilities {

    /**
     * Set of players waiting for the refuel menu; being a set, several requests in one tick
     * collapse into a single menu opening.
     */
    private static final Set<UUID> refuelQueue = ConcurrentHashMap.newKeySet();

    /**
     * Only records the request; the menu is opened later by onRefuel on the server tick.
     */
    public static void refuel(Player player) { refuelQueue.add(player.getUUID()); }

    @SubscribeEvent
    public static void onRefuel(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in START and END phases; filtering to END keeps each queued
        // request from being handled twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        UUID uuid = player.getUUID();
        // The client-side copy of the player never consumes the queue, so the entry stays until
        // the server-side tick sees it.
        if (!player.level().isClientSide && player instanceof ServerPlayer spl && refuelQueue.contains(uuid)) {
            // Removed before opening so the menu opens once per request, not again on the next
            // tick.
            refuelQueue.remove(uuid);
            // The menu is built with only the window id and inventory, with the lambda's third
            // player argument unused, and titled by the translation key.
            spl.openMenu(new SimpleMenuProvider(
                (windowId, playerInventory, p) -> new IronManMarkIRefuelMenu(windowId, playerInventory),
                Component.translatable("gui.yeetsheroes.refuel")
            ));
        }
    }

    /**
     * Present key means the flamethrower is active; the value counts hold calls since start and
     * drives particle density in onFlamethrowerHold.
     */
    public static final Map<Player, Integer> flamethrowerTimer = new HashMap<>();
    /**
     * Marks players for whom the fuel draw check can be skipped; set on start and managed by the
     * periodic fuel step in onFlamethrowerHold.
     */
    private static final Set<UUID> withinFuelUse = ConcurrentHashMap.newKeySet();

    /**
     * Start requests waiting for the next server tick of that player.
     */
    private static final Set<UUID> startFlamethrowerQueue = ConcurrentHashMap.newKeySet();

    public static void startFlamethrower(Player player) { startFlamethrowerQueue.add(player.getUUID()); }

    @SubscribeEvent
    public static void onFlamethrowerStart(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID uuid = player.getUUID();

        if (!player.level().isClientSide && player instanceof ServerPlayer spl && startFlamethrowerQueue.contains(uuid)) {
            startFlamethrowerQueue.remove(uuid);

            // Being underwater both cancels any running flamethrower and prevents a new start.
            if (player.isUnderWater()) { flamethrowerTimer.remove(spl); return; } // If underwater remove timer

            // If no fuel, return without starting the timer
            if (CheckMethod.nbtStorage(spl, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL)) return;
            // When this call returns true the timer is not started; instead a small flame puff is
            // shown beside the player and the method returns.
            if (IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(spl, 0, 1)) {
                // Sends particles when no fuel left to let player know, and returns to prevent timer act
                if (spl.level() instanceof ServerLevel serverLevel) {
                    Vec3 look = spl.getLookAngle();

                    // Uses body yaw rather than head yaw, so the puff follows the torso.
                    float yawRad = (float) Math.toRadians(spl.yBodyRot);

                    // Example: with yBodyRot 0, offsetX = 0.6 and offsetZ = 0; after the default
                    // pose factor 1.5 below this becomes 0.9 blocks along x.
                    double offsetX = Math.cos(yawRad) * 0.6;
                    double offsetY = 0.6;
                    double offsetZ = Math.sin(yawRad) * 0.6;

                    // Account for player size change too based on pose
                    double playerSize = switch (player.getPose()) {
                        case CROUCHING  -> 1.2;
                        case SWIMMING   -> 1.0;
                        case FALL_FLYING -> 1.8;
                        case SLEEPING   -> 0.8;
                        default         -> 1.5;
                    };

                    // Example in the default pose (factor 1.5): spawnY = y + 0.6 * 1.5 = y + 0.9,
                    // roughly chest height.
                    double spawnX = spl.getX() + offsetX * playerSize;
                    double spawnY = spl.getY() + offsetY * playerSize;
                    double spawnZ = spl.getZ() + offsetZ * playerSize;

                    double spread = 0.1;
                    double speed = 0.22;

                    // Direction is the look vector scaled by 0.22 plus up to ±0.05 random jitter
                    // per axis.
                    double dx = look.x * speed + (Math.random() - 0.5) * spread;
                    double dy = look.y * speed + (Math.random() - 0.5) * spread;
                    double dz = look.z * speed + (Math.random() - 0.5) * spread;

                    // With a count of 2, vanilla treats dx, dy, dz as random spread offsets and
                    // the final 0.0 as speed, so the look direction here only shapes the spread
                    // box.
                    serverLevel.sendParticles(
                        ParticleTypes.FLAME,
                        spawnX, spawnY, spawnZ,
                        2,
                        dx, dy, dz,
                        0.0
                    );
                }
                return;
            }

            // Starting (or restarting) resets the count to 0, so particle density builds up again
            // from nothing.
            flamethrowerTimer.put(spl, 0); // < This is what controls the behavior of flamethrower, reset timer
            withinFuelUse.add(uuid);

            // Start left arm lift animation
            ServerPlayerAnimationManager.startAnimation(
                spl,
                ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT,
                0.5F // OVERALL_SLOWDOWN
            );
        }
    }

    /**
     * Can be called from either side; the map entry is removed in every case, but the animation
     * stop is only sent from the server.
     */
    public static void stopFlamethrower(Player player) {
        flamethrowerTimer.remove(player);

        // Stop left arm lift animation
        if (!player.level().isClientSide && player instanceof ServerPlayer spl) {
            ServerPlayerAnimationManager.stopAnimation(
                spl,
                ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT
            );
        }
    }

    /**
     * Its shouldExecute decides when onFlamethrowerHold takes the next fuel step; 200 is the same
     * figure used below as the delay for clearing withinFuelUse.
     */
    private static final CheckMethod flamethrowerChecker = new CheckMethod(200);

    private static final Set<UUID> holdFlamethrowerQueue = ConcurrentHashMap.newKeySet();

    /**
     * The increment happens immediately on the calling side, while the effects wait for the tick
     * handler; without a prior start the timer stays absent and the tick handler returns early.
     */
    public static void holdFlamethrower(Player player) {
        flamethrowerTimer.computeIfPresent(player, (p, t) -> t + 1);
        holdFlamethrowerQueue.add(player.getUUID());
    }

    @SubscribeEvent
    public static void onFlamethrowerHold(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        UUID uuid = player.getUUID();

        if (!player.level().isClientSide && player instanceof ServerPlayer spl) {
            Level level = spl.level();

            if (holdFlamethrowerQueue.contains(uuid)) {
                holdFlamethrowerQueue.remove(uuid);

                if (player.isUnderWater()) { flamethrowerTimer.remove(spl); return; } // If underwater remove timer

                // Only runs on server while the flamethrower timer is active
                if (level.isClientSide || !flamethrowerTimer.containsKey(spl)) return;
                // If no fuel, return
                if (CheckMethod.nbtStorage(spl, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL)) return;

                // Outside a fuel-use window the call with arguments 0, 0 acts as a gate: a true
                // result stops this tick's effects.
                if (!withinFuelUse.contains(uuid) && IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(spl, 0, 0)) return;

                // On a fuel step the flag is cleared, a task is scheduled to clear it again after
                // a delay of 200, and the call with 0, 1 runs; a true result leaves the flag
                // cleared and skips the effects.
                if (flamethrowerChecker.shouldExecute(spl)) {
                    withinFuelUse.remove(uuid);
                    DelayedTaskScheduler.schedule(() -> {
                        withinFuelUse.remove(uuid);
                    }, 200);

                    if (IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(spl, 0, 1)) return;

                    withinFuelUse.add(uuid);
                }

                int timer = flamethrowerTimer.get(spl);
                // Quadratic ramp capped at 25: timer 7 gives 49/50 = 0 particles, timer 10 gives
                // 100/50 = 2, timer 36 gives 1296/50 = 25 and any larger timer stays at 25.
                int particleCount = Math.min(timer*timer / 50, 25);

                Vec3 look = spl.getLookAngle();

                // Previous-tick rotations are used for yaw and pitch, while the particle direction
                // uses the current look vector.
                float yawRad = (float) Math.toRadians(spl.yRotO);
                float pitchRad = (float) Math.toRadians(spl.xRotO);

                // Position in front of hand (hand relative coordinates)
                double sideX = -Math.cos(yawRad);
                double sideZ = -Math.sin(yawRad);
                // (sideX, sideZ) points to the player's right, so the negative offset moves the
                // spawn to the left hand; at yaw 0 this is +0.4 on x.
                double sideOffset = -0.4; // left hand

                double dirY = -Math.sin(pitchRad);
                double verticalOffset = 1.4; // raise to chest level

                // These equal the x and z of the vanilla look vector, -sin(yaw)·cos(pitch) and
                // cos(yaw)·cos(pitch), so the forward offset follows where the player faces.
                double forwardX = Math.cos(yawRad + Math.PI/2) * Math.cos(pitchRad);
                double forwardZ = Math.sin(yawRad + Math.PI/2) * Math.cos(pitchRad);
                double forwardOffset = 0.8; // push in front of arm

                // Account for player size change too based on pose
                double playerSize = switch (player.getPose()) {
                    case CROUCHING  -> 1.2;
                    case SWIMMING   -> 1.0;
                    case FALL_FLYING -> 1.8;
                    case SLEEPING   -> 0.8;
                    default         -> 1.5;
                };

                // Combine hand offsets with player position
                double spawnX = spl.getX() + (sideX * sideOffset + forwardX * forwardOffset) * playerSize;
                // Example at yaw 0, pitch 0, default pose: spawn = (x + 0.6, y + 2.1, z + 1.2),
                // i.e. (0.4 side + 0 forward x, 1.4 up, 0.8 forward z) each times 1.5.
                double spawnY = spl.getY() + (verticalOffset + dirY * forwardOffset) * playerSize;
                double spawnZ = spl.getZ() + (sideZ * sideOffset + forwardZ * forwardOffset) * playerSize;

                double spread = 0.15;
                double speed = 0.5;
                // Each particle's path is sampled 15 times (steps 0 to 14); with a speed near 0.5
                // per step that reaches about 7 blocks ahead.
                double stepCount = 15.0;

                // Server side only
                if (spl.level() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < particleCount; i++) {
                        double dx = look.x * speed + (Math.random() - 0.5) * spread;
                        double dy = look.y * speed + (Math.random() - 0.5) * spread;
                        double dz = look.z * speed + (Math.random() - 0.5) * spread;

                        // A count of 0 makes vanilla send one particle moving along (dx, dy, dz)
                        // multiplied by the final 1.0, so each loop iteration is one visible
                        // flame.
                        serverLevel.sendParticles(ModParticles.FLAMETHROWER_PARTICLES.get(),
                            spawnX, spawnY, spawnZ, 0, dx, dy, dz, 1.0);

                        // Shared by all 15 steps of this one particle; once any step hits
                        // something, the later steps do nothing.
                        AtomicBoolean rayHit = new AtomicBoolean(false);

                        for (int step = 0; step < stepCount; step++) {
                            // The loop variable is not effectively final, so the lambda needs this
                            // copy.
                            final int finalStep = step; // Copy captured by the delayed task

                            // The step index doubles as the delay, so samples further along the
                            // path run later, roughly tracking the moving particle.
                            DelayedTaskScheduler.schedule(() -> {
                                if (rayHit.get()) return;

                                Vec3 flamePos = new Vec3(
                                    spawnX + dx * finalStep,
                                    spawnY + dy * finalStep,
                                    spawnZ + dz * finalStep
                                );

                                // The path point is the spawn plus the particle velocity times the
                                // step number, a straight line with no gravity.
                                BlockPos pos = BlockPos.containing(flamePos);
                                BlockState block = serverLevel.getBlockState(pos);

                                // Place fire
                                if (block.canBeReplaced() && block.getFluidState().isEmpty() &&
                                    Blocks.FIRE.defaultBlockState().canSurvive(serverLevel, pos)) {
                                    // Fire is only placed into replaceable, fluid-free space where
                                    // fire can survive, and is given AGE 10.
                                    serverLevel.setBlockAndUpdate(pos,
                                        Blocks.FIRE.defaultBlockState().setValue(FireBlock.AGE, 10));
                                }

                                // The hit check runs after fire placement, so the blocking step
                                // can still ignite its own block; solid collision or any fluid
                                // ends the path.
                                if (!block.getCollisionShape(serverLevel, pos).isEmpty() || !block.getFluidState().isEmpty()) {
                                    rayHit.set(true);
                                }

                                AABB hitBox = new AABB(flamePos, flamePos).inflate(0.4);
                                // Passing spl excludes the user, and the predicate excludes every
                                // other player, so only non-player entities within 0.4 of the
                                // point are hit.
                                List<Entity> targets = serverLevel.getEntities(spl, hitBox, e -> !(e instanceof Player));

                                for (Entity target : targets) {
                                    // Each step that touches an entity adds 60 fire ticks and
                                    // deals 7.5 fire damage, so overlapping particles and steps
                                    // can hit the same target repeatedly.
                                    target.setRemainingFireTicks(target.getRemainingFireTicks() + 60);
                                    target.hurt(level.damageSources().onFire(), 7.5f);
                                }

                            }, finalStep);
                        }
                    }
                }
            }
        }
    }

    /**
     * Missile requests waiting for the next server tick.
     */
    private static final Set<UUID> manuallyDeployedMissileQueue = ConcurrentHashMap.newKeySet();

    public static void manuallyDeployedMissile(Player player) { manuallyDeployedMissileQueue.add(player.getUUID()); }

    private static boolean isChestplateLoaded (Player player) {
        // Vanilla orders the armor list feet, legs, chest, head, so index 2 is the chestplate.
        ItemStack chestplate = player.getInventory().armor.get(2);

        if (!chestplate.isEmpty()) {
            CompoundTag tag = chestplate.get(ModDataComponentTypes.ITEM_STORED_2.get());

            // A missing tag or missing "loaded" key both count as not loaded, since getBoolean
            // returns false for an absent key.
            return tag != null && tag.getBoolean("loaded");
        }

        return false;
    }

    private static void clearChestplateLoaded (Player player) {
        ItemStack chestplate = player.getInventory().armor.get(2);

        if (!chestplate.isEmpty()) {
            CompoundTag tag = chestplate.get(ModDataComponentTypes.ITEM_STORED_2.get());

            // Only writes back when the flag is set, leaving an unloaded chestplate's component
            // untouched.
            if (tag != null && tag.getBoolean("loaded")) {
                tag.putBoolean("loaded", false);
                chestplate.set(ModDataComponentTypes.ITEM_STORED_2.get(), tag);
            }
        }
    }

    private static void saveMissileLoadedToChestplate(Player player) {
        ItemStack chestplate = player.getInventory().armor.get(2);

        if (!chestplate.isEmpty()) {
            // A fresh tag replaces the whole ITEM_STORED_2 component, so any other keys stored
            // there are dropped.
            CompoundTag tag = new CompoundTag();
            tag.putBoolean("loaded", true);
            chestplate.set(ModDataComponentTypes.ITEM_STORED_2.get(), tag);
        }
    }

    @SubscribeEvent
    public static void onManuallyDeployedMissile(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID uuid = player.getUUID();

        if (!player.level().isClientSide && player instanceof ServerPlayer spl) {
            Level level = spl.level();

            if (manuallyDeployedMissileQueue.contains(uuid)) {
                manuallyDeployedMissileQueue.remove(uuid);

                // An empty launcher uses the request to load instead of firing.
                if (!isChestplateLoaded(spl)) {
                    ItemStack main = spl.getMainHandItem();
                    ItemStack off  = spl.getOffhandItem();

                    // The offhand is checked first, so with missiles in both hands only the
                    // offhand one is used.
                    if (off.getItem() == ModItems.MISSILE.get()) {
                        // Creative-style instabuild players load without losing an item.
                        if(!spl.getAbilities().instabuild) off.shrink(1);
                        saveMissileLoadedToChestplate(spl);
                    } else if (main.getItem() == ModItems.MISSILE.get()) {
                        if(!spl.getAbilities().instabuild) main.shrink(1);
                        saveMissileLoadedToChestplate(spl);
                    }

                    // Returns even when nothing was loaded, so firing always needs a separate
                    // later request.
                    return;
                }

                // The flag is cleared before the delayed launch, so a request during the delay
                // sees an empty launcher and tries to reload instead of firing twice.
                clearChestplateLoaded(spl);

                // Start right arm lift animation
                ServerPlayerAnimationManager.startAnimation(
                    spl,
                    ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT,
                    0.5F // OVERALL_SLOWDOWN
                );

                // The launch waits a delay of 10 so it lines up with the raised right arm; the
                // lambda keeps the player and level captured at request time.
                DelayedTaskScheduler.schedule(() -> {
                    // Stop right arm lift animation after launching missile
                    ServerPlayerAnimationManager.stopAnimation(
                        spl,
                        ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT
                    );

                    if (!level.isClientSide) {
                        // Pitch is 0.4 divided by a value in [0.8, 1.2), giving about 0.33 to 0.5.
                        level.playSound(null, spl.getX(), spl.getY(), spl.getZ(),
                            SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL,
                            0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));

                        MissileProjectileEntity missileProjectile = new MissileProjectileEntity(spl, level);

                        float yawRad = (float) Math.toRadians(spl.yRotO);
                        float pitchRad = (float) Math.toRadians(spl.xRotO);

                        // Hand-relative offsets
                        double sideX = -Math.cos(yawRad);
                        double sideZ = -Math.sin(yawRad);
                        // Positive side offset moves to the player's right, the opposite of the
                        // flamethrower's left-hand -0.4.
                        double sideOffset = 0.6; // Push to the right side of the arm

                        double dirY = -Math.sin(pitchRad);
                        double verticalOffset = 1.0; // Lower down from eye

                        double forwardX = Math.cos(yawRad + Math.PI/2) * Math.cos(pitchRad);
                        double forwardZ = Math.sin(yawRad + Math.PI/2) * Math.cos(pitchRad);
                        double forwardOffset = 0.8;

                        // Account for player size change based on pose
                        double playerSize = switch (player.getPose()) {
                            case CROUCHING  -> 1.2;
                            case SWIMMING   -> 1.0;
                            case FALL_FLYING -> 1.8;
                            case SLEEPING   -> 0.8;
                            default         -> 1.5;
                        };

                        // Combine hand offsets with player position
                        double spawnX = spl.getX() + (sideX * sideOffset + forwardX * forwardOffset) * playerSize;
                        // Example at yaw 0, pitch 0, default pose: spawn = (x - 0.9, y + 1.5, z +
                        // 1.2).
                        double spawnY = spl.getY() + (verticalOffset + dirY * forwardOffset) * playerSize;
                        double spawnZ = spl.getZ() + (sideZ * sideOffset + forwardZ * forwardOffset) * playerSize;

                        missileProjectile.setPos(spawnX, spawnY, spawnZ);

                        // Fires along the player's current pitch and yaw with velocity 2.5 and
                        // inaccuracy 0, after setPos moved it to the hand.
                        missileProjectile.shootFromRotation(spl, spl.getXRot(), spl.getYRot(), 0.0F, 2.5F, 0.0F);

                        level.addFreshEntity(missileProjectile);
                    }
                }, 10);
            }
        }
    }

    /**
     * Present key means jet boots are active; the value counts hold calls and sets the boost
     * strength.
     */
    public static final Map<Player, Integer> jetBootsTimer = new HashMap<>();

    /**
     * Unlike the other abilities this runs directly on the caller with no queue; the two checks
     * happen once at start and the timer only starts if both return false.
     */
    public static void startJetBoots(Player player) {
        // If no fuel will return
        if (CheckMethod.nbtStorage(player, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL)) return;
        if (IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(player, 0, 1)) return;
        jetBootsTimer.put(player, 0); // < This is what controls the behavior of jet boots, reset timer
    }

    public static void stopJetBoots(Player player) {
        jetBootsTimer.remove(player);
    }

    private static final Set<UUID> holdJetBootsQueue = ConcurrentHashMap.newKeySet();

    /**
     * Increments only an existing timer, so holding without a successful start has no effect in
     * onJetBootsHold.
     */
    public static void holdJetBoots(Player player) {
        jetBootsTimer.computeIfPresent(player, (p, t) -> t + 1);
        holdJetBootsQueue.add(player.getUUID());
    }

    @SubscribeEvent
    public static void onJetBootsHold(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID uuid = player.getUUID();

        if (!player.level().isClientSide && player instanceof ServerPlayer spl) {
            Level level = spl.level();

            if (holdJetBootsQueue.contains(uuid)) {
                holdJetBootsQueue.remove(uuid);

                // Hold requests without an active timer are discarded.
                if (!jetBootsTimer.containsKey(spl)) return;

                // boostPower = min(timer² / 10, 20): timer 3 gives 0, timer 4 gives 1, timer 5
                // gives 2, and timer 15 gives 22, capped to 20.
                int timer = jetBootsTimer.get(spl);

                // Scale boost with timer (Change divisions to affect how fast flames accumilate momentum)
                // (this controls upward and forward boost)
                int boostPower = Math.min(timer*timer / 10, 20);

                // Calculate movement direction based on look
                Vec3 look = spl.getLookAngle().normalize();

                // Upward boost is stronger as time increases
                double forwardSpeed = 0.3 + (boostPower * 0.01 * 0.1); // Forward increases gradually
                // At boostPower 0 the speeds are 0.3 forward and 0.5 up; at the cap of 20 they are
                // 0.32 and 0.5 + 400 × 0.001 = 0.9, so climb grows far faster than forward motion.
                double upwardSpeed = 0.5 + (boostPower * boostPower * 0.01 * 0.1); // Upward increases significantly

                Vec3 boost = new Vec3(
                    look.x * forwardSpeed,
                    upwardSpeed,
                    look.z * forwardSpeed
                );

                // Apply movement
                spl.setDeltaMovement(boost);
                // The whole velocity is replaced rather than added to, and marking the player
                // makes the server send the new motion to the client.
                spl.hurtMarked = true;

                // Spawn flame particles under player
                Vec3 playerPos = spl.position();

                if (level instanceof ServerLevel serverLevel) {
                    // Always at least 5 particles; boostPower 20 gives 10.
                    for (int i = 0; i < Math.max(5, boostPower / 2); i++) {
                        // Spawn flames under feet
                        serverLevel.sendParticles(
                            ModParticles.FLAMETHROWER_PARTICLES.get(),
                            playerPos.x + (level.random.nextDouble() - 0.5) * 0.6,
                            playerPos.y - 1.5, // Under feet
                            playerPos.z + (level.random.nextDouble() - 0.5) * 0.6,
                            1, // count
                            0, -0.1, 0, // velocity (pushing down slightly)
                            0.05 // speed
                        );
                    }
                }
            }
        }
    }
}
