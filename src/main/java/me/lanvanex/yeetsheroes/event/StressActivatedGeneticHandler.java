package me.lanvanex.yeetsheroes.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class StressActivatedGeneticHandler {
    private static final Map<GeneticType, Map<Rarity, List<Integer>>> typeGroupsMap = new HashMap<>();
    private static final Random RANDOM = new Random();

    /**
     * Registers a genetic ability group with specified parameters.
     *
     * @param type      The GeneticType
     * @param groupId   The unique ID of this ability group
     * @param rarity    The rarity of this ability group
     */
    public static void registerGeneticAbilityGroup(
            GeneticType type,
            int groupId,
            Rarity rarity) {

        typeGroupsMap.computeIfAbsent(type, k -> {
            Map<Rarity, List<Integer>> rarityMap = new EnumMap<>(Rarity.class);
            for (Rarity r : Rarity.values()) {
                rarityMap.put(r, new ArrayList<>());
            }
            return rarityMap;
        });
        typeGroupsMap.get(type).get(rarity).add(groupId);
    }

    private static void handleGeneticTrigger(ServerPlayer player, GeneticType type) {
        // Check if player has the ability group in their ability list
        if (!AbilityHandler.hasGeneticAbility(player, type.groupId())) {
            return;
        }

        // Get a random ability group to swap to, considering rarity probabilities
        int selectedGroupId = getRandomAbilityGroup(player, type);

        if (selectedGroupId == -1) {
            // Player already has all groups of this type
            return;
        }

        // Remove old group and add new one
        AbilityHandler.removeGeneticAbility(player, type.groupId());
        AbilityHandler.activateGeneticAbility(player, selectedGroupId);
    }

    private static void handleGeneticTriggers(ServerPlayer player, Map<GeneticType, Rarity> triggeredGroups) {
        if (triggeredGroups.isEmpty()) {
            return;
        }

        // If there's only one trigger, handle it normally
        if (triggeredGroups.size() == 1) {
            Map.Entry<GeneticType, Rarity> singleTrigger = triggeredGroups.entrySet().iterator().next();
            int selectedGroupId = getRandomAbilityGroupForRarity(player, singleTrigger.getKey(), singleTrigger.getValue());
            
            if (selectedGroupId != -1) {
                AbilityHandler.removeGeneticAbility(player, singleTrigger.getKey().groupId());
                AbilityHandler.activateGeneticAbility(player, selectedGroupId);
            }
            return;
        }

        // Find the rarest type that was triggered
        GeneticType rarestType = null;
        Rarity rarestRarity = null;
        double minWeightedValue = Double.MAX_VALUE;
        int minRarityWeight = Integer.MAX_VALUE;
        float minFirstJoinChance = Integer.MAX_VALUE;
        List<Map.Entry<GeneticType, Rarity>> tiedTriggers = new ArrayList<>();

        for (Map.Entry<GeneticType, Rarity> entry : triggeredGroups.entrySet()) {
            GeneticType type = entry.getKey();
            Rarity rarity = entry.getValue();
            
            // Calculate weighted value considering both rarity and first join chance
            double weightedValue = (type.firstJoinChance() + 1) * rarity.getWeight();
            
            if (weightedValue < minWeightedValue) {
                // Found a new minimum
                minWeightedValue = weightedValue;
                minRarityWeight = rarity.getWeight();
                minFirstJoinChance = type.firstJoinChance();
                rarestType = type;
                rarestRarity = rarity;
                tiedTriggers.clear();
                tiedTriggers.add(entry);
            } else if (weightedValue == minWeightedValue) {
                // If weighted values are equal, look at pure rarity weight
                if (rarity.getWeight() < minRarityWeight) {
                    minRarityWeight = rarity.getWeight();
                    minFirstJoinChance = type.firstJoinChance();
                    rarestType = type;
                    rarestRarity = rarity;
                    tiedTriggers.clear();
                    tiedTriggers.add(entry);
                } else if (rarity.getWeight() == minRarityWeight) {
                    // If pure rarity weights are equal, look at first join chance
                    if (type.firstJoinChance() < minFirstJoinChance) {
                        minFirstJoinChance = type.firstJoinChance();
                        rarestType = type;
                        rarestRarity = rarity;
                        tiedTriggers.clear();
                        tiedTriggers.add(entry);
                    } else if (type.firstJoinChance() == minFirstJoinChance) {
                        // If all values are equal, add to tied list
                        tiedTriggers.add(entry);
                    }
                }
            }
        }

        // If we have multiple tied triggers, randomly select one
        if (tiedTriggers.size() > 1) {
            Map.Entry<GeneticType, Rarity> selected = tiedTriggers.get(RANDOM.nextInt(tiedTriggers.size()));
            rarestType = selected.getKey();
            rarestRarity = selected.getValue();
        }

        if (rarestType == null || rarestRarity == null) {
            return;
        }

        // Get and apply the new ability group
        int newGroupId = getRandomAbilityGroupForRarity(player, rarestType, rarestRarity);
        if (newGroupId != -1) {
            AbilityHandler.removeGeneticAbility(player, rarestType.groupId());
            AbilityHandler.activateGeneticAbility(player, newGroupId);
        }
    }

    private static int getRandomAbilityGroupForRarity(Player player, GeneticType type, Rarity rarity) {
        Map<Rarity, List<Integer>> rarityGroups = typeGroupsMap.get(type);
        List<Integer> availableGroups = new ArrayList<>();
        
        // Collect all groups of the specified rarity that the player doesn't have
        for (int groupId : rarityGroups.get(rarity)) {
            if (!AbilityHandler.hasGeneticAbility(player, groupId)) {
                availableGroups.add(groupId);
            }
        }

        if (availableGroups.isEmpty()) {
            return -1;
        }

        return availableGroups.get(RANDOM.nextInt(availableGroups.size()));
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        Map<GeneticType, Rarity> potentialTriggers = new HashMap<>();
        
        // Check each type the player might have
        for (GeneticType type : typeGroupsMap.keySet()) {
            if (AbilityHandler.hasGeneticAbility(player, type.groupId())) {
                // Check for death trigger with fixed probability
                if (RANDOM.nextDouble() < 0.01) { // 1% chance for any death
                    // Pick a random available ability group to determine the rarity
                    int currentGroupId = getRandomAbilityGroup(player, type);
                    if (currentGroupId != -1) {
                        // Find the rarity of the picked ability group
                        for (Map.Entry<Rarity, List<Integer>> rarityEntry : typeGroupsMap.get(type).entrySet()) {
                            if (rarityEntry.getValue().contains(currentGroupId)) {
                                potentialTriggers.put(type, rarityEntry.getKey());
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        handleGeneticTriggers(player, potentialTriggers);
    }

    @SubscribeEvent
    public static void onPlayerDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        // Check if this damage would bring player to low health
        float expectedHealth = player.getHealth() - event.getAmount();
        if (!(expectedHealth > 0.0f && expectedHealth < 2.0f)) return;
            
        Map<GeneticType, Rarity> potentialTriggers = new HashMap<>();
        
        // Check each type the player might have
        for (GeneticType type : typeGroupsMap.keySet()) {
            if (AbilityHandler.hasGeneticAbility(player, type.groupId())) {
                // Check for low health trigger
                if (RANDOM.nextDouble() < 0.03) { // 3% chance for low health
                    // Pick a random available ability group to determine the rarity
                    int currentGroupId = getRandomAbilityGroup(player, type);
                    if (currentGroupId != -1) {
                        // Find the rarity of the picked ability group
                        for (Map.Entry<Rarity, List<Integer>> rarityEntry : typeGroupsMap.get(type).entrySet()) {
                            if (rarityEntry.getValue().contains(currentGroupId)) {
                                potentialTriggers.put(type, rarityEntry.getKey());
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        handleGeneticTriggers(player, potentialTriggers);
    }

    private static int getRandomAbilityGroup(Player player, GeneticType type) {
        Map<Rarity, List<Integer>> rarityGroups = typeGroupsMap.get(type);
        Map<Rarity, List<Integer>> availableGroups = new EnumMap<>(Rarity.class);
        
        // First, determine what rarities are available
        Rarity[] rarities = Rarity.values();
        int[] rarityWeights = new int[rarities.length];
        int totalWeight = 0;
        
        // Collect available groups by rarity and track weights
        for (int i = 0; i < rarities.length; i++) {
            Rarity rarity = rarities[i];
            List<Integer> groups = new ArrayList<>();
            for (int group : rarityGroups.get(rarity)) {
                if (!AbilityHandler.hasGeneticAbility(player, group)) {
                    groups.add(group);
                }
            }
            availableGroups.put(rarity, groups);
            
            // Only count weight if there are available groups of this rarity
            rarityWeights[i] = groups.isEmpty() ? 0 : rarity.getWeight();
            totalWeight += rarityWeights[i];
        }
        
        if (totalWeight == 0) {
            return -1; // No available groups
        }
        
        // Select a rarity based only on the rarities that have available groups
        Rarity selectedRarity = null;
        int randomChoice = RANDOM.nextInt(totalWeight);
        int currentSum = 0;
        
        for (int i = 0; i < rarityWeights.length; i++) {
            currentSum += rarityWeights[i];
            if (randomChoice < currentSum) {
                selectedRarity = rarities[i];
                break;
            }
        }
        
        if (selectedRarity == null) {
            return -1; // This shouldn't happen given our weight calculation
        }
        
        // Now select randomly from the groups of the selected rarity
        List<Integer> availableGroupsForRarity = availableGroups.get(selectedRarity);
        return availableGroupsForRarity.get(RANDOM.nextInt(availableGroupsForRarity.size()));
    }

    public static Map<GeneticType, Map<Rarity, List<Integer>>> getTypeGroups() {
        return typeGroupsMap;
    }
}
