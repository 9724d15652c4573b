/*
 * Gives each online server player the passive effects registered for any armor group whose
 * complete set they wear, and re-runs each effect on its own tick interval at the end of every
 * server tick. Registration fills a group-to-configs list and an id-to-config map. The tick
 * handler walks every group, applies the configs that are due, records the server tick of each
 * application, and removes effects whose ids were active last tick but not this one. Most effect
 * types only write a per-player value into shared UUID-keyed maps, which the hurt and
 * projectile-impact handlers read later. cleanupPlayer drops every per-player entry.
 */
package me.lanvanex.yeetsheroes.abilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PassiveAbilityManager {

    // Track which players have which passive abilities active
    private static final Map<UUID, Set<String>> activePassiveAbilities = new ConcurrentHashMap<>();
    /**
     * Per player, the server tick count at which each ability id was last applied;
     * shouldApplyPassiveAbility reads it to enforce the ability's tickInterval.
     */
    private static final Map<UUID, Map<String, Long>> lastPassiveApplicationTime = new ConcurrentHashMap<>();

    // Passive ability configuration
    public static class PassiveAbilityConfig {
        /**
         * Key into passiveAbilityConfigById and into the per-player active and timing maps, so two
         * configs sharing it overwrite each other there.
         */
        public final String uniqueId;
        public final String name;
        public final int groupId;
        public final PassiveAbilityType type;
        /**
         * Minimum number of server ticks between two applications while the set stays worn; zero
         * or less means every tick.
         */
        public final int tickInterval;
        /**
         * Type-specific settings read by applyPassiveAbility with casts: "effect" as a
         * Holder<MobEffect>, "amplifier" and "duration" as Integer, amounts as any Number; a value
         * of another class throws ClassCastException when applied.
         */
        public final Map<String, Object> parameters;

        public PassiveAbilityConfig(String uniqueId, String name, int groupId, PassiveAbilityType type, int tickInterval) {
            this.uniqueId = uniqueId;
            this.name = name;
            this.groupId = groupId;
            this.type = type;
            this.tickInterval = tickInterval;
            this.parameters = new HashMap<>();
        }

        /**
         * Returns this so parameters can be chained after the constructor.
         */
        public PassiveAbilityConfig setParameter(String key, Object value) {
            parameters.put(key, value);
            return this;
        }
    }

    /**
     * Selects the branch in applyPassiveAbility; all types except POTION_EFFECT,
     * HEALTH_REGENERATION and CUSTOM_EFFECT only store a per-player value that the event handlers
     * consult later.
     */
    public enum PassiveAbilityType {
        POTION_EFFECT,          // Aplica un efecto de poción cada cierto intervalo
        HEALTH_REGENERATION,    // Regenera vida periódicamente
        DAMAGE_REDUCTION,       // Reduce daño recibido (multiplicador)
        FLAT_DAMAGE_REDUCTION, // Reduce daño recibido (plano)
        DAMAGE_INCREASE,        // Aumenta daño hecho (multiplicador)
        FLAT_DAMAGE_ADDITION,  // Añade daño hecho (plano)
        PROJECTILE_IMMUNITY,    // Inmunidad a proyectiles
        CUSTOM_EFFECT          // Efecto personalizado programable
    }

    // Map of group ID to list of passive abilities
    private static final Map<Integer, List<PassiveAbilityConfig>> groupPassiveAbilities = new HashMap<>();

    // Passive abilities by unique ID, and players immune to projectiles
    private static final Map<String, PassiveAbilityConfig> passiveAbilityConfigById = new ConcurrentHashMap<>();
    /**
     * Players who currently deflect projectiles; PROJECTILE_IMMUNITY adds to it and
     * onProjectileImpact checks it.
     */
    private static final Set<UUID> projectileImmunePlayers = ConcurrentHashMap.newKeySet();

    // Damage modifiers
    private static final Map<UUID, Float> damageReductionMultipliers = new ConcurrentHashMap<>();
    /**
     * Each of these four maps keeps one float per player, so a later application of the same type,
     * from any group, replaces the earlier value instead of adding to it.
     */
    private static final Map<UUID, Float> damageIncreaseMultipliers = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> flatDamageAddition = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> flatDamageReduction = new ConcurrentHashMap<>();

    /**
     * Appends to the group's list, so registering one config twice makes it apply twice per due
     * tick, while the id map keeps only the latest config for that uniqueId.
     */
    public static void registerPassiveAbility(int groupId, PassiveAbilityConfig config) {
        groupPassiveAbilities.computeIfAbsent(groupId, k -> new ArrayList<>()).add(config);
        passiveAbilityConfigById.put(config.uniqueId, config);
        System.out.println("Registered passive ability: " + config.name + " for group " + groupId);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so effects run once per server tick, after the world has
        // ticked.
        if (event.phase != TickEvent.Phase.END) return;

        event.getServer().getPlayerList().getPlayers().forEach(PassiveAbilityManager::processPassiveAbilities);
    }

    /**
     * Rebuilds the player's active id set from scratch each call; the old set stays stored while
     * applications run, which lets shouldApplyPassiveAbility spot abilities that only just became
     * active.
     */
    private static void processPassiveAbilities(ServerPlayer player) {
        UUID playerId = player.getUUID();

        Set<String> currentlyActive = new HashSet<>();

        // Check each group of passive abilities
        for (Map.Entry<Integer, List<PassiveAbilityConfig>> entry : groupPassiveAbilities.entrySet()) {
            int groupId = entry.getKey();
            List<PassiveAbilityConfig> passiveAbilities = entry.getValue();

            // Check if player has complete armor set for this group
            if (ArmorAbilityHandler.hasCompleteArmorSet(player, groupId)) {
                // Every config in a worn group counts as active even when it is not due yet, so
                // its stored modifiers are kept until the armor comes off.
                for (PassiveAbilityConfig config : passiveAbilities) {
                    currentlyActive.add(config.uniqueId);

                    // Check if it's time to apply this passive ability
                    if (shouldApplyPassiveAbility(player, config)) {
                        applyPassiveAbility(player, config);
                        // The timestamp is written only after a real application, so the interval
                        // is always measured from the last time the effect ran.
                        updateLastApplicationTime(player, config.uniqueId);
                    }
                }
            }
        }

        // Clean up passive abilities that are no longer active
        Set<String> previouslyActive = activePassiveAbilities.getOrDefault(playerId, new HashSet<>());
        // Ids present last tick but missing now get removePassiveAbility once, because the new set
        // then replaces the old one.
        for (String abilityId : previouslyActive) {
            if (!currentlyActive.contains(abilityId)) {
                removePassiveAbility(player, abilityId);
            }
        }

        // Update active abilities
        if (currentlyActive.isEmpty()) {
            // Removing the entry instead of storing an empty set lets hasPassiveAbility and the
            // getters fall back to their defaults.
            activePassiveAbilities.remove(playerId);
        } else {
            activePassiveAbilities.put(playerId, currentlyActive);
        }
    }

    /**
     * Applies at once when the player has no timing map, when the ability was not active last tick
     * (so re-equipping ignores an old timestamp), or when no timestamp exists; otherwise it
     * compares elapsed server ticks. Example: tickInterval 20, last applied at tick 100; tick 119
     * gives 19 and waits, tick 120 gives 20 and applies.
     */
    private static boolean shouldApplyPassiveAbility(ServerPlayer player, PassiveAbilityConfig config) {
        UUID playerId = player.getUUID();
        Map<String, Long> lastApplicationTimes = lastPassiveApplicationTime.get(playerId);

        if (lastApplicationTimes == null) return true;
        if (!activePassiveAbilities.getOrDefault(playerId, new HashSet<>()).contains(config.uniqueId)) return true;

        Long lastTime = lastApplicationTimes.get(config.uniqueId);
        if (lastTime == null) return true;

        long currentTime = player.getServer().getTickCount();
        return (currentTime - lastTime) >= config.tickInterval;
    }

    /**
     * Creates the player's timing map lazily; only cleanupPlayer discards it, so old ids stay in
     * it but are bypassed by the active-set check.
     */
    private static void updateLastApplicationTime(ServerPlayer player, String abilityId) {
        UUID playerId = player.getUUID();
        lastPassiveApplicationTime.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .put(abilityId, (long) player.getServer().getTickCount());
    }

    /**
     * The unchecked cast of the "effect" parameter is needed because the parameter map stores
     * Object values.
     */
    @SuppressWarnings("unchecked")
    private static void applyPassiveAbility(ServerPlayer player, PassiveAbilityConfig config) {
        switch (config.type) {
            case POTION_EFFECT:
                Holder<MobEffect> effectHolder = (Holder<MobEffect>) config.parameters.get("effect");
                if (effectHolder != null) {
                    int amplifier = (Integer) config.parameters.getOrDefault("amplifier", 0);
                    int duration = (Integer) config.parameters.getOrDefault("duration", 60);

                    // Ambient is true and visible false, so no particles show; with the default
                    // duration of 60 ticks and a tickInterval below 60, the effect is refreshed
                    // before it expires.
                    player.addEffect(new MobEffectInstance(effectHolder, duration, amplifier, true, false));
                }
                break;

            case HEALTH_REGENERATION:
                float healAmount = ((Number) config.parameters.getOrDefault("healAmount", 1.0f)).floatValue();
                // Healing is skipped at full health; heal caps at the maximum, so 19 of 20 health
                // with healAmount 2 ends at 20.
                if (player.getHealth() < player.getMaxHealth()) {
                    player.heal(healAmount);
                }
                break;

            case DAMAGE_REDUCTION:
                // Fraction of incoming damage removed, default 0.1; onLivingHurt multiplies damage
                // by (1 - multiplier).
                float reductionMultiplier = ((Number) config.parameters.getOrDefault("damageReductionMultiplier", 0.1f)).floatValue();
                damageReductionMultipliers.put(player.getUUID(), reductionMultiplier);
                break;

            case FLAT_DAMAGE_REDUCTION:
                float damageReduction = ((Number) config.parameters.getOrDefault("damageReduction", 1.0f)).floatValue();
                flatDamageReduction.put(player.getUUID(), damageReduction);
                break;

            case DAMAGE_INCREASE:
                // Fraction added to outgoing damage, default 0.2; onLivingHurt multiplies damage
                // by (1 + multiplier).
                float increaseMultiplier = ((Number) config.parameters.getOrDefault("damageIncreaseMultiplier", 0.2f)).floatValue();
                damageIncreaseMultipliers.put(player.getUUID(), increaseMultiplier);
                break;

            case FLAT_DAMAGE_ADDITION:
                // Reads the "damageIncrease" key, default 1.0; onLivingHurt adds it before the
                // attacker multiplier.
                float damageBonus = ((Number) config.parameters.getOrDefault("damageIncrease", 1.0f)).floatValue();
                flatDamageAddition.put(player.getUUID(), damageBonus);
                break;

            case PROJECTILE_IMMUNITY:
                // Membership only, with no value, so getting this type from two groups changes
                // nothing further.
                projectileImmunePlayers.add(player.getUUID());
                break;

            case CUSTOM_EFFECT:
                handleCustomPassiveEffect(player, config);
                break;
        }
    }

    /**
     * Maneja los impactos de proyectiles y implementa la deflexión metálica
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // Only hits on an entity are examined; block hits pass through untouched.
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            UUID targetId = entityHit.getEntity().getUUID();

            if (projectileImmunePlayers.contains(targetId)) {
                // Confirms the target is a ServerPlayer, which also makes the later cast of its
                // level to ServerLevel hold. Other projectiles skip the entity hit, fly back at 30
                // percent of their speed (scale -0.3 turns velocity (1, 0, 2) into (-0.3, 0,
                // -0.6)), and get the player as their owner.
                if (entityHit.getEntity() instanceof ServerPlayer player) {
                    Projectile projectile = event.getProjectile();

                    // PERMITIR que los misiles impacten (no deflactar)
                    if (projectile instanceof MissileProjectileEntity) {
                        // Returning without touching the impact result lets
                        // MissileProjectileEntity instances hit an immune player normally.
                        return; // Allow missiles to hit normally
                    }

                    // Mantener la deflexión para otros proyectiles
                    event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);

                    // Efectos visuales y sonoros de deflexión
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0f, 1.2f);

                    // Partículas metálicas
                    ((net.minecraft.server.level.ServerLevel) player.level()).sendParticles(
                            ParticleTypes.CRIT,
                            projectile.getX(), projectile.getY(), projectile.getZ(),
                            8, 0.3, 0.3, 0.3, 0.1
                    );

                    // Hacer que el proyectil rebote de vuelta
                    projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.3));

                    // Cambiar el propietario del proyectil al jugador
                    projectile.setOwner(player);

                    // Si es una flecha, marcarla como crítica
                    if (projectile instanceof AbstractArrow arrow) {
                        // Arrows are also flagged critical, and the inGround field declared on
                        // AbstractArrow is set to false through reflection so the reversed arrow
                        // keeps moving instead of counting as stuck.
                        arrow.setCritArrow(true);
                        try {
                            // Usar reflexión para acceder al campo inGround
                            java.lang.reflect.Field inGroundField = AbstractArrow.class.getDeclaredField("inGround");
                            inGroundField.setAccessible(true);
                            inGroundField.setBoolean(arrow, false);
                        } catch (Exception e) {
                            // A failed field lookup only prints the stack trace; the skip,
                            // reversal, owner change and crit flag set earlier stay in effect.
                            e.printStackTrace();
                        }
                    }

                    System.out.println("Marked projectile for deflection for " + player.getDisplayName().getString());
                }
            }
        }
    }

    /**
     * Maneja las modificaciones de daño tanto para atacar como para recibir.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Attacker bonuses apply only when the damage source entity is a ServerPlayer; target
        // reductions apply to any entity whose UUID has an entry, and these maps are filled only
        // for players.
        UUID entityId = event.getEntity().getUUID();
        float originalDamage = event.getAmount();
        // Order matters: flat bonus, then attacker multiplier, then flat reduction clamped at
        // zero, then reduction multiplier. Example: 10 damage with +1 flat, 0.2 increase, 1 flat
        // reduction and 0.1 reduction gives 11, 13.2, 12.2, then 10.98.
        float modifiedDamage = originalDamage;

        // Manejar daño infligido por el jugador
        if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
            UUID attackerId = attacker.getUUID();

            // Aplicar aumento de daño plano primero
            if (flatDamageAddition.containsKey(attackerId)) {
                float damageBonus = flatDamageAddition.get(attackerId);
                modifiedDamage += damageBonus;
                System.out.println("Applied +" + damageBonus + " flat damage to " + attacker.getDisplayName().getString() + "'s attack");
            }

            // Luego aplicar multiplicador de aumento de daño porcentual
            if (damageIncreaseMultipliers.containsKey(attackerId)) {
                float increaseMultiplier = damageIncreaseMultipliers.get(attackerId);
                modifiedDamage *= (1.0f + increaseMultiplier);
                System.out.println("Applied " + (increaseMultiplier * 100) + "% damage increase to " + attacker.getDisplayName().getString() + "'s attack");
            }
        }

        // Manejar daño recibido por la entidad objetivo
        // Primero la reducción de daño plana
        if (flatDamageReduction.containsKey(entityId)) {
            float reduction = flatDamageReduction.get(entityId);
            // Clamping keeps a large flat reduction from making damage negative; a 0.5 hit against
            // a reduction of 1 becomes 0.
            modifiedDamage = Math.max(0.0f, modifiedDamage - reduction);
            System.out.println("Applied " + reduction + " flat damage reduction to " + event.getEntity().getDisplayName().getString());
        }

        // Luego la reducción de daño porcentual
        if (damageReductionMultipliers.containsKey(entityId)) {
            float reductionMultiplier = damageReductionMultipliers.get(entityId);
            // A multiplier of 1 cancels the remaining damage entirely; 0.5 halves it.
            modifiedDamage *= (1.0f - reductionMultiplier);
            System.out.println("Applied " + (reductionMultiplier * 100) + "% damage reduction to " + event.getEntity().getDisplayName().getString());
        }

        // Actualizar el daño final si fue modificado
        if (modifiedDamage != originalDamage) {
            // The amount is written back only when a modifier changed it.
            event.setAmount(modifiedDamage);
        }
    }

    /**
     * Only "flight_mode" is handled. It lets the player fly and calls onUpdateAbilities to sync
     * the change, and it skips both when flight is already allowed, so repeated ticks send
     * nothing. A missing or unknown customType does nothing.
     */
    private static void handleCustomPassiveEffect(ServerPlayer player, PassiveAbilityConfig config) {
        String customType = (String) config.parameters.get("customType");
        if (customType != null) {
            switch (customType) {
                case "flight_mode":
                    if (!player.getAbilities().mayfly) {
                        player.getAbilities().mayfly = true;
                        player.onUpdateAbilities();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Undoes flight_mode by clearing both mayfly and flying, so the player drops out of flight at
     * once; it acts only while mayfly is still set.
     */
    private static void handleCustomRemoval(ServerPlayer player, PassiveAbilityConfig config) {
        String customType = (String) config.parameters.get("customType");
        if ("flight_mode".equals(customType) && player.getAbilities().mayfly) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }

    /**
     * Looks up the config by id for custom removal, then clears all five per-player modifier
     * entries, whatever type the removed ability had. A still-active ability of those types puts
     * its value back at its next due application.
     */
    private static void removePassiveAbility(ServerPlayer player, String abilityId) {
        PassiveAbilityConfig config = passiveAbilityConfigById.get(abilityId);
        handleCustomRemoval(player, config);
        UUID playerId = player.getUUID();

        // Clean up modifiers
        damageReductionMultipliers.remove(playerId);
        damageIncreaseMultipliers.remove(playerId);
        projectileImmunePlayers.remove(playerId);
        flatDamageAddition.remove(playerId);
        flatDamageReduction.remove(playerId);

        System.out.println("Removing passive ability: " + abilityId + " from player " + player.getDisplayName().getString());
    }

    /**
     * Clears every per-player map, including the timing history, so after a return the player's
     * abilities count as new and apply at once.
     */
    public static void cleanupPlayer(UUID playerId) {
        activePassiveAbilities.remove(playerId);
        lastPassiveApplicationTime.remove(playerId);
        damageReductionMultipliers.remove(playerId);
        damageIncreaseMultipliers.remove(playerId);
        projectileImmunePlayers.remove(playerId);
        flatDamageAddition.remove(playerId);
        flatDamageReduction.remove(playerId);
    }

    // Utility methods
    public static boolean hasPassiveAbility(Player player, String abilityId) {
        // Reflects the active set as of the last processed tick.
        return activePassiveAbilities.getOrDefault(player.getUUID(), new HashSet<>()).contains(abilityId);
    }

    public static Set<String> getActivePassiveAbilities(Player player) {
        // Returns the stored set itself when one exists, otherwise a new empty set; the stored set
        // is replaced with a new one on every server tick.
        return activePassiveAbilities.getOrDefault(player.getUUID(), new HashSet<>());
    }

    public static boolean hasProjectileImmunity(Player player) {
        return projectileImmunePlayers.contains(player.getUUID());
    }

    /**
     * These getters return 0 when no entry exists, which is the value that leaves damage unchanged
     * in the formulas of onLivingHurt.
     */
    public static float getDamageReductionMultiplier(Player player) {
        return damageReductionMultipliers.getOrDefault(player.getUUID(), 0.0f);
    }

    public static float getDamageIncreaseMultiplier(Player player) {
        return damageIncreaseMultipliers.getOrDefault(player.getUUID(), 0.0f);
    }

    public static float getFlatDamageAddition(Player player) {
        return flatDamageAddition.getOrDefault(player.getUUID(), 0.0f);
    }

    public static float getFlatDamageReduction(Player player) {
        return flatDamageReduction.getOrDefault(player.getUUID(), 0.0f);
    }
}
