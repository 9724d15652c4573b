/*
 * Swaps a player's genetic ability group 2 for a random group they lack, with a 10% chance on
 * death or a 3% chance on a hit that leaves them alive below 2 health. Groups are registered per
 * rarity in a static map. The pick first draws a rarity by weight among those still offering a
 * group, then draws a group from that rarity's list.
 */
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
public class ActiveXGeneHandler {

    /**
     * Weights sum to 100, so when every rarity is available each weight is its percent chance.
     */
    public enum Rarity {
        MYTHIC(1),
        LEGENDARY(4),
        EPIC(7),
        RARE(14),
        UNCOMMON(25),
        COMMON(49);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }
    }

    private static final Map<Rarity, List<Integer>> rarityGroupsMap = new HashMap<>();

    private static final Random RANDOM = new Random();

    static {
        // Puts an empty list under every rarity, so registering and looking up groups never hit a
        // missing key.
        for (Rarity rarity : Rarity.values()) {
            rarityGroupsMap.put(rarity, new ArrayList<>());
        }
    }

    public static void registerMutantAbilityGroup(int groupId, Rarity rarity) {
        // A group registered twice is listed twice and so is drawn twice as often within its
        // rarity.
        rarityGroupsMap.get(rarity).add(groupId);
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!AbilityHandler.hasGeneticAbility(player, 2))
            return;
        // 10% chance to swap
        if (RANDOM.nextDouble() < 0.1) {
            int newGroup = getRandomAbilityGroup(player);
            // The helper returns -1 when the player already holds every registered group, and
            // group 2 is then kept.
            if (newGroup != -1) {
                AbilityHandler.removeGeneticAbility(player, 2);
                AbilityHandler.activateGeneticAbility(player, newGroup);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!AbilityHandler.hasGeneticAbility(player, 2))
            return;

        float newHealth = player.getHealth() - event.getAmount();
        // Only a hit the player survives below 2 health counts, e.g. 5 health minus 3.5 damage
        // leaves 1.5; lethal hits give 0 or less and are skipped.
        if (newHealth > 0 && newHealth < 2) {
            // 3% chance to swap
            if (RANDOM.nextDouble() < 0.03) {
                int newGroup = getRandomAbilityGroup(player);
                if (newGroup != -1) {
                    AbilityHandler.removeGeneticAbility(player, 2);
                    AbilityHandler.activateGeneticAbility(player, newGroup);
                }
            }
        }
    }

    private static int getRandomAbilityGroup(Player player) {
        Map<Rarity, List<Integer>> availableGroupsByRarity = new EnumMap<>(Rarity.class);
        Rarity[] rarities = Rarity.values();
        int[] weights = new int[rarities.length];
        int totalWeight = 0;

        for (int i = 0; i < rarities.length; i++) {
            Rarity rarity = rarities[i];
            List<Integer> available = new ArrayList<>();
            for (int groupId : rarityGroupsMap.get(rarity)) {
                // Drops groups the player already holds, and a rarity left with none gets weight 0
                // so it can't be drawn.
                if (!AbilityHandler.hasGeneticAbility(player, groupId)) {
                    available.add(groupId);
                }
            }
            availableGroupsByRarity.put(rarity, available);
            weights[i] = available.isEmpty() ? 0 : rarity.getWeight();
            totalWeight += weights[i];
        }

        if (totalWeight == 0) return -1;

        Rarity selectedRarity = null;
        // Walks cumulative weights: with all rarities available, a roll of 5 passes MYTHIC (1) and
        // LEGENDARY (5) and lands in EPIC (12).
        int random = RANDOM.nextInt(totalWeight);
        int currentWeight = 0;
        for (int i = 0; i < weights.length; i++) {
            currentWeight += weights[i];
            if (random < currentWeight) {
                selectedRarity = rarities[i];
                break;
            }
        }

        if (selectedRarity == null) return -1;

        List<Integer> availableGroups = availableGroupsByRarity.get(selectedRarity);
        // Each group listed under the drawn rarity is equally likely.
        return availableGroups.get(RANDOM.nextInt(availableGroups.size()));
    }
}
