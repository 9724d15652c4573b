/*
 * Fires random eye beams for players who have the passive "group_12_ability_1" and are not wearing
 * the ruby quartz visor. Each such player's BeamState alternates between an idle wait of 5 to 300
 * seconds and a blast of 1 to 8 seconds, checked at the end of every server player tick.
 * startBeams and stopBeams pass two beam IDs with mirrored eye offsets to EyeBeamAbility. When a
 * player becomes ineligible, any active blast is stopped and their state is deleted, so regaining
 * eligibility starts a fresh random wait.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CyclopsBeamHandler {

    // Constants for beam configuration
    private static final Vec3 OFFSET_LEFT = new Vec3(-0.125, 0.03125, 0.0);
    private static final Vec3 OFFSET_RIGHT = new Vec3(0.125, 0.03125, 0.0);
    private static final float MAX_LENGTH = 100.0f;
    private static final float WIDTH = 0.1f;
    private static final float HEIGHT = 0.05f;
    private static final float DAMAGE = 8.0f;
    private static final float EXPLOSION_RADIUS = 1.75f;
    private static final float GROWTH_RATE = 5.0f;
    // Visual keyframes (red tones)
    private static final PhaseKeyframe[] KEYFRAMES = new PhaseKeyframe[]{
            new PhaseKeyframe(0.0f, 0.4f, 0.4f, 1.0f, 0x80D91414, 0.4f, 0xAAFF2626),
            new PhaseKeyframe(0.0f, 0.15f, 0.15f, 1.0f, 0x40D91414, 0.3f, 0xAAFF2626)
    };
    /**
     * State is created on the first tick of any server player and kept only while that player
     * stays eligible.
     */
    private static final Map<UUID, BeamState> STATES = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (!(player instanceof ServerPlayer sPlayer)) return;

        UUID uuid = sPlayer.getUUID();
        boolean hasPassive = PassiveAbilityManager.hasActivePassiveAbility(sPlayer.getUUID(), "group_12_ability_1");
        // Armor slot 3 is the head slot in the vanilla inventory.
        ItemStack headStack = sPlayer.getInventory().getArmor(3);
        boolean hasVisor = !headStack.isEmpty() && headStack.getItem() == ModItems.RUBY_QUARTZ_VISOR.get();

        BeamState state = STATES.computeIfAbsent(uuid, k -> new BeamState());
        long currentTime = sPlayer.level().getGameTime();

        if (hasPassive && !hasVisor) {
            if (state.isBlasting) {
                // Check if beam duration is finished
                if (currentTime >= state.blastEndTime) {
                    stopBeams(sPlayer);
                    state.isBlasting = false;
                    // Each blast is followed by a fresh random wait counted from the tick the
                    // blast ended.
                    state.nextBlastTime = currentTime + getRandomInterval(5, 300);
                }
            } else {
                // Initialize the idle timer if it's zero and player is eligible
                if (state.nextBlastTime == 0) {
                    // A zero here means no wait is scheduled. This happens on the first eligible
                    // tick and again after each blast starts.
                    state.nextBlastTime = currentTime + getRandomInterval(5, 300);
                } else if (currentTime >= state.nextBlastTime) {
                    // Start the beams and initialize the duration timer
                    startBeams(sPlayer);
                    state.isBlasting = true;
                    // For example, at game time 1000 with a 60-tick draw, the blast ends at 1060.
                    state.blastEndTime = currentTime + getRandomDuration(1, 8);
                    state.nextBlastTime = 0; // Reset idle timer for next cycle
                }
            }
        } else {
            // Player is ineligible (no passive or wearing visor) - Hard Reset
            if (state.isBlasting) {
                stopBeams(sPlayer);
            }
            // State is removed even when idle, which discards any wait already scheduled.
            STATES.remove(uuid);
        }
    }
    private static void startBeams(ServerPlayer player) {
        // Left Eye (Negative X)
        EyeBeamAbility.startBeam(player, "group_12_ability__0", OFFSET_LEFT, MAX_LENGTH, WIDTH, HEIGHT, DAMAGE, EXPLOSION_RADIUS, GROWTH_RATE, KEYFRAMES);
        // Right Eye (Positive X)
        EyeBeamAbility.startBeam(player, "group_12_ability__1", OFFSET_RIGHT, MAX_LENGTH, WIDTH, HEIGHT, DAMAGE, EXPLOSION_RADIUS, GROWTH_RATE, KEYFRAMES);
    }

    private static void stopBeams(ServerPlayer player) {
        EyeBeamAbility.stopBeam(player, "group_12_ability__0");
        EyeBeamAbility.stopBeam(player, "group_12_ability__1");
    }

    private static long getRandomInterval(int minSeconds, int maxSeconds) {
        long minTicks = minSeconds * 20L;
        long maxTicks = maxSeconds * 20L;
        // For 5 and 300 seconds this spans 100 to 6000 ticks. Math.random() is below 1, so the
        // product truncates to a value from 0 to 5900 and both ends are reachable.
        return minTicks + (int) (Math.random() * (maxTicks - minTicks + 1));
    }

    // Helper method to get a random duration for the beam itself
    private static long getRandomDuration(int minSeconds, int maxSeconds) {
        long minTicks = minSeconds * 20L;
        long maxTicks = maxSeconds * 20L;
        // For 1 and 8 seconds this gives 20 to 160 ticks.
        return minTicks + (int) (Math.random() * (maxTicks - minTicks + 1));
    }

    /**
     * A new state has both times at zero and is not blasting, which the tick handler reads as
     * having no wait scheduled yet.
     */
    private static class BeamState {
        long nextBlastTime;  // When to start the next beam
        long blastEndTime;   // When the current beam should stop
        boolean isBlasting;
    }
}
