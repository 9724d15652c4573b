package me.lanvanex.yeetsheroes.abilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import me.lanvanex.yeetsheroes.component.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;
import me.lanvanex.yeetsheroes.event.CheckMethod;
import me.lanvanex.yeetsheroes.event.DelayedTaskScheduler;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;
import me.lanvanex.yeetsheroes.particle.ModParticles;
import me.lanvanex.yeetsheroes.screen.custom.ironman_mark_i_refuel.IronManMarkIRefuelMenu;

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
     * UUIDs waiting for the refuel menu to be opened on the next server tick of that player.
     */
    private static final java.util.Set<UUID> refuelQueue = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static void refuel(Player player) {
        refuelQueue.add(player.getUUID());
    }

    /**
     * Counts consecutive hold ticks per player and drives how many flame particles appear. An
     * entry exists from a successful start until stopFlamethrower or until the player is
     * underwater during a start or hold.
     */
    public static final Map<Player, Integer> flamethrowerTimer = new HashMap<>();
    /**
     * Marks players whose fuel is currently being counted as spent, so the hold path does not run
     * the zero-amount fuel check for them. A delayed task clears the mark.
     */
    private static final java.util.Set<UUID> withinFuelUse = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final java.util.Set<UUID> startFlamethrowerQueue = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Only queues the request; fuel checks and the animation happen in onPlayerTick.
     */
    public static void startFlamethrower(Player player) {
        startFlamethrowerQueue.add(player.getUUID());
    }

    /**
     * Removing the timer entry makes later hold ticks skip their effects. The arm animation is
     * only stopped for a server player.
     */
    public static void stopFlamethrower(Player player) {
        flamethrowerTimer.remove(player);
        if(!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer)
            ServerPlayerAnimationManager.stopAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT);
    }

    /**
     * Gates the periodic fuel charge during a held flamethrower; it is built with 200 and its
     * shouldExecute decides when a charge is due.
     */
    private static final CheckMethod flamethrowerChecker = new CheckMethod(200);
    private static final java.util.Set<UUID> holdFlamethrowerQueue = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * computeIfPresent leaves players without a started timer untouched, so holding without a
     * start only queues a request that onPlayerTick then ignores.
     */
    public static void holdFlamethrower(Player player) {
        flamethrowerTimer.computeIfPresent(player, (p, t) -> t + 1);

        holdFlamethrowerQueue.add(player.getUUID());
    }

    private static final java.util.Set<UUID> manuallyDeployedMissileQueue = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static void manuallyDeployedMissile(Player player) {
        manuallyDeployedMissileQueue.add(player.getUUID());
    }

    /**
     * Index 2 of the armor list is the chest slot. An empty slot or a missing ITEM_STORED_2 tag
     * both count as not loaded.
     */
    private static boolean isChestplateLoaded(Player player) {
        ItemStack chestplate = player.getInventory().armor.get(2);
        if (!chestplate.isEmpty()) {
            CompoundTag tag = chestplate.get(ModDataComponentTypes.ITEM_STORED_2.get());
            return tag != null && tag.getBoolean("loaded");
        }

        return false;
    }

    /**
     * Mutates the existing tag and writes it back with set, and only when it currently says
     * loaded.
     */
    private static void clearChestplateLoaded(Player player) {
        ItemStack chestplate = player.getInventory().armor.get(2);
        if (!chestplate.isEmpty()) {
            CompoundTag tag = chestplate.get(ModDataComponentTypes.ITEM_STORED_2.get());
            if(tag != null && tag.getBoolean("loaded")) {
                tag.putBoolean("loaded", false);
                chestplate.set(ModDataComponentTypes.ITEM_STORED_2.get(), tag);
            }
        }
    }

    /**
     * Replaces the whole ITEM_STORED_2 tag with a fresh one holding just the loaded flag, so any
     * other keys in that component are dropped.
     */
    private static void saveMissileLoadedToChestplate(Player player) {
        ItemStack chestplate = player.getInventory().armor.get(2);
        if(!chestplate.isEmpty()) {
            CompoundTag tag = new CompoundTag();
            tag.putBoolean("loaded",true);
            chestplate.set(ModDataComponentTypes.ITEM_STORED_2.get(),tag);
        }
    }

    /**
     * Counts jet boot hold ticks per player and feeds the boost strength in onPlayerTick.
     */
    public static final Map<Player, Integer> jetBootsTimer = new HashMap<>();

    /**
     * If either the coal storage check or the one-unit shrink of chestplate slot 0 returns true,
     * no timer is created and later hold calls have no effect.
     */
    public static void startJetBoots(Player player) {
        if(CheckMethod.nbtStorage(player, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL)
                || IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(player, 0, 1))
            return;

        jetBootsTimer.put(player, 0);
    }

    public static void stopJetBoots(Player player) {
        jetBootsTimer.remove(player);
    }

    private static final java.util.Set<UUID> holdJetBootsQueue = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Increments only an existing timer, then queues the per-tick boost.
     */
    public static void holdJetBoots(Player player) {
        jetBootsTimer.computeIfPresent(player, (p, t) -> t + 1);

        holdJetBootsQueue.add(player.getUUID());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Running only at END means each request is handled once per tick, after the player's own
        // tick update.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        UUID uuid = player.getUUID();

        // The queues are filled regardless of side, but only a server player drains them here.
        if(player.level().isClientSide || !(player instanceof ServerPlayer serverPlayer))
            return;

        Level level = serverPlayer.level();

        // Removing before opening makes one queued request open the menu once.
        if (refuelQueue.contains(uuid)) {
            refuelQueue.remove(uuid);

            serverPlayer.openMenu(new SimpleMenuProvider((windowId, playerInventory, p) -> new IronManMarkIRefuelMenu(windowId, playerInventory), Component.translatable("gui.yeetsheroes.refuel")));
        }

        if(startFlamethrowerQueue.contains(uuid)) {
            startFlamethrowerQueue.remove(uuid);

            // Starting underwater clears any timer. The return exits the whole tick handler, so
            // other queued requests for this player wait until the next tick.
            if(player.isUnderWater()) {
                flamethrowerTimer.remove(serverPlayer);
                return;
            }

            // A true result from this storage check abandons the start and also returns from the
            // handler.
            if(CheckMethod.nbtStorage(serverPlayer, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL))
                return;

            // When the one-unit shrink returns true, the start fails with only a small puff of
            // flame and no timer.
            if (IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(serverPlayer, 0, 1)) {
                if(serverPlayer.level() instanceof ServerLevel serverLevel) {
                    Vec3 look = serverPlayer.getLookAngle();
                    float yawRad = (float) Math.toRadians(serverPlayer.yBodyRot);
                    double offsetX = Math.cos(yawRad) * 0.6;
                    double offsetY = 0.6;
                    double offsetZ = Math.sin(yawRad) * 0.6;

                    // Scales the offsets by pose. Standing uses the default 1.5, so 0.6 becomes
                    // 0.9 blocks out and up.
                    double sizeMultiplier = switch (player.getPose()) {
                        case CROUCHING -> 1.2;
                        case SWIMMING -> 1.0;
                        case FALL_FLYING -> 1.8;
                        case SLEEPING -> 0.8;
                        default -> 1.5;
                    };

                    double spawnX = serverPlayer.getX() + (offsetX * sizeMultiplier);
                    double spawnY = serverPlayer.getY() + (offsetY * sizeMultiplier);
                    double spawnZ = serverPlayer.getZ() + (offsetZ * sizeMultiplier);

                    double spread = 0.1;
                    double speed = 0.22;
                    // Each component is the look direction times 0.22 plus a random jitter within
                    // ±0.05.
                    double dx = look.x * speed + (Math.random() - 0.5) * spread;
                    double dy = look.y * speed + (Math.random() - 0.5) * spread;
                    double dz = look.z * speed + (Math.random() - 0.5) * spread;

                    // With a count of 2, vanilla treats dx, dy and dz as a random spread around
                    // the spawn point rather than as a velocity.
                    serverLevel.sendParticles(
                            ParticleTypes.FLAME,
                            spawnX,
                            spawnY,
                            spawnZ,
                            2,
                            dx,
                            dy,
                            dz,
                            0.0
                    );
                }

                return;
            }

            // A successful start resets the timer to 0 and marks fuel as in use, so the first hold
            // tick skips the zero-amount check.
            flamethrowerTimer.put(serverPlayer, 0);

            withinFuelUse.add(uuid);

            ServerPlayerAnimationManager.startAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.LEFT_ARM_LIFT, 0.5f);
        }

        // The label lets each failed check leave just this block with break, so the missile and
        // jet boot requests below still run this tick.
        flamethrowerHold: if(holdFlamethrowerQueue.contains(uuid)) {
            holdFlamethrowerQueue.remove(uuid);

            if(player.isUnderWater()) {
                flamethrowerTimer.remove(serverPlayer);
                break flamethrowerHold;
            }

            // Holds without a timer entry do nothing, which covers a stop or an underwater reset
            // in between.
            if(level.isClientSide || !flamethrowerTimer.containsKey(serverPlayer) || CheckMethod.nbtStorage(serverPlayer, EquipmentSlot.CHEST, ModDataComponentTypes.ITEM_STORED_1.get(), Items.COAL))
                break flamethrowerHold;

            // Outside a paid fuel window, a zero-amount shrink that returns true ends this hold
            // tick.
            if(!withinFuelUse.contains(uuid) && IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(serverPlayer, 0, 0))
                break flamethrowerHold;

            // When a charge is due, the mark is dropped and a removal is scheduled 200 later. One
            // unit is then taken; if that shrink returns true the tick ends, otherwise the player
            // is marked as in use again.
            if(flamethrowerChecker.shouldExecute(serverPlayer)) {
                withinFuelUse.remove(uuid);

                DelayedTaskScheduler.schedule(() -> withinFuelUse.remove(uuid), 200);

                if(IronManMarkIRefuelMenu.shrinkItemInChestplateComponent(serverPlayer, 0, 1))
                    break flamethrowerHold;

                withinFuelUse.add(uuid);
            }

            int timer = flamethrowerTimer.get(serverPlayer);
            // Grows quadratically with integer division: timers 0 to 7 give 0 particles (49/50),
            // timer 10 gives 2, and from 36 on the cap of 25 holds (1296/50 = 25).
            int particleCount = Math.min(timer * timer / 50, 25);

            Vec3 look = serverPlayer.getLookAngle();
            float yawRad = (float) Math.toRadians(serverPlayer.yRotO);
            float pitchRad = (float) Math.toRadians(serverPlayer.xRotO);

            // A horizontal vector perpendicular to the facing. The negative sideOffset puts the
            // nozzle on the opposite side from the missile, which uses +0.6.
            double sideX = -Math.cos(yawRad);
            double sideZ = -Math.sin(yawRad);
            double sideOffset = -0.4;

            // In Minecraft, a positive pitch looks down, so -sin(pitch) is the upward part of the
            // facing.
            double dirY = -Math.sin(pitchRad);
            double verticalOffset = 1.4;

            // cos(yaw+π/2) equals -sin(yaw) and sin(yaw+π/2) equals cos(yaw), which matches
            // vanilla's horizontal look direction, shortened by cos(pitch).
            double forwardX = Math.cos(yawRad + Math.PI / 2) * Math.cos(pitchRad);
            double forwardZ = Math.sin(yawRad + Math.PI / 2) * Math.cos(pitchRad);
            double forwardOffset = 0.8;

            double sizeMultiplier = switch (player.getPose()) {
                case CROUCHING -> 1.2;
                case SWIMMING -> 1.0;
                case FALL_FLYING -> 1.8;
                case SLEEPING -> 0.8;
                default -> 1.5;
            };

            // Example: yaw 0, pitch 0, standing (1.5). The spawn point is x+0.6, y+2.1, z+1.2.
            double spawnX = serverPlayer.getX() + (sideX * sideOffset + forwardX * forwardOffset) * sizeMultiplier;
            double spawnY = serverPlayer.getY() + (verticalOffset + dirY * forwardOffset) * sizeMultiplier;
            double spawnZ = serverPlayer.getZ() + (sideZ * sideOffset + forwardZ * forwardOffset) * sizeMultiplier;

            double spread = 0.15;
            double speed = 0.5;

            double stepCount = 15;

            if(serverPlayer.level() instanceof ServerLevel serverLevel) {
                // Each particle gets its own random velocity and its own damage ray that follows
                // that velocity.
                for(int i = 0; i < particleCount; i++) {
                    double dx = look.x * speed + (Math.random() - 0.5) * spread;
                    double dy = look.y * speed + (Math.random() - 0.5) * spread;
                    double dz = look.z * speed + (Math.random() - 0.5) * spread;

                    // Count 0 makes vanilla use dx, dy and dz as the particle's motion at speed 1.
                    serverLevel.sendParticles(ModParticles.FLAMETHROWER_PARTICLES.get(), spawnX, spawnY, spawnZ, 0, dx, dy, dz, 1);

                    // Shared only by the 15 steps of this one particle, so a hit stops that
                    // particle's later steps.
                    AtomicBoolean rayHit = new AtomicBoolean(false);
                    for (int step = 0; step < stepCount; step++) {
                        int finalStep = step;
                        // Step n runs with a delay of n and samples spawn + velocity·n. At speed
                        // 0.5 the last step (14) reaches about 7 blocks along the look direction.
                        DelayedTaskScheduler.schedule(() -> {
                            if (rayHit.get()) return;

                            Vec3 flamePos = new Vec3(
                                    spawnX + dx * finalStep,
                                    spawnY + dy * finalStep,
                                    spawnZ + dz * finalStep
                            );

                            BlockPos pos = BlockPos.containing(flamePos);
                            BlockState block = serverLevel.getBlockState(pos);

                            // Fire is placed before the hit test, so the first solid step can
                            // still ignite the replaceable cell it lands in.
                            if (block.canBeReplaced() && block.getFluidState().isEmpty() && Blocks.FIRE.defaultBlockState().canSurvive(serverLevel, pos)) {
                                serverLevel.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState().setValue(FireBlock.AGE, 10));
                            }

                            // Any collision shape or fluid ends the ray for this particle's
                            // remaining steps.
                            if (!block.getCollisionShape(serverLevel, pos).isEmpty() || !block.getFluidState().isEmpty()) {
                                rayHit.set(true);
                            }

                            AABB hitBox = new AABB(flamePos, flamePos).inflate(0.4);
                            // The box is 0.8 blocks wide. The shooter and every player are
                            // excluded, and each other entity inside takes 60 more fire ticks and
                            // 7.5 fire damage per step that reaches it.
                            List<Entity> targets = serverLevel.getEntities(serverPlayer, hitBox, e -> !(e instanceof Player));

                            for (Entity target : targets) {
                                target.setRemainingFireTicks(target.getRemainingFireTicks() + 60);
                                target.hurt(level.damageSources().onFire(), 7.5f);
                            }
                        }, finalStep);
                    }
                }
            }
        }

        if(manuallyDeployedMissileQueue.contains(uuid)) {
            manuallyDeployedMissileQueue.remove(uuid);

            // When nothing is loaded, this request loads a missile instead of firing. The offhand
            // is checked first, creative mode consumes nothing, and the return skips the jet boot
            // request this tick.
            if(!isChestplateLoaded(serverPlayer)) {
                ItemStack main = serverPlayer.getMainHandItem();
                ItemStack off = serverPlayer.getOffhandItem();
                if (off.getItem() == ModItems.MISSILE.get()) {
                    if(!serverPlayer.getAbilities().instabuild) {
                        off.shrink(1);
                    }
                    saveMissileLoadedToChestplate(serverPlayer);
                } else if(main.getItem() == ModItems.MISSILE.get()) {
                    if(!serverPlayer.getAbilities().instabuild) {
                        main.shrink(1);
                    }
                    saveMissileLoadedToChestplate(serverPlayer);
                }

                return;
            }

            // The loaded flag is cleared at once, before the delayed launch, so a second request
            // during the delay goes down the loading path.
            clearChestplateLoaded(serverPlayer);

            ServerPlayerAnimationManager.startAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT, 0.5f);

            // After a delay of 10 the arm animation stops and the missile spawns, using the
            // player's position and rotation at that moment.
            DelayedTaskScheduler.schedule(() -> {
                ServerPlayerAnimationManager.stopAnimation(serverPlayer, ServerPlayerAnimationManager.AnimationType.RIGHT_ARM_LIFT);

                if(!level.isClientSide()) {
                    // Pitch is 0.4 divided by a value in [0.8, 1.2), so it falls between about
                    // 0.33 and 0.5.
                    level.playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                            SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL,
                            0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));

                    MissileProjectileEntity missileProjectile = new MissileProjectileEntity(serverPlayer, level);

                    float yawRad = (float) Math.toRadians(serverPlayer.yRotO);
                    float pitchRad = (float) Math.toRadians(serverPlayer.xRotO);

                    double sideX = -Math.cos(yawRad);
                    double sideZ = -Math.sin(yawRad);
                    // A positive offset on the same side vector as the flamethrower, so the
                    // missile leaves from the opposite shoulder.
                    double sideOffset = 0.6;

                    double dirY = -Math.sin(pitchRad);
                    double verticalOffset = 1.0;

                    double forwardX = Math.cos(yawRad + Math.PI / 2) * Math.cos(pitchRad);
                    double forwardZ = Math.sin(yawRad + Math.PI / 2) * Math.cos(pitchRad);
                    double forwardOffset = 0.8;

                    double sizeMultiplier = switch (player.getPose()) {
                        case CROUCHING -> 1.2;
                        case SWIMMING -> 1.0;
                        case FALL_FLYING -> 1.8;
                        case SLEEPING -> 0.8;
                        default -> 1.5;
                    };

                    double spawnX1 = serverPlayer.getX() + (sideX * sideOffset + forwardX * forwardOffset) * sizeMultiplier;
                    double spawnY1 = serverPlayer.getY() + (verticalOffset + dirY * forwardOffset) * sizeMultiplier;
                    double spawnZ1 = serverPlayer.getZ() + (sideZ * sideOffset + forwardZ * forwardOffset) * sizeMultiplier;

                    missileProjectile.setPos(spawnX1, spawnY1, spawnZ1);
                    // Speed 2.5 with 0 inaccuracy, aimed along the player's current pitch and yaw.
                    missileProjectile.shootFromRotation(serverPlayer, serverPlayer.getXRot(), serverPlayer.getYRot(), 0.0f, 2.5f, 0.0f);
                    level.addFreshEntity(missileProjectile);
                }
            }, 10);
        }

        if(holdJetBootsQueue.contains(uuid)) {
            holdJetBootsQueue.remove(uuid);

            // Hold requests without a started timer are dropped here; returning is safe because
            // this is the last section.
            if(!jetBootsTimer.containsKey(serverPlayer)) return;

            int timer = jetBootsTimer.get(serverPlayer);

            // Timer 4 gives 16, and from timer 5 on the cap of 20 applies (25 → 20).
            int boostPower = Math.min(timer * timer / 10, 20);

            Vec3 look = serverPlayer.getLookAngle().normalize();

            // At the cap, forward speed is 0.3 + 0.02 = 0.32 and upward speed is 0.5 + 0.4 = 0.9.
            double forwardSpeed = 0.3 + (boostPower * 0.01) * 0.1;
            double upwardSpeed = 0.5 + (boostPower * boostPower * 0.01) * 0.1;

            Vec3 boost = new Vec3(
                    look.x * forwardSpeed,
                    upwardSpeed,
                    look.z * forwardSpeed
            );

            // The velocity is replaced rather than added to, so gravity and earlier motion are
            // overridden each held tick.
            serverPlayer.setDeltaMovement(boost);
            // Setting hurtMarked makes vanilla send the new velocity to the client, which
            // otherwise controls its own movement.
            serverPlayer.hurtMarked = true;

            Vec3 playerPos = serverPlayer.position();

            if(serverPlayer.level() instanceof ServerLevel serverLevel) {
                // At least 5 exhaust particles, rising to boostPower/2, which is 10 at the cap.
                // They spawn 1.5 below the player's feet within ±0.3 horizontally.
                for(int i = 0; i < Math.max(5, boostPower / 2); i++) {
                    serverLevel.sendParticles(
                            ModParticles.FLAMETHROWER_PARTICLES.get(),
                            playerPos.x + (level.random.nextDouble() - 0.5) * 0.6,
                            playerPos.y - 1.5,
                            playerPos.z + (level.random.nextDouble() - 0.5) * 0.6,
                            1,
                            0, -0.1, 0,
                            0.05
                    );
                }
            }
        }
    }
}
