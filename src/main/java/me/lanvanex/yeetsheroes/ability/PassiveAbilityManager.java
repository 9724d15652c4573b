/*
 * Runs server-side passive abilities that are registered in groups and given to each player whose
 * ability groups include them. At the end of each server player tick, every config of a held group
 * is marked active and applied, and any ability active on the previous tick but no longer held is
 * removed. The active set goes to tracking players only when it changes. The static maps link the
 * tick loop to the event handlers: damage values stored here are combined in onLivingHurt, while
 * redstone and projectile handlers check the active set through hasAbilityType.
 */
package me.lanvanex.yeetsheroes.ability;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;
import me.lanvanex.yeetsheroes.network.packets.PassiveAbilitySyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PassiveAbilityManager {

    /**
     * Copy of the set last sent to tracking players for each UUID, so a sync packet goes out only
     * when the set differs. It is cleared on logout so the next login sends again.
     */
    private static final Map<UUID, Set<String>> lastSyncedActive = new ConcurrentHashMap<>();
    /**
     * Replaced with a freshly built set on every tick, and also overwritten by handlePassiveSync.
     * Every hasActivePassiveAbility and hasAbilityType check reads it.
     */
    private static final Map<UUID, Set<String>> activePassiveAbilities = new ConcurrentHashMap<>();
    /**
     * Per player, the ability ids switched off while the player still holds their group. The
     * player's key is dropped as soon as the set becomes empty.
     */
    private static final Map<UUID, Set<String>> temporarilyDisabledAbilities = new ConcurrentHashMap<>();
    /**
     * Server tick count at which each ability was last applied, per player and ability id.
     */
    private static final Map<UUID, Map<String, Long>> lastPassiveApplicationTime = new ConcurrentHashMap<>();
    /**
     * Resolves ids back to configs for removal and type checks. Registering the same id again
     * replaces the lookup entry, but the group list keeps both configs.
     */
    private static final Map<String, PassiveAbilityConfig> passiveAbilityConfigById = new ConcurrentHashMap<>();

    /**
     * The four maps below store one value per player per ability id. Reapplying an ability
     * overwrites its value rather than stacking it, and onLivingHurt sums each map.
     */
    private static final Map<UUID, Map<String, Float>> damageReductionMultipliers = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<String, Float>> flatDamageReductions = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<String, Float>> damageAdditionMultipliers = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<String, Float>> flatDamageAdditions = new ConcurrentHashMap<>();

    /**
     * Parameters are untyped and cast when applied: "effect" must be a Holder<MobEffect>,
     * "allowedChestplate" an Item, "amplifier" and "tickDuration" Integers, and the damage and
     * heal values any Number.
     */
    public static class PassiveAbilityConfig {
        public final String uniqueId;
        public final String name;
        public final int groupId;
        public final PassiveAbilityType type;
        public final Map<String, Object> parameters;

        public PassiveAbilityConfig(String uniqueId, String name, int groupId, PassiveAbilityType type) {
            this.uniqueId = uniqueId;
            this.name = name;
            this.groupId = groupId;
            this.type = type;
            this.parameters = new HashMap<>();
        }

        /**
         * Returns the same config so parameter calls can be chained at registration.
         */
        public PassiveAbilityConfig setParameter(String key, Object value) {
            parameters.put(key, value);
            return this;
        }
    }

    /**
     * PROJECTILE_IMMUNITY and REDSTONE_SOURCE have no branch in applyPassiveAbility; they take
     * effect only through the event handlers below. PLACEHOLDER has no behaviour in this class.
     */
    public enum PassiveAbilityType {
        POTION_EFFECT,
        HEALTH_REGENERATION,
        DAMAGE_REDUCTION,
        FLAT_DAMAGE_REDUCTION,
        DAMAGE_ADDITION,
        FLAT_DAMAGE_ADDITION,
        PROJECTILE_IMMUNITY,
        FLIGHT,
        REDSTONE_SOURCE,
        PLACEHOLDER
    }

    /**
     * Group id to configs in registration order; nothing stops the same config from being added
     * twice.
     */
    private static final Map<Integer, List<PassiveAbilityConfig>> groupPassiveAbilities = new HashMap<>();

    public static void registerPassiveAbility(int groupId, PassiveAbilityConfig config) {
        groupPassiveAbilities.computeIfAbsent(groupId, k -> new ArrayList<>()).add(config);
        passiveAbilityConfigById.put(config.uniqueId, config);
    }

    /**
     * Handles only the END phase and only ServerPlayer, so all passive processing happens once per
     * tick on the server.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            processPassiveAbilities(player);
        }
    }

    private static void processPassiveAbilities(ServerPlayer player) {
        UUID playerId = player.getUUID();
        // Built from scratch each tick, so an ability counts as active only if one of the player's
        // current groups still contains it.
        Set<String> currentlyActive = new HashSet<>();

        for (Map.Entry<Integer, List<PassiveAbilityConfig>> entry : groupPassiveAbilities.entrySet()) {
            int groupId = entry.getKey();
            List<PassiveAbilityConfig> passiveAbilities = entry.getValue();

            if (AbilityHandler.hasAbilityGroup(player, groupId)) {
                for (PassiveAbilityConfig config : passiveAbilities) {
                    // Marked active before the chestplate check, so a disabled flight ability
                    // stays in the active set; readers tell it apart through the disabled set.
                    currentlyActive.add(config.uniqueId);

                    boolean shouldDisable = false;
                    if (config.type == PassiveAbilityType.FLIGHT) {
                        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);

                        Item allowedChestplate = (Item) config.parameters.get("allowedChestplate");

                        // Flight is cut only when a chestplate item is required, the chest slot
                        // holds something, and that item differs. An empty chest slot keeps
                        // flight.
                        if (allowedChestplate != null && !chestplate.isEmpty() && chestplate.getItem() != allowedChestplate) {
                            shouldDisable = true;
                        }
                    }

                    if (shouldDisable) {
                        disableAbility(playerId, config.uniqueId);
                        removePassiveAbility(player, config.uniqueId);
                    } else {
                        // The disabled flag is cleared on every tick the condition does not hold,
                        // so wearing the right chestplate again restores flight on the next tick.
                        enableAbility(playerId, config.uniqueId);
                        // Because the last time is stored in server ticks, this allows at most one
                        // application per ability per server tick.
                        if (shouldApplyPassiveAbility(player, config)) {
                            applyPassiveAbility(player, config);
                            updateLastApplicationTime(player, config.uniqueId);
                        }
                    }
                }
            }
        }

        // Abilities active on the previous tick but missing now, for example after a group is
        // lost, get their effects undone here.
        Set<String> previouslyActive = activePassiveAbilities.getOrDefault(playerId, new HashSet<>());
        for (String abilityId : previouslyActive) {
            if (!currentlyActive.contains(abilityId)) {
                removePassiveAbility(player, abilityId);
            }
        }

        // An empty set is removed rather than stored, so lookups fall straight to the null case.
        if (currentlyActive.isEmpty()) {
            activePassiveAbilities.remove(playerId);
        } else {
            activePassiveAbilities.put(playerId, currentlyActive);
        }

        // Objects.equals treats a missing entry as different from an empty set. A player with no
        // abilities therefore gets one empty sync on their first tick and none after that.
        if (!Objects.equals(currentlyActive, lastSyncedActive.get(playerId))) {
            HeroModNetworkHandler.sendToPlayersTracking(new PassiveAbilitySyncPayload(player.getUUID(), currentlyActive), player);
            lastSyncedActive.put(playerId, new HashSet<>(currentlyActive));
        }
    }

    /**
     * Stores the received set as-is, replacing whatever was recorded for that UUID.
     */
    public static void handlePassiveSync(PassiveAbilitySyncPayload payload) {
        activePassiveAbilities.put(payload.playerUUID(), payload.activeAbilities());
    }

    /**
     * Sends an empty set so trackers stop showing this player's passives. The other per-player
     * maps are left as they are.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID playerId = player.getUUID();
            HeroModNetworkHandler.sendToPlayersTracking(new PassiveAbilitySyncPayload(player.getUUID(), Collections.emptySet()), player);
            lastSyncedActive.remove(playerId);
        }
    }

    /**
     * Example: last applied at tick 100 gives false at tick 100 and true at tick 101. With no
     * record yet, it returns true.
     */
    private static boolean shouldApplyPassiveAbility(ServerPlayer player, PassiveAbilityConfig config) {
        UUID playerId = player.getUUID();
        Map<String, Long> lastApplicationTimes = lastPassiveApplicationTime.get(playerId);

        if (lastApplicationTimes == null) return true;

        Long lastTime = lastApplicationTimes.get(config.uniqueId);
        if (lastTime == null) return true;

        long currentTime = player.getServer().getTickCount();
        return (currentTime - lastTime) >= 1;
    }

    private static void updateLastApplicationTime(ServerPlayer player, String abilityId) {
        UUID playerId = player.getUUID();
        lastPassiveApplicationTime
                .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(abilityId, (long) player.getServer().getTickCount());
    }

    /**
     * Called at most once per tick per ability, so effects here are written to be refreshed
     * continuously rather than applied once.
     */
    private static void applyPassiveAbility(ServerPlayer player, PassiveAbilityConfig config) {
        UUID playerId = player.getUUID();

        switch (config.type) {
            case POTION_EFFECT:
                Holder<MobEffect> effectHolder = (Holder<MobEffect>) config.parameters.get("effect");
                if (effectHolder != null) {
                    // The (int) cast on an Object only unboxes an Integer, so these parameters
                    // must not be stored as Long or other numeric types.
                    int amplifier = (int) config.parameters.getOrDefault("amplifier", 0);
                    int duration = (int) config.parameters.getOrDefault("tickDuration", 60);
                    // Ambient is set and particles are hidden. Because the 60-tick default is
                    // reapplied every tick, the effect never runs out while the ability stays
                    // active.
                    player.addEffect(new MobEffectInstance(effectHolder, duration, amplifier, true, false));
                }
                break;

            case HEALTH_REGENERATION:
                // Healing happens every tick: the 0.05 default gives 1 health per second at 20
                // ticks per second, and none is applied at full health.
                float amount = ((Number) config.parameters.getOrDefault("amount", 0.05f)).floatValue();
                if (player.getHealth() < player.getMaxHealth()) {
                    player.heal(amount);
                }
                break;

            case DAMAGE_REDUCTION:
                float multiplier = ((Number) config.parameters.getOrDefault("multiplier", 0.1f)).floatValue();
                damageReductionMultipliers
                        .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                        .put(config.uniqueId, multiplier);
                break;

            case FLAT_DAMAGE_REDUCTION:
                float reduction = ((Number) config.parameters.getOrDefault("reduction", 0.5f)).floatValue();
                flatDamageReductions
                        .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                        .put(config.uniqueId, reduction);
                break;
            case DAMAGE_ADDITION:
                float multiplierIncrease = ((Number) config.parameters.getOrDefault("multiplier", 0.1f)).floatValue();
                damageAdditionMultipliers
                        .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                        .put(config.uniqueId, multiplierIncrease);
                break;

            case FLAT_DAMAGE_ADDITION:
                float flatAddition = ((Number) config.parameters.getOrDefault("addition", 1.0f)).floatValue();
                flatDamageAdditions
                        .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                        .put(config.uniqueId, flatAddition);
                break;

            // mayfly is set only once, and onUpdateAbilities pushes the change to the client. The
            // flight animation then follows whether the player is actually flying.
            case FLIGHT:
                if (!player.getAbilities().mayfly) {
                    player.getAbilities().mayfly = true;
                    player.onUpdateAbilities();
                }

                if (player.getAbilities().flying) {
                    if (!ServerPlayerAnimationManager.isAnimationActive(player, ServerPlayerAnimationManager.AnimationType.FLIGHT)) {
                        ServerPlayerAnimationManager.startAnimation(player, ServerPlayerAnimationManager.AnimationType.FLIGHT, 0.33f);
                    }
                } else {
                    ServerPlayerAnimationManager.stopAnimation(player, ServerPlayerAnimationManager.AnimationType.FLIGHT);
                }
                break;
        }
    }

    /**
     * Per dimension, block positions that act as redstone sources, each mapped to the ticks it has
     * left.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Integer>> signalTimesByDimension = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        // The clicking player must have an enabled REDSTONE_SOURCE ability in their current active
        // set.
        if (hasAbilityType(event.getEntity().getUUID(), PassiveAbilityType.REDSTONE_SOURCE)) {
            signalTimesByDimension.computeIfAbsent(level.dimension(), k -> new HashMap<>()).put(pos, 30);
            // The block behind the clicked face is powered as well. Clicking the UP face of a
            // block at y=64 marks both y=64 and y=63 for 30 ticks, and clicking again resets the
            // timer to 30.
            signalTimesByDimension.computeIfAbsent(level.dimension(), k -> new HashMap<>()).put(pos.relative(event.getFace().getOpposite()), 30);
            // Neighbour updates around the clicked block and each of its six neighbours make
            // nearby redstone components re-query power, which getCustomSignal now reports as 15.
            level.updateNeighborsAt(pos, level.getBlockState(pos).getBlock());

            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                level.updateNeighborsAt(neighborPos, level.getBlockState(neighborPos).getBlock());
            }

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(
                        DustParticleOptions.REDSTONE,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        5, 0.2, 0.2, 0.2, 0.05
                );
                serverLevel.playSound(
                        null, pos,
                        SoundEvents.REDSTONE_TORCH_BURNOUT,
                        SoundSource.BLOCKS, 0.5f, 1.2f
                );
            }
        }
    }

    public static int getSignalTime(Level level, BlockPos pos) {
        Map<BlockPos, Integer> signalTimes = signalTimesByDimension.get(level.dimension());
        if (signalTimes == null) return 0;
        // Positions that were never marked, or have already expired, read as 0.
        return signalTimes.get(pos) != null ? signalTimes.get(pos) : 0;
    }

    public static int getCustomSignal(Level level, BlockPos pos) {
        if (level.isClientSide) return 0;
        // Full strength while any time remains; on the client it is always 0.
        return getSignalTime(level, pos) > 0 ? 15 : 0;
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.level.isClientSide()) {
            Map<BlockPos, Integer> signalTimes = signalTimesByDimension.get(event.level.dimension());
            if (signalTimes == null) return;

            List<BlockPos> expiredSignals = new ArrayList<>();

            // Expired positions are only collected here and removed after the loop, because
            // removing from the HashMap while iterating would throw. setValue is allowed during
            // iteration.
            for (Map.Entry<BlockPos, Integer> entry : signalTimes.entrySet()) {
                int newTime = entry.getValue() - 1;
                if (newTime <= 0) {
                    expiredSignals.add(entry.getKey());
                } else {
                    // Each server level tick costs one, so a fresh value of 30 lasts 1.5 seconds
                    // at 20 ticks per second.
                    entry.setValue(newTime);
                }
            }

            for (BlockPos pos : expiredSignals) {
                signalTimes.remove(pos);
                // Updates are sent after removal so connected components see the signal drop back
                // to 0.
                event.level.updateNeighborsAt(pos, event.level.getBlockState(pos).getBlock());
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = pos.relative(direction);
                    event.level.updateNeighborsAt(neighborPos, event.level.getBlockState(neighborPos).getBlock());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            UUID targetId = entityHit.getEntity().getUUID();

            // Only enabled projectile immunity on a ServerPlayer target triggers deflection.
            if (hasAbilityType(targetId, PassiveAbilityType.PROJECTILE_IMMUNITY)) {
                if (entityHit.getEntity() instanceof ServerPlayer player) {
                    Projectile projectile = event.getProjectile();

                    // Only arrows are deflected, and never MissileProjectileEntity. Other
                    // projectiles hit normally and get only the damage cut in onLivingHurt.
                    if (projectile instanceof MissileProjectileEntity || !(projectile instanceof AbstractArrow)) {
                        return;
                    }

                    // SKIP_ENTITY lets the arrow pass through the player instead of hitting.
                    event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);

                    player.level().playSound(
                            null,
                            player.getX(), player.getY(), player.getZ(),
                            SoundEvents.SHIELD_BLOCK,
                            SoundSource.PLAYERS, 1.0F, 1.2F
                    );

                    ((ServerLevel)player.level()).sendParticles(
                            ParticleTypes.CRIT,
                            projectile.getX(), projectile.getY(), projectile.getZ(),
                            8, 0.3, 0.3, 0.3, 0.1
                    );

                    // Velocity is reversed and cut to 30%: (1, 0, 2) becomes (-0.3, 0, -0.6). The
                    // player becomes the owner, so any later hit is credited to them.
                    projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.3));
                    projectile.setOwner(player);

                    // Always true at this point, since non-arrows returned earlier; it only binds
                    // the typed variable.
                    if (projectile instanceof AbstractArrow arrow) {
                        arrow.setCritArrow(true);
                        try {
                            // The private field is looked up by name through reflection. If the
                            // lookup fails, the stack trace is printed and the deflection still
                            // stands without that change.
                            Field inGroundField = AbstractArrow.class.getDeclaredField("inGround");
                            inGroundField.setAccessible(true);
                            inGroundField.setBoolean(arrow, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The order is: a 20% projectile cut on the target, then the attacker's bonuses, then the
     * target's reductions. Example: a 10 damage arrow hit on an immune target gives 8. Attacker +1
     * flat and 0.1 multiplier give (8+1)*1.1 = 9.9. Target 0.5 flat and multipliers 0.1+0.2 give
     * (9.9-0.5)*0.7 = 6.58.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        UUID entityId = event.getEntity().getUUID();
        float originalDamage = event.getAmount();
        float modifiedDamage = originalDamage;

        // Unlike deflection, this cut applies to every projectile, missiles included.
        if (hasAbilityType(entityId, PassiveAbilityType.PROJECTILE_IMMUNITY) &&
                event.getSource().getDirectEntity() instanceof Projectile) {
            modifiedDamage *= 0.8f;
        }

        // getEntity is the causing entity, so a player's bonuses also apply to arrows they shot.
        if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
            UUID attackerId = attacker.getUUID();

            float totalFlatAddition = 0;
            Map<String, Float> flatAddMap = flatDamageAdditions.get(attackerId);
            if (flatAddMap != null) {
                totalFlatAddition = flatAddMap.values().stream().reduce(0f, Float::sum);
            }

            float totalIncreaseMultiplier = 0;
            Map<String, Float> increaseMultiMap = damageAdditionMultipliers.get(attackerId);
            if (increaseMultiMap != null) {
                totalIncreaseMultiplier = increaseMultiMap.values().stream().reduce(0f, Float::sum);
            }

            if (totalFlatAddition != 0 || totalIncreaseMultiplier != 0) {
                modifiedDamage = (modifiedDamage + totalFlatAddition) * (1 + totalIncreaseMultiplier);
            }
        }

        float totalFlatReduction = 0;
        Map<String, Float> flatReductionMap = flatDamageReductions.get(entityId);
        if (flatReductionMap != null) {
            totalFlatReduction = flatReductionMap.values().stream().reduce(0f, Float::sum);
        }

        float totalReductionMultiplier = 0;
        Map<String, Float> reductionMultiMap = damageReductionMultipliers.get(entityId);
        if (reductionMultiMap != null) {
            totalReductionMultiplier = reductionMultiMap.values().stream().reduce(0f, Float::sum);
        }

        if (totalFlatReduction != 0 || totalReductionMultiplier != 0) {
            // The flat reduction cannot take damage below zero, and the summed multiplier is
            // capped at 1, so a total of 1.0 or more reduces damage to zero.
            modifiedDamage = Math.max(0, modifiedDamage - totalFlatReduction);
            modifiedDamage *= (1.0f - Math.min(totalReductionMultiplier, 1.0f));
        }

        // The event is only changed when a modifier actually altered the amount.
        if (modifiedDamage != originalDamage) {
            event.setAmount(modifiedDamage);
        }
    }

    /**
     * Flight is undone by revoking mayfly and flying except in creative or spectator, where the
     * game mode grants flight. Other types are removed from all four damage maps. Potion effects
     * are not removed here; they last until their duration runs out.
     */
    private static void removePassiveAbility(ServerPlayer player, String abilityId) {
        PassiveAbilityConfig config = passiveAbilityConfigById.get(abilityId);

        if (config != null && config.type == PassiveAbilityType.FLIGHT) {
            ServerPlayerAnimationManager.stopAnimation(player, ServerPlayerAnimationManager.AnimationType.FLIGHT);

            if (!player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }

            return;
        }

        UUID playerId = player.getUUID();

        // Returning null from computeIfPresent removes the player's key, so a player with no
        // modifiers has no entry at all.
        damageReductionMultipliers.computeIfPresent(playerId, (k, v) -> {
            v.remove(abilityId);
            return v.isEmpty() ? null : v;
        });

        damageAdditionMultipliers.computeIfPresent(playerId, (k, v) -> {
            v.remove(abilityId);
            return v.isEmpty() ? null : v;
        });

        flatDamageAdditions.computeIfPresent(playerId, (k, v) -> {
            v.remove(abilityId);
            return v.isEmpty() ? null : v;
        });

        flatDamageReductions.computeIfPresent(playerId, (k, v) -> {
            v.remove(abilityId);
            return v.isEmpty() ? null : v;
        });
    }

    public static boolean isAbilityDisabled(UUID playerId, String abilityUniqueId) {
        Set<String> disabled = temporarilyDisabledAbilities.get(playerId);
        return disabled != null && disabled.contains(abilityUniqueId);
    }

    public static boolean hasActivePassiveAbility(UUID playerId, String abilityUniqueId) {
        Set<String> activeAbilities = activePassiveAbilities.get(playerId);
        // The ability must be in the active set and not disabled.
        return activeAbilities != null && activeAbilities.contains(abilityUniqueId) && !isAbilityDisabled(playerId, abilityUniqueId);
    }

    public static void disableAbility(UUID playerId, String abilityId) {
        // Adding an id that is already present has no further effect. The inner set is a plain
        // HashSet.
        temporarilyDisabledAbilities
                .computeIfAbsent(playerId, k -> new HashSet<>())
                .add(abilityId);
    }

    public static void enableAbility(UUID playerId, String abilityId) {
        Set<String> disabled = temporarilyDisabledAbilities.get(playerId);
        if (disabled != null) {
            disabled.remove(abilityId);
            if (disabled.isEmpty()) {
                // The player's key is removed when the set empties, keeping the null check in
                // isAbilityDisabled the common path.
                temporarilyDisabledAbilities.remove(playerId);
            }
        }
    }

    /**
     * Ids with no registered config are skipped. The result is true if any enabled active ability
     * of the player has the given type.
     */
    public static boolean hasAbilityType(UUID playerId, PassiveAbilityType type) {
        Set<String> activeAbilities = activePassiveAbilities.get(playerId);
        if (activeAbilities == null) return false;

        return activeAbilities.stream()
                .map(passiveAbilityConfigById::get)
                .filter(Objects::nonNull)
                .anyMatch(config -> config.type == type && !isAbilityDisabled(playerId, config.uniqueId));
    }
}
