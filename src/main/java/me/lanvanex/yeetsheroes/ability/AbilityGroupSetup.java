/*
 * Assigns consecutive integer ids to ability groups at startup and wires each id to its content.
 * Each register method reads the shared groupId, ties it to a source (an armor set, a cybernetic
 * item, or injection colors plus a genetic type), registers active abilities with
 * AbilityPacketHandler and passive ones with PassiveAbilityManager, then increments groupId. Ids
 * therefore come purely from call order in registerAllAbilityGroups. Ability keys have the form
 * "group_<id>_ability_<n>", and one counter per group numbers actives first, then passives.
 */
package me.lanvanex.yeetsheroes.ability;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager.PassiveAbilityConfig;
import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager.PassiveAbilityType;
import me.lanvanex.yeetsheroes.ability.powers.AngelMutationAbilities;
import me.lanvanex.yeetsheroes.ability.powers.ClairvoyanceAbility;
import me.lanvanex.yeetsheroes.ability.powers.EyeBeamAbility;
import me.lanvanex.yeetsheroes.ability.powers.IronManMarkIAbilities;
import me.lanvanex.yeetsheroes.ability.powers.SonicShriekAbility;
import me.lanvanex.yeetsheroes.ability.powers.SpeedsterAbilities;
import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.event.GeneticTypeRegistry;
import me.lanvanex.yeetsheroes.event.Rarity;
import me.lanvanex.yeetsheroes.event.StressActivatedGeneticHandler;
import me.lanvanex.yeetsheroes.item.ModArmorMaterials;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager.AbilityConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class AbilityGroupSetup {

    // Id of the next group to register; each register method uses one and increments it
    public static int groupId = 0;

    public static void registerAllAbilityGroups() {
        registerIronManMarkIArmor();
        // Must run before registerAngelMutant and registerCyclopsMutant, which look up "X-Gene" by
        // name with GeneticTypeRegistry.get.
        registerXGene();
        registerAngelMutant();
        registerBlood();
        registerAbnormalBlood();
        registerErskineSuperSoldierSerum();
        registerSaturatedErskineSuperSoldierSerum();
        registerRedstonePulser();
        registerKiroshiClairvoyantOptics();
        registerIronManMarkIIArmor();
        // Must run before registerBlackCanaryMetahuman, which looks up "Metagene" by name.
        registerMetagene();
        registerBlackCanaryMetahuman();
        registerCyclopsMutant();
        registerMilitechApogeeSandevistan();
    }


    private static void registerIronManMarkIArmor() {

        AbilityHandler.registerArmorSet(groupId, ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL.value());

        // With groupId 0 this yields "group_0_ability_", and the post-increments below append 0,
        // 1, 2 and so on.
        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        // The four actives take keys group_0_ability_0 through _3 in argument order. Flamethrower
        // and Jet Boots define start, tick and end hold actions, while Refuel and the missile use
        // a single activate action.
        AbilityPacketHandler.registerAbilityGroup(groupId,
                new AbilityConfig(baseKey + (abilityCounter++), "Refuel", new ItemStack(Items.COAL))
                        .withActivateAction(IronManMarkIAbilities::refuel)
                ,
                new AbilityConfig(baseKey + (abilityCounter++), "Flamethrower", new ItemStack(Items.BLAZE_POWDER), 20, true, 30, true, 1.5)
                        .withHoldStartAction(IronManMarkIAbilities::startFlamethrower)
                        .withHoldTickAction(IronManMarkIAbilities::holdFlamethrower)
                        .withHoldEndAction(IronManMarkIAbilities::stopFlamethrower)
                ,
                new AbilityConfig(baseKey + (abilityCounter++), "Manually-Deployed Missile", new ItemStack(ModItems.MISSILE.get()), 0.5)
                        .withActivateAction(IronManMarkIAbilities::manuallyDeployedMissile)
                ,
                new AbilityConfig(baseKey + (abilityCounter++), "Jet Boots", new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get()), 10, true, 1, true, 0.15)
                        .withHoldStartAction(IronManMarkIAbilities::startJetBoots)
                        .withHoldTickAction(IronManMarkIAbilities::holdJetBoots)
                        .withHoldEndAction(IronManMarkIAbilities::stopJetBoots)
        );

        // The counter carries on from the actives, so this passive is group_0_ability_4 and the
        // next one is _5.
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Enhanced Strength", groupId, PassiveAbilityType.FLAT_DAMAGE_ADDITION)
                .setParameter("addition", 3f));
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Impermeable Armor", groupId, PassiveAbilityType.PROJECTILE_IMMUNITY));

        // The increment comes last so that every registration above shares the same id.
        groupId++;
    }


    private static void registerXGene() {

        // Group 1 registers only injection colors and the "X-Gene" genetic type bound to this id;
        // it has no abilities of its own.
        InjectionItem.registerGroupColors(groupId, 0xFF9CDBC7, 0xFF76C0B7);

        GeneticTypeRegistry.getOrCreate("X-Gene", groupId, 0.16f);

        groupId++;
    }

    private static void registerAngelMutant() {

        InjectionItem.registerGroupColors(groupId, 0xFFFFF2CC, 0XFFFFFFFF);

        // Registers group 2 as a stress-activated ability group under the X-Gene type, so that
        // type must already exist.
        StressActivatedGeneticHandler.registerGeneticAbilityGroup(GeneticTypeRegistry.get("X-Gene"), groupId, Rarity.COMMON);

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        // The single active ability, Glide, gets key group_2_ability_0.
        AbilityPacketHandler.registerAbilityGroup(groupId,
                new AbilityConfig(baseKey + (abilityCounter++), "Glide", new ItemStack(Items.ELYTRA), -1, true)
                        .withHoldStartAction(AngelMutationAbilities::startGlide)
                        .withHoldCleanupAction(AngelMutationAbilities::stopGlide)
                        .disableWhen(player -> {
                            // Armor index 2 is the chest slot. The predicate returns true, which
                            // disables Glide, whenever anything occupies that slot.
                            ItemStack chestplate = player.getInventory().getArmor(2);
                            return !chestplate.isEmpty();
                        })
        );

        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Superhuman Strength", groupId, PassiveAbilityType.FLAT_DAMAGE_ADDITION)
                .setParameter("addition", 1.5f));
        // Keys _1 and _2 follow Glide. The AIR chestplate parameter matches the Glide rule above,
        // which needs an empty chest slot.
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Feather Wings", groupId, PassiveAbilityType.FLIGHT)
                .setParameter("allowedChestplate", Items.AIR));

        groupId++;
    }


    // Injection colors only; this group has no abilities
    private static void registerBlood() {
        InjectionItem.registerGroupColors(groupId, 0xFFA4100D, 0xFFBB1410);
        groupId++;
    }

    private static void registerAbnormalBlood() {
        // Group 4 only registers injection colors.
        InjectionItem.registerGroupColors(groupId, 0xFFBB1410, 0xFFCE1913);
        groupId++;
    }

    private static void registerErskineSuperSoldierSerum() {
        // Group 5 only registers injection colors.
        InjectionItem.registerGroupColors(groupId, 0xFF0C3CDE, 0xFF38C3E4);
        groupId++;
    }

    private static void registerSaturatedErskineSuperSoldierSerum() {
        // Group 6 has no actives, so its passives take keys group_6_ability_0 through _3.
        InjectionItem.registerGroupColors(groupId, 0xFF2450E1, 0xFF54B2C8);

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Superhuman Strength", groupId, PassiveAbilityType.FLAT_DAMAGE_ADDITION)
                .setParameter("addition", 4f));
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Sped-up Processes", groupId, PassiveAbilityType.HEALTH_REGENERATION)
                .setParameter("amount", 0.01f));
        // This and the next registration share a display name but get distinct keys (_2 and _3)
        // and different passive types, so the keys, not the names, tell them apart.
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Superhuman Durability", groupId, PassiveAbilityType.FLAT_DAMAGE_REDUCTION));
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Superhuman Durability", groupId, PassiveAbilityType.DAMAGE_REDUCTION));

        groupId++;
    }

    private static void registerRedstonePulser() {

        // Group 7 is tied to the redstone pulser item rather than an armor set or injection.
        AbilityHandler.registerCyberneticItem(groupId, ModItems.REDSTONE_PULSER.get());

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Redstone Touch", groupId, PassiveAbilityType.REDSTONE_SOURCE));

        groupId++;
    }

    private static void registerKiroshiClairvoyantOptics() {

        // Group 8 is tied to the Kiroshi optics item, which also serves as the ability's icon.
        AbilityHandler.registerCyberneticItem(groupId, ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get());

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        AbilityPacketHandler.registerAbilityGroup(groupId,
                new AbilityConfig(baseKey + (abilityCounter++), "Environment Scan", new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get()), 30)
                        .withActivateAction((player) -> {
                            // Activating the ability calls clairvoyance with fixed arguments;
                            // per-player state is left to ClairvoyanceAbility.
                            ClairvoyanceAbility.clairvoyance(player, 20, 200, 0, 1, 1, true, 1);
                        })
        );

        groupId++;
    }

    private static void registerIronManMarkIIArmor() {

        // Group 9 has no actives, so its two passives are group_9_ability_0 and _1.
        AbilityHandler.registerArmorSet(groupId, ModArmorMaterials.IRON_MAN_MARK_II_ARMOR_MATERIAL.value());

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Enhanced Strength", groupId, PassiveAbilityType.FLAT_DAMAGE_ADDITION)
                .setParameter("addition", 3.5f));
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Impermeable Armor", groupId, PassiveAbilityType.PROJECTILE_IMMUNITY));

        groupId++;
    }

    private static void registerMetagene() {

        // Group 10 mirrors the X-Gene setup with swapped colors and creates the "Metagene" genetic
        // type.
        InjectionItem.registerGroupColors(groupId, 0xFF76C0B7, 0xFF9CDBC7);

        GeneticTypeRegistry.getOrCreate("Metagene", groupId, 0.12f);

        groupId++;
    }

    private static void registerBlackCanaryMetahuman() {

        InjectionItem.registerGroupColors(groupId, 0xFF2A2A29, 0xFFF8F1C9);

        // Needs the Metagene type, which registerMetagene created earlier in the sequence.
        StressActivatedGeneticHandler.registerGeneticAbilityGroup(GeneticTypeRegistry.get("Metagene"), groupId, Rarity.COMMON);

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        // Canary Cry defines only a hold tick action, so SonicShriekAbility.shriek runs on every
        // held tick with no start or end step.
        AbilityPacketHandler.registerAbilityGroup(groupId,
                new AbilityConfig(baseKey + (abilityCounter++), "Canary Cry", new ItemStack(Items.WIND_CHARGE), 15, true, 30, true)
                        .withHoldTickAction(SonicShriekAbility::shriek)
        );

        groupId++;
    }

    private static void registerCyclopsMutant() {

        InjectionItem.registerGroupColors(groupId, 0xFF0C2C5C, 0xFFE6C717);

        // Registers the Cyclops group, id 12, under X-Gene with UNCOMMON rarity, unlike Angel's
        // COMMON.
        StressActivatedGeneticHandler.registerGeneticAbilityGroup(GeneticTypeRegistry.get("X-Gene"), groupId, Rarity.UNCOMMON);

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        AbilityPacketHandler.registerAbilityGroup(groupId,
                new AbilityConfig(baseKey + (abilityCounter++), "Optic Blast", new ItemStack(ModItems.RUBY_QUARTZ_VISOR.get()), -1, true)
                        .withHoldStartAction((player) -> {

                            // Armor index 3 is the head slot. With the ruby quartz visor worn, a
                            // single centered beam is used instead of two eye beams.
                            ItemStack helmet = player.getInventory().getArmor(3);
                            if (!helmet.isEmpty() && helmet.getItem() == ModItems.RUBY_QUARTZ_VISOR.get()) {
                                // Beam ids append "_2" to baseKey, which already ends in "_",
                                // giving "group_12_ability__2". These ids therefore cannot collide
                                // with the ability key group_12_ability_0. The isBeamActive check
                                // keeps an already running beam from being started again.
                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_2")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_2", new Vec3(0, -0.01625, 0),
                                            125, 0.3f, 0.05f, 9, 2, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }
                            } else {

                                // Without the visor, two beams start at x offsets of -0.125 and
                                // +0.125 under ids "_0" and "_1", with lower numeric settings than
                                // the visor beam.
                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_0")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_0", new Vec3(-0.125f, 0.03125f, 0),
                                            100, 0.1f, 0.05f, 8, 1.75f, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }
                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_1")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_1", new Vec3(0.125f, 0.03125f, 0),
                                            100, 0.1f, 0.05f, 8, 1.75f, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }

                            }

                        })
                        .withHoldTickAction((player) -> {

                            // The tick re-checks the helmet every tick, so putting on or removing
                            // the visor mid-hold swaps beam sets. It starts the missing beams of
                            // the current mode and stops any beams of the other mode.
                            ItemStack helmet = player.getInventory().getArmor(3);
                            if (!helmet.isEmpty() && helmet.getItem() == ModItems.RUBY_QUARTZ_VISOR.get()) {
                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_2")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_2", new Vec3(0, -0.01625, 0),
                                            125, 0.3f, 0.05f, 9, 2, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }
                                // Stops the two eye beams when the visor was put on after the hold
                                // started, so only the visor beam stays active.
                                if (EyeBeamAbility.isBeamActive(player, baseKey + "_0")) {
                                    EyeBeamAbility.stopBeam(player, baseKey + "_0");
                                }
                                if (EyeBeamAbility.isBeamActive(player, baseKey + "_1")) {
                                    EyeBeamAbility.stopBeam(player, baseKey + "_1");
                                }
                            } else {

                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_0")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_0", new Vec3(-0.125f, 0.03125f, 0),
                                            100, 0.1f, 0.05f, 8, 1.75f, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }
                                if (!EyeBeamAbility.isBeamActive(player, baseKey + "_1")) {
                                    EyeBeamAbility.startBeam(player, baseKey + "_1", new Vec3(0.125f, 0.03125f, 0),
                                            100, 0.1f, 0.05f, 8, 1.75f, 5,
                                            new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, 0x80D91414, 0.4f, 0xAAFF2626),
                                            new PhaseKeyframe(0f, 0.15f, 0.15f, 1f, 0x40D91414, 0.3f, 0xAAFF2626));
                                }
                                // Stops the visor beam when the visor was taken off mid-hold.
                                if (EyeBeamAbility.isBeamActive(player, baseKey + "_2")) {
                                    EyeBeamAbility.stopBeam(player, baseKey + "_2");
                                }

                            }

                        })
                        .withHoldCleanupAction((player) -> {
                            // Cleanup stops all three beam ids without checking which mode was
                            // active, so no beam outlives the hold.
                            EyeBeamAbility.stopBeam(player, baseKey + "_0");
                            EyeBeamAbility.stopBeam(player, baseKey + "_1");
                            EyeBeamAbility.stopBeam(player, baseKey + "_2");
                        })

        );

        // The counter is 1 after Optic Blast, so this passive is group_12_ability_1.
        PassiveAbilityManager.registerPassiveAbility(groupId, new PassiveAbilityConfig(baseKey + (abilityCounter++), "Minor Psychological Issues", groupId, PassiveAbilityType.PLACEHOLDER));

        groupId++;
    }

    private static void registerMilitechApogeeSandevistan() {

        // Group 13 is tied to the Sandevistan cybernetic item.
        AbilityHandler.registerCyberneticItem(groupId, ModItems.MILITECH_APOGEE_SANDEVISTAN.get());

        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        // Built as a local variable so the lambdas below can pass this same config to
        // ServerAbilityManager and SpeedsterAbilities. It is key group_13_ability_0 with a maximum
        // level of 5.
        AbilityConfig speedBoost = new AbilityConfig(baseKey + (abilityCounter++), "Speed Boost", new ItemStack(Items.SUGAR), 20, true, 60, true, 0.5).withMaxLevel(5);
        // On hold start, the player's current level for this ability is converted into a speed
        // addition. The tick action then hands the config to refreshSpeedBoostLevel rather than
        // fixing the level at start.
        speedBoost.withHoldStartAction(
                        (player) -> SpeedsterAbilities.startSpeedBoost(player, SpeedsterAbilities.getSpeedBoostAdditionForLevel(ServerAbilityManager.getAbilityLevel(player, speedBoost)))
                ).withHoldTickAction(
                        (player) -> SpeedsterAbilities.refreshSpeedBoostLevel(player, speedBoost)
                ).withHoldCleanupAction(SpeedsterAbilities::stopSpeedBoost);
        // Stores the config in a static field on SpeedsterAbilities, which lets that class refer
        // to this config.
        SpeedsterAbilities.speedBoostConfig = speedBoost;

        // Key group_13_ability_1 with a maximum level of 3. Its start action passes a fixed 100,
        // and the tick refreshes from the config's level.
        AbilityConfig timeDilation = new AbilityConfig(baseKey + (abilityCounter++), "Time Dilation", new ItemStack(Items.CLOCK), 30, true, 10, true).withMaxLevel(3);
        timeDilation.withHoldStartAction(
                (player) -> SpeedsterAbilities.startTimeAlteration(player, 100)
        ).withHoldTickAction(
                (player) -> SpeedsterAbilities.refreshTimeDilationLevel(player, timeDilation)
        ).withHoldCleanupAction(SpeedsterAbilities::stopTimeAlteration);
        // Stored in a static field on SpeedsterAbilities, like speedBoost above.
        SpeedsterAbilities.timeDilationConfig = timeDilation;

        // Both configs are registered only after their actions are attached, in key order 0 then
        // 1.
        AbilityPacketHandler.registerAbilityGroup(groupId, speedBoost, timeDilation);

        groupId++;
    }
}
