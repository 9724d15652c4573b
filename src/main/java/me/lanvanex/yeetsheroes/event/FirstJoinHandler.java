/*
 * On a server player's first login, detected through a flag in persistent data, rolls each genetic
 * type's first-join chance and activates the ability on success. It also stores random cybernetic
 * slot counts for five body groups. On clone events both entries are copied to the new player
 * object, so they survive respawns.
 */
package me.lanvanex.yeetsheroes.event;

import java.util.Random;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FirstJoinHandler {
    private static final String FIRST_JOIN_KEY = "YeetsHeroesFirstJoin";
    private static final String CYBERNETIC_SLOT_COUNTS_KEY = "YeetsHeroesCyberneticSlotCounts";
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag persistentData = player.getPersistentData();

            // getBoolean returns false for a missing key, so a player without the flag is treated
            // as joining for the first time.
            if (!persistentData.getBoolean(FIRST_JOIN_KEY)) {
                for (GeneticType type : StressActivatedGeneticHandler.getTypeGroups().keySet()) {
                    // nextFloat is in [0, 1): a chance of 0.25 activates about a quarter of the
                    // time, and a chance of 1 or more always does.
                    if (RANDOM.nextFloat() < type.firstJoinChance()) {
                        AbilityHandler.activateGeneticAbility(player, type.groupId());
                    }
                }

                CompoundTag slotCounts = new CompoundTag();
                for (String group : new String[]{"HANDS", "HEAD", "ARMS", "TORSO", "LEGS"}) {
                    // nextInt(3) + 1 gives 1, 2 or 3 slots per group.
                    slotCounts.putInt(group, RANDOM.nextInt(3) + 1);
                }
                persistentData.put(CYBERNETIC_SLOT_COUNTS_KEY, slotCounts);

                // The flag is set only after the rolls and slot counts, so this whole block runs
                // once per player.
                persistentData.putBoolean(FIRST_JOIN_KEY, true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldPlayerData = event.getOriginal().getPersistentData();
        CompoundTag newPlayerData = event.getEntity().getPersistentData();
        if (oldPlayerData.contains(FIRST_JOIN_KEY)) {
            newPlayerData.putBoolean(FIRST_JOIN_KEY, oldPlayerData.getBoolean(FIRST_JOIN_KEY));
        }
        if (oldPlayerData.contains(CYBERNETIC_SLOT_COUNTS_KEY)) {
            // The tag is copied so the new player gets its own compound rather than sharing the
            // old one.
            newPlayerData.put(CYBERNETIC_SLOT_COUNTS_KEY, oldPlayerData.getCompound(CYBERNETIC_SLOT_COUNTS_KEY).copy());
        }
    }
}
