package me.lanvanex.yeetsheroes.ability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.item.custom.CyberneticItem;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.ActiveAbilitySyncPayload;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ability handler that detects active ability groups and cancels hold-to-charge abilities
 * when gear is removed or broken.
 * <p>
 * Ability groups come from full armor sets, equipped cybernetic items and genetic modifications.
 * <p>
 * When a player's active ability groups change, any active holds for removed groups are canceled
 */
@Mod.EventBusSubscriber
public class AbilityHandler {
    private static final String GENETIC_ABILITIES_KEY = "YeetsHeroesGeneticAbilities";
    private static final String CYBERNETIC_STORAGE_KEY = "YeetsHeroesCyberneticStorage";

    // Registry mapping armor materials to their ability group IDs
    private static final Map<ArmorMaterial, Integer> ARMOR_TO_GROUP_MAP = new HashMap<>();

    // Registry mapping cybernetic items to their ability group IDs
    private static final Map<Item, Integer> CYBERNETIC_TO_GROUP_MAP = new HashMap<>();

    // Track last known ability states per player
    private static final Map<UUID, Set<Integer>> LAST_PLAYER_ABILITIES = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        updateAbilities(event.player);
    }

    private static void updateAbilities(Player player) {
        // Only process on server side
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        UUID playerId = player.getUUID();

        // Get current active ability groups
        Set<Integer> currentAbilities = getAbilityGroups(player);

        // Check if state has changed
        Set<Integer> lastAbilities = LAST_PLAYER_ABILITIES.get(playerId);
        if (lastAbilities == null || !lastAbilities.equals(currentAbilities)) {
            // State has changed, cancel holds for removed groups
            if (lastAbilities != null) {
                Set<Integer> removed = new HashSet<>(lastAbilities);
                removed.removeAll(currentAbilities);
                for (int groupId : removed) {
                    AbilityPacketHandler.cancelHoldsForGroup(serverPlayer, groupId);
                }
            }
            LAST_PLAYER_ABILITIES.put(playerId, new HashSet<>(currentAbilities));

            // Sync current ability groups to client
            syncAbilitiesToClient(serverPlayer, currentAbilities);
        }
    }

    /**
     * Check if player has a specific ability group active (from any source)
     */
    public static boolean hasAbilityGroup(Player player, int groupId) {
        // Check genetic abilities
        if (hasGeneticAbility(player, groupId)) {
            return true;
        }

        // Check armor
        if (hasCompleteArmorSet(player, groupId)) {
            return true;
        }

        // Check cybernetic
        return hasCyberneticActive(player, groupId);
    }

    /**
     * Get all ability groups the player currently has active from all sources
     */
    private static Set<Integer> getAbilityGroups(Player player) {
        Set<Integer> abilities = new HashSet<>();

        // Check registered armor sets
        abilities.addAll(getArmorAbilityGroups(player));

        // Check genetic modifications
        abilities.addAll(getGeneticAbilityGroups(player));

        // Check cybernetic items
        abilities.addAll(getCyberneticAbilityGroups(player));

        return abilities;
    }

    /**
     * Check if player is wearing a complete set of the specified armor material
     */
    private static boolean hasFullSuitOfArmorOn(Player player, ArmorMaterial expectedMaterial) {
        for (ItemStack stack : player.getArmorSlots()) {
            Item item = stack.getItem();
            if (item instanceof ArmorItem armorItem && armorItem.getMaterial().value() == expectedMaterial) continue;
            return false;
        }
        return true;
    }

    /**
     * Check if player has complete armor set for a specific ability group
     */
    public static boolean hasCompleteArmorSet(Player player, int groupId) {
        // Find the armor material for this group
        for (var entry : ARMOR_TO_GROUP_MAP.entrySet()) {
            if (entry.getValue() == groupId) {
                return hasFullSuitOfArmorOn(player, entry.getKey());
            }
        }
        return false;
    }

    /**
     * Get ability groups from complete armor sets
     */
    private static Set<Integer> getArmorAbilityGroups(Player player) {
        Set<Integer> abilities = new HashSet<>();

        // Check each registered armor set
        for (var entry : ARMOR_TO_GROUP_MAP.entrySet()) {
            ArmorMaterial material = entry.getKey();
            int groupId = entry.getValue();

            // Check if player has complete set of this armor
            if (hasFullSuitOfArmorOn(player, material)) {
                abilities.add(groupId);
            }
        }

        return abilities;
    }

    /**
     * Register an armor material to an ability group ID
     */
    public static void registerArmorSet(int groupId, ArmorMaterial armorMaterial) {
        ARMOR_TO_GROUP_MAP.put(armorMaterial, groupId);
    }

    /**
     * Get all registered armor ability group IDs
     */
    public static Set<Integer> getRegisteredArmorGroupIds() {
        Set<Integer> groupIds = new HashSet<>();
        for (var groupId : ARMOR_TO_GROUP_MAP.values()) groupIds.add(groupId);
        return groupIds;
    }

    /**
     * Check if a specific cybernetic item is equipped in the player's storage
     */
    private static boolean hasCyberneticItemEquipped(Player player, Item cyberneticItem) {
        CompoundTag storageTag = player.getPersistentData().getCompound(CYBERNETIC_STORAGE_KEY);

        if (storageTag.isEmpty()) return false;

        // Load all items from NBT
        NonNullList<ItemStack> items = NonNullList.withSize(15, ItemStack.EMPTY); // cybernetic storage slot count
        ContainerHelper.loadAllItems(storageTag, items, player.registryAccess());

        // Check if the cybernetic item is in any slot and not broken
        for (ItemStack stack : items) {
            if (!stack.isEmpty() && stack.getItem() == cyberneticItem) {
                if (!CyberneticItem.isBroken(stack)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Check if a cybernetic ability group is active
     * Broken items don't count as active
     */
    public static boolean hasCyberneticActive(Player player, int groupId) {
        // Find the cybernetic item for this group
        for (var entry : CYBERNETIC_TO_GROUP_MAP.entrySet()) {
            if (entry.getValue() == groupId) {
                return hasCyberneticItemEquipped(player, entry.getKey());
            }
        }
        return false;
    }

    /**
     * Get ability groups from cybernetic items
     */
    private static Set<Integer> getCyberneticAbilityGroups(Player player) {
        Set<Integer> abilities = new HashSet<>();

        // Check each registered cybernetic item
        for (var entry : CYBERNETIC_TO_GROUP_MAP.entrySet()) {
            Item cyberneticItem = entry.getKey();
            int groupId = entry.getValue();

            // Check if this cybernetic item is equipped
            if (hasCyberneticItemEquipped(player, cyberneticItem)) {
                abilities.add(groupId);
            }
        }

        return abilities;
    }

    /**
     * Register a cybernetic item to an ability group ID
     */
    public static void registerCyberneticItem(int groupId, Item cyberneticItem) {
        CYBERNETIC_TO_GROUP_MAP.put(cyberneticItem, groupId);
    }

    /**
     * Get all registered cybernetic ability group IDs
     */
    public static Set<Integer> getRegisteredCyberneticGroupIds() {
        Set<Integer> groupIds = new HashSet<>();
        for (var groupId : CYBERNETIC_TO_GROUP_MAP.values()) groupIds.add(groupId);
        return groupIds;
    }

    /**
     * Get the cybernetic item for a specific ability group
     */
    public static Item getCyberneticItemForGroup(int groupId) {
        for (var entry : CYBERNETIC_TO_GROUP_MAP.entrySet()) {
            if (entry.getValue() == groupId) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Sync active ability groups to client
     */
    private static void syncAbilitiesToClient(ServerPlayer player, Set<Integer> abilities) {
        try {
            var payload = new ActiveAbilitySyncPayload(abilities);
            HeroModNetworkHandler.sendToPlayer(payload, player);
        } catch (Exception e) {
            System.err.println("Failed to sync abilities to client: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // ========== GENETIC MODIFICATION ABILITIES ==========

    /**
     * Activate a genetic modification ability
     */
    public static void activateGeneticAbility(Player player, int groupId) {
        CompoundTag persistentData = player.getPersistentData();

        // Get existing abilities as a set
        int[] existingAbilities = persistentData.getIntArray(GENETIC_ABILITIES_KEY);
        Set<Integer> abilitiesSet = new HashSet<>();
        for (int ability : existingAbilities) {
            abilitiesSet.add(ability);
        }

        // Add the new ability - should only happen if the player doesn't yet have it
        boolean wasAdded = abilitiesSet.add(groupId);
        // Already present, nothing to do
        if (!wasAdded) return;

        // Save back as array
        int[] newAbilities = abilitiesSet.stream().mapToInt(Integer::intValue).toArray();
        persistentData.putIntArray(GENETIC_ABILITIES_KEY, newAbilities);

        // Sync abilities to client
        if (player instanceof ServerPlayer) {
            LAST_PLAYER_ABILITIES.remove(player.getUUID());
            updateAbilities(player);
        }
    }

    /**
     * Remove a genetic modification ability
     */
    public static void removeGeneticAbility(Player player, int groupId) {
        CompoundTag persistentData = player.getPersistentData();

        // Get existing abilities as a set
        int[] existingAbilities = persistentData.getIntArray(GENETIC_ABILITIES_KEY);
        Set<Integer> abilitiesSet = new HashSet<>();
        for (int ability : existingAbilities) {
            abilitiesSet.add(ability);
        }

        // Remove the ability - should only happen if the player has it
        boolean wasRemoved = abilitiesSet.remove(groupId);
        // Not present, nothing to do
        if (!wasRemoved) return;

        // Save back as array
        int[] newAbilities = abilitiesSet.stream().mapToInt(Integer::intValue).toArray();
        persistentData.putIntArray(GENETIC_ABILITIES_KEY, newAbilities);

        // Sync abilities to client
        if (player instanceof ServerPlayer) {
            LAST_PLAYER_ABILITIES.remove(player.getUUID());
            updateAbilities(player);
        }
    }

    /**
     * Check if player has a specific genetic ability
     */
    public static boolean hasGeneticAbility(Player player, int groupId) {
        return getGeneticAbilityGroups(player).contains(groupId);
    }

    /**
     * Get all genetic ability group IDs for the player
     */
    public static Set<Integer> getGeneticAbilityGroups(Player player) {
        Set<Integer> abilities = new HashSet<>();

        CompoundTag persistentData = player.getPersistentData();
        int[] abilityArray = persistentData.getIntArray(GENETIC_ABILITIES_KEY);
        for (int groupId : abilityArray) {
            abilities.add(groupId);
        }

        return abilities;
    }

    // ========== PLAYER RESPAWN HANDLING ==========

    /**
     * Preserve genetic abilities and disabled abilities when player respawns or changes dimension
     * This event fires when a player is cloned (respawn or dimension change)
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // Preserve genetic abilities from persistent data
        Set<Integer> geneticAbilities = getGeneticAbilityGroups(oldPlayer);
        if (!geneticAbilities.isEmpty()) {
            CompoundTag newPersistentData = newPlayer.getPersistentData();
            int[] abilitiesArray = geneticAbilities.stream().mapToInt(Integer::intValue).toArray();
            newPersistentData.putIntArray(GENETIC_ABILITIES_KEY, abilitiesArray);
        }

        // Preserve disabled abilities
        DisabledAbilityManager.copyFromPlayer(oldPlayer, newPlayer);

        // Force sync disabled abilities to client on dimension change/respawn
        // This ensures the client always has the correct disabled state
        DisabledAbilityManager.syncDisabledAbilitiesToClient((ServerPlayer) newPlayer);

        // Preserve screen locks from ScreenLockManager
        ScreenLockManager.copyFromPlayer(oldPlayer, newPlayer);
    }

    // ========== PLAYER LOGIN/LOGOUT HANDLING ==========

    /**
     * Load data when player logs in and resync active ability groups
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Load disabled abilities data (server-side persistence)
            DisabledAbilityManager.loadPlayerDisabledAbilities(serverPlayer);

            // Sync disabled abilities to client
            DisabledAbilityManager.syncDisabledAbilitiesToClient(serverPlayer);

            // Load screen locks data (server-side persistence)
            ScreenLockManager.loadPlayerScreenLocks(serverPlayer);

            // Reset ability tracking and resync active groups
            LAST_PLAYER_ABILITIES.remove(serverPlayer.getUUID());
            updateAbilities(serverPlayer);
        }
    }

    /**
     * Save and clear cached data when player logs out
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            UUID playerId = serverPlayer.getUUID();

            // Save disabled abilities to persistent storage
            DisabledAbilityManager.savePlayerDisabledAbilities(serverPlayer);

            // Clear cached data
            DisabledAbilityManager.clearCachedData(playerId);

            // Save screen lock data
            ScreenLockManager.savePlayerScreenLocks(serverPlayer);

            // Remove from screen lock manager's cache
            ScreenLockManager.clearCachedData(playerId);

            // Clear ability tracking
            LAST_PLAYER_ABILITIES.remove(playerId);
        }
    }
}
