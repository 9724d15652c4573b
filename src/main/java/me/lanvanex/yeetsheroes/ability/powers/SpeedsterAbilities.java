/*
 * Runs two server-side speedster powers: a speed boost that stores a per-player movement-speed
 * addition, and time dilation, which projects a box-shaped slow field around the caster. Start,
 * refresh and stop calls update static maps and send sync packets to tracking players.
 * Time-dilation start and stop only queue a radius change. The end-of-tick handler drains that
 * queue into the active fields, sets each affected entity's slow factor, resets entities that left
 * every field, then broadcasts field data per level. Fluid walking compares a fluid's
 * viscosity-derived level with the player's speed-equivalent level, read from server maps or from
 * client handlers depending on the player's side.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.client.handling.ClientSpeedBoostHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.packets.SlowFactorSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SlowFieldSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SpeedBoostSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.TimeDilationSyncPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SpeedsterAbilities {
    /**
     * A key's presence marks the boost as active, and the value is the movement-speed amount
     * added; for example, level 3 stores 3 * 0.2 = 0.6.
     */
    private static final Map<UUID, Double> speedBoostAddition = new ConcurrentHashMap<>();
    public static final int SPEED_BOOST_MAX_LEVEL = 5;
    public static final double SPEED_BOOST_PER_LEVEL = 0.2;
    /**
     * Must be assigned before getSpeedBoostLevel or startSpeedBoost is called, because both read
     * the player's level through it.
     */
    public static ServerAbilityManager.AbilityConfig speedBoostConfig;

    /**
     * Maps each fluid type to its required walking level, computed once per type by
     * getRequiredLevel.
     */
    private static final ConcurrentHashMap<FluidType, Integer> CACHE = new ConcurrentHashMap<>();

    /**
     * Holds pending field changes per caster: a positive value opens a field with that radius, and
     * any other value closes it. It is drained only at tick end, so ACTIVE_FIELDS changes at a
     * single point in each tick.
     */
    private static final Map<UUID, Float> timeAlterationQueue = new ConcurrentHashMap<>();
    /**
     * Keyed by entity id, it holds entities whose current factor is below 1, so that
     * cleanupStaleSlows can find them and reset them.
     */
    private static final Map<Integer, Entity> slowedEntities = new ConcurrentHashMap<>();

    /**
     * A key's presence marks a player as an active time-dilation caster. This both gives the
     * player resistance to other fields and disables their speed boost.
     */
    private static final Map<UUID, Integer> timeDilationLevels = new ConcurrentHashMap<>();
    /**
     * Maps each caster UUID to the radius by which its bounding box is inflated to form the field.
     */
    private static final Map<UUID, Float> ACTIVE_FIELDS = new ConcurrentHashMap<>();
    public static final int TIME_DILATION_MAX_LEVEL = 3;
    /**
     * Must be assigned before startTimeAlteration, which reads the caster's level through it.
     */
    public static ServerAbilityManager.AbilityConfig timeDilationConfig;

    public static double getSpeedBoostAdditionForLevel(int level) {
        return level * SPEED_BOOST_PER_LEVEL;
    }

    /**
     * Stores the given addition as it is, but the level sent in the packet comes from
     * speedBoostConfig, so the two can differ if the caller passes another amount.
     */
    public static void startSpeedBoost(ServerPlayer player, double addition) {
        speedBoostAddition.put(player.getUUID(), addition);
        HeroModNetworkHandler.sendToPlayersTracking(
                new SpeedBoostSyncPacket(player.getUUID(), true, getSpeedBoostLevel(player)),
                player
        );
    }

    /**
     * Writes the map entry unconditionally, so calling this also activates the boost for a player
     * who had none.
     */
    public static void refreshSpeedBoostLevel(ServerPlayer player, ServerAbilityManager.AbilityConfig config) {
        int level = ServerAbilityManager.getAbilityLevel(player, config);
        speedBoostAddition.put(player.getUUID(), getSpeedBoostAdditionForLevel(level));
        HeroModNetworkHandler.sendToPlayersTracking(
                new SpeedBoostSyncPacket(player.getUUID(), true, level),
                player
        );
    }

    public static int getSpeedBoostLevel(ServerPlayer player) {
        return ServerAbilityManager.getAbilityLevel(player, speedBoostConfig);
    }

    public static void stopSpeedBoost(ServerPlayer player) {
        speedBoostAddition.remove(player.getUUID());
        HeroModNetworkHandler.sendToPlayersTracking(
                new SpeedBoostSyncPacket(player.getUUID(), false, 0),
                player
        );
    }

    /**
     * Returns 0 for players without an active boost.
     */
    public static double getSpeedBoostAddition(UUID uuid) {
        return speedBoostAddition.getOrDefault(uuid, 0.0);
    }

    public static boolean isSpeedBoostFunctionallyActive(Player player) {
        return isSpeedBoostActive(player) && !isSpeedBoostFunctionallyDisabled(player);
    }

    public static boolean isSpeedBoostActive(Player player) {
        return speedBoostAddition.containsKey(player.getUUID());
    }

    /**
     * The boost stops working while the player stands in another caster's field (capability factor
     * not exactly 1) or is casting time dilation.
     */
    public static boolean isSpeedBoostFunctionallyDisabled(Player player) {
        return getSlowFactor(player) != 1F ||
                timeDilationLevels.containsKey(player.getUUID());
    }

    // Required level drops by one per order of magnitude of viscosity; cached per fluid type.
    public static int getRequiredLevel(FluidState state) {
        // -1 signals "no fluid", and isFluidWalkEligible treats it as ineligible.
        if (state == null || state.isEmpty()) return -1;

        FluidType type = state.getFluidType();
        return CACHE.computeIfAbsent(type, fluid -> {
            int viscosity = fluid.getViscosity();
            // For example, viscosity 1000 gives log10 = 3 and level 6 - 3 = 3, and 6000 floors to
            // the same 3; viscosities of 10^6 and above are clamped to level 1.
            int level =  6 - (int) Math.floor(Math.log10(viscosity));
            return Math.max(1, level);
        });
    }

    /**
     * Time dilation takes precedence over the boost and is converted with 2n - 1, so dilation
     * level 2 walks like speed level 3. Server players are read from this class's maps, and other
     * players from the client handlers.
     */
    public static int getFluidWalkingLevel(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            Integer level = timeDilationLevels.get(serverPlayer.getUUID());
            if (level != null) {
                return getEquivalentSpeedLevel(level);
            } else if (isSpeedBoostActive(serverPlayer)) {
                return getSpeedBoostLevel(serverPlayer);
            }
            return 0;
        } else {
            UUID id = player.getUUID();
            int level = ClientTimeDilationHandler.getLevel(id);
            if (level > 0) {
                return getEquivalentSpeedLevel(level);
            }
            return ClientSpeedBoostHandler.getLevel(id);
        }
    }

    public static boolean isFluidWalkEligible(Player player, FluidState fluidState) {
        if (fluidState == null || fluidState.isEmpty() || !fluidState.isSource())
            return false;
        if (player.isCrouching())
            return false;
        // Requires horizontal movement above 0.0001 on x or z, so a player standing still on the
        // fluid is not eligible.
        if (Math.abs(player.getDeltaMovement().x) < 0.0001 && Math.abs(player.getDeltaMovement().z) < 0.0001)
            return false;
        int requiredLevel = getRequiredLevel(fluidState);
        if (requiredLevel == -1)
            return false;
        return getFluidWalkingLevel(player) >= requiredLevel;
    }

    /**
     * Returns the ratio of the addition to the base speed, not 1 plus that ratio: base 0.1 with
     * addition 0.4 gives 4.0. The base check avoids a division by zero or a negative base.
     */
    public static float getActiveSpeedFactor(Player player) {
        if (!isSpeedBoostFunctionallyActive(player))
            return 1F;

        double base = player.getAttributeBaseValue(Attributes.MOVEMENT_SPEED);
        if (base <= 0)
            return 1F;

        return (float) (getSpeedBoostAddition(player.getUUID()) / base);
    }

    @SubscribeEvent
    public static void onDilation(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so the work happens once per tick. Draining the queue first
        // lets fields opened this tick apply immediately. Cleanup runs after the apply step, so
        // entities still inside a field keep their new factor.
        if (event.phase != TickEvent.Phase.END) return;
        processTimeAlterationQueue();
        applyTimeDilationFields(event.getServer());

        cleanupStaleSlows();
        broadcastSlowFields(event.getServer());
    }

    private static void processTimeAlterationQueue() {
        if (timeAlterationQueue.isEmpty()) return;

        // Each entry is removed as it is read; ConcurrentHashMap's weakly consistent iterator
        // allows this, and entries added meanwhile are handled in this tick or the next.
        Iterator<Map.Entry<UUID, Float>> it = timeAlterationQueue.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Float> entry = it.next();
            it.remove();
            if (entry.getValue() > 0) {
                ACTIVE_FIELDS.put(entry.getKey(), entry.getValue());
            } else {
                ACTIVE_FIELDS.remove(entry.getKey());
            }
        }
    }

    private static void applyTimeDilationFields(MinecraftServer server) {
        if (server == null || ACTIVE_FIELDS.isEmpty()) return;
        for (ServerLevel serverLevel : server.getAllLevels()) {
            List<CasterField> fields = new ArrayList<>();
            for (Map.Entry<UUID, Float> entry : ACTIVE_FIELDS.entrySet()) {
                UUID casterId = entry.getKey();
                Entity casterEntity = serverLevel.getEntity(casterId);
                if (casterEntity instanceof ServerPlayer casterPlayer) {
                    // Inflating the bounding box makes the field a cuboid that extends the radius
                    // in every direction, not a sphere.
                    AABB area = casterPlayer.getBoundingBox().inflate(entry.getValue());
                    fields.add(new CasterField(casterId, area, computeSlowFactor(casterPlayer)));
                }
            }

            // Casters are found per level, so a level with no casters present is skipped.
            if (fields.isEmpty()) continue;
            Map<Entity, List<CasterField>> entityFields = new HashMap<>();
            for (CasterField field : fields) {
                for (Entity entity : serverLevel.getEntitiesOfClass(Entity.class, field.box())) {
                    // A caster is never affected by its own field, but it is affected by the
                    // fields of others.
                    if (entity instanceof ServerPlayer player && field.casterId().equals(player.getUUID()))
                        continue;
                    entityFields.computeIfAbsent(entity, fieldEntity -> new ArrayList<>()).add(field);
                }
            }

            for (Map.Entry<Entity, List<CasterField>> entry : entityFields.entrySet()) {
                // An entity inside several fields gets one factor computed from all of them, so
                // the last write does not depend on the order of the fields.
                setSlowFactor(entry.getKey(), computeFinalFactor(entry.getKey(), entry.getValue()));
            }
        }
    }

    /**
     * For a non-caster, the strongest field (lowest factor) is pulled toward 1 by the speed-boost
     * resistance. With base 0.1, factor 0.25 and addition 0.2, resistance is 0.667, giving 0.25 +
     * 0.75 * 0.667 = 0.75. A caster stays at full speed if its own factor is at least as strong as
     * the strongest other field. Otherwise its own addition serves as the resistance.
     */
    private static float computeFinalFactor(Entity entity, List<CasterField> affectingFields) {
        double baseSpeed = getBaseSpeed(entity);
        boolean isCaster = timeDilationLevels.containsKey(entity.getUUID());

        float finalFactor;
        if (isCaster) {
            int ownLevel = timeDilationLevels.get(entity.getUUID());
            double ownAddition = getTimeDilationAdditionForLevel(ownLevel);
            float ownFactor = (float) (baseSpeed / (baseSpeed + ownAddition));
            List<Float> otherFactors = new ArrayList<>();
            for (CasterField field : affectingFields) {
                if (!field.casterId().equals(entity.getUUID()))
                    otherFactors.add(field.factor());
            }
            if (otherFactors.isEmpty()) {
                finalFactor = 1F;
            } else {
                float minOther = Collections.min(otherFactors);
                if (ownFactor <= minOther) {
                    finalFactor = 1F;
                } else {
                    double resistance = ownAddition / (baseSpeed + ownAddition);
                    // Example: a level-1 caster (addition 0.2, base 0.1) has own factor 0.333. A
                    // level-2 field has factor 0.1 / 0.7 = 0.143, so the result is 0.143 + 0.857 *
                    // 0.667, about 0.714.
                    finalFactor = (float) (minOther + (1.0 - minOther) * resistance);
                }
            }
        } else {
            // The list is never empty here, because an entity only gets a list when a field is
            // added to it.
            float minFactor = Collections.min(affectingFields.stream().map(CasterField::factor).toList());
            double speedAddition = 0;
            if (entity instanceof ServerPlayer player) {
                speedAddition = getSpeedBoostAddition(player.getUUID());
            }
            double resistance = speedAddition / (baseSpeed + speedAddition);
            finalFactor = (float) (minFactor + (1.0 - minFactor) * resistance);
        }
        return Math.min(1F, Math.max(0F, finalFactor));
    }

    private static double getBaseSpeed(Entity entity) {
        if (entity instanceof LivingEntity living) {
            return living.getAttributeBaseValue(Attributes.MOVEMENT_SPEED);
        }
        // Non-living entities fall back to a base of 0.1 in the resistance formulas.
        return 0.1;
    }

    private static void broadcastSlowFields(MinecraftServer server) {
        if (server == null) return;

        for (ServerLevel sLevel : server.getAllLevels()) {
            List<SlowFieldSyncPacket.SlowFieldData> fieldData = new ArrayList<>();
            for (Map.Entry<UUID, Float> entry : ACTIVE_FIELDS.entrySet()) {
                // The cast relies on players in a server level being ServerPlayer instances.
                ServerPlayer caster = (ServerPlayer) sLevel.getPlayerByUUID(entry.getKey());
                if (caster == null) continue;

                fieldData.add(new SlowFieldSyncPacket.SlowFieldData(
                        caster.position(),
                        entry.getValue(),
                        computeSlowFactor(caster)
                ));
            }

            // One packet is sent to every player in the level, even when the list is empty.
            SlowFieldSyncPacket packet = new SlowFieldSyncPacket(fieldData);
            for (ServerPlayer sPlayer : sLevel.players()) {
                HeroModNetworkHandler.sendToPlayer(packet, sPlayer);
            }
        }
    }

    /**
     * Time-dilation level n is priced as speed level 2n - 1, so level 3 maps to speed 5, an
     * addition of 1.0.
     */
    public static double getTimeDilationAdditionForLevel(int level) {
        return getEquivalentSpeedLevel(level) * SPEED_BOOST_PER_LEVEL;
    }

    public static int getEquivalentSpeedLevel(int timeDilationLevel) {
        return timeDilationLevel * 2 - 1;
    }

    /**
     * The level is recorded immediately, which disables this player's speed boost at once. The
     * field itself appears only at the next tick end.
     */
    public static void startTimeAlteration(ServerPlayer player, float radius) {
        int level = ServerAbilityManager.getAbilityLevel(player, timeDilationConfig);
        timeDilationLevels.put(player.getUUID(), level);
        timeAlterationQueue.put(player.getUUID(), radius);
        HeroModNetworkHandler.sendToPlayersTracking(
                new TimeDilationSyncPacket(player.getUUID(), true, level),
                player
        );
    }

    /**
     * Has no effect unless the player is currently casting.
     */
    public static void refreshTimeDilationLevel(ServerPlayer player, ServerAbilityManager.AbilityConfig config) {
        if (timeDilationLevels.containsKey(player.getUUID())) {
            int level = ServerAbilityManager.getAbilityLevel(player, config);
            timeDilationLevels.put(player.getUUID(), level);
            HeroModNetworkHandler.sendToPlayersTracking(
                    new TimeDilationSyncPacket(player.getUUID(), true, level),
                    player
            );
        }
    }

    public static void stopTimeAlteration(ServerPlayer player) {
        timeDilationLevels.remove(player.getUUID());
        // The -1 removes the field at the next tick end, and cleanupStaleSlows then resets the
        // entities it had slowed.
        timeAlterationQueue.put(player.getUUID(), -1F);
        HeroModNetworkHandler.sendToPlayersTracking(
                new TimeDilationSyncPacket(player.getUUID(), false, 0),
                player
        );
    }

    /**
     * Calculated as base / (base + addition): base 0.1 at level 1 (addition 0.2) gives 0.333, and
     * at level 3 (addition 1.0) gives 0.091.
     */
    private static float computeSlowFactor(ServerPlayer player) {
        double baseSpeed = player.getAttributeBaseValue(Attributes.MOVEMENT_SPEED);
        double addition = getTimeDilationAdditionForLevel(timeDilationLevels.getOrDefault(player.getUUID(), 0));
        return (float) (baseSpeed / (baseSpeed + addition));
    }

    /**
     * An entity without the capability reads as unslowed (1).
     */
    private static float getSlowFactor(Entity entity) {
        return entity.getCapability(ITimeDilation.Provider.CAPABILITY)
                .map(ITimeDilation::getSlowFactor).orElse(1F);
    }

    /**
     * Sends a sync packet on every call, which means every tick for each entity inside a field. It
     * also keeps slowedEntities in step with the factor.
     */
    private static void setSlowFactor(Entity entity, float factor) {
        entity.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
            cap.setSlowFactor(factor);
            SlowFactorSyncPacket.sendToTrackers(entity, factor);
            if (factor < 1F) {
                slowedEntities.put(entity.getId(), entity);
            } else {
                slowedEntities.remove(entity.getId());
            }
        });
    }

    /**
     * Dead entities are dropped without a reset. A live entity is reset to 1 and synced only when
     * its bounding-box centre is outside every field belonging to another caster.
     */
    private static void cleanupStaleSlows() {
        if (slowedEntities.isEmpty()) return;
        slowedEntities.entrySet().removeIf(entry -> {
            Entity entity = entry.getValue();
            if (!entity.isAlive()) {
                return true;
            }
            if (!isInsideAnySlowField(entity)) {
                entity.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> {
                    cap.setSlowFactor(1F);
                    SlowFactorSyncPacket.sendToTrackers(entity, 1F);
                });
                return true;
            }
            return false;
        });
    }

    /**
     * Skips the entity's own field, which matches the exclusion of casters from their own field in
     * applyTimeDilationFields.
     */
    private static boolean isInsideAnySlowField(Entity entity) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            for (Map.Entry<UUID, Float> entry : ACTIVE_FIELDS.entrySet()) {
                if (entry.getKey().equals(entity.getUUID())) continue;
                Entity caster = serverLevel.getEntity(entry.getKey());
                if (caster instanceof ServerPlayer player) {
                    AABB area = player.getBoundingBox().inflate(entry.getValue());
                    if (area.contains(entity.getBoundingBox().getCenter())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the strongest caster factor whose field contains the block centre, with no caster
     * excluded, and always returns 1 outside a server level.
     */
    public static float getSlowFactorAt(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 center = Vec3.atCenterOf(pos);
            float best = 1F;
            for (Map.Entry<UUID, Float> entry : ACTIVE_FIELDS.entrySet()) {
                Entity caster = serverLevel.getEntity(entry.getKey());
                if (caster instanceof ServerPlayer player) {
                    AABB area = player.getBoundingBox().inflate(entry.getValue());
                    if (area.contains(center)) {
                        best = Math.min(best, computeSlowFactor(player));
                    }
                }
            }
            return best;
        }
        return 1F;
    }

    public static float getCurrentSlowFactor(Entity entity) {
        return entity.getCapability(ITimeDilation.Provider.CAPABILITY)
                .map(ITimeDilation::getSlowFactor).orElse(1F);
    }

    /**
     * A per-tick snapshot of one caster's field: its inflated box, and the caster's own slow
     * factor computed when the snapshot was taken.
     */
    private record CasterField(UUID casterId, AABB box, float factor) {}
}
