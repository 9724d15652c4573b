package me.lanvanex.yeetsheroes.network;

import me.lanvanex.yeetsheroes.abilities.ArmorAbilityHandler;
import me.lanvanex.yeetsheroes.abilities.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.item.ModArmorMaterials;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Central setup class for all ability groups in the mod
 * Add new ability registrations here as you create them
 */
public class AbilityGroupSetup {

    /**
     * Call this during mod initialization to register all ability groups
     */
    public static void registerAllAbilityGroups() {
        registerIronManMarkIAbilities();
    }

    /**
     * Registers Iron Man Mark I armor abilities
     */
    private static void registerIronManMarkIAbilities() {
        int groupId = 0;

        // Create a unique prefix for this group using a number to avoid special characters
        String baseKey = "group_" + groupId + "_ability_";
        int abilityCounter = 0;

        // Define the abilities
        AbilityPacketHandler.registerAbilityGroup(
                groupId,

                // Refuel
                new ServerAbilityManager.AbilityConfig(
                        baseKey + abilityCounter++,
                        "Refuel",
                        new ItemStack(Items.COAL)
                ),

                // Flamethrower
                new ServerAbilityManager.AbilityConfig(
                        baseKey + abilityCounter++,
                        "Flamethrower",
                        new ItemStack(Items.BLAZE_POWDER),
                        20.0,
                        true,
                        30.0,
                        true,
                        1.5
                ),

                // Missile
                new ServerAbilityManager.AbilityConfig(
                        baseKey + abilityCounter++,
                        "Manually-Deployed Missile",
                        new ItemStack(ModItems.MISSILE.get()),
                        0.5
                ),

                // Jet Boots
                new ServerAbilityManager.AbilityConfig(
                        baseKey + abilityCounter++,
                        "Jet Boots",
                        new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get()),
                        10.0,
                        true,
                        1.0,
                        true,
                        0.15
                )
        );

        // Register the armor material this group applies to
        ArmorAbilityHandler.registerArmorSet(
                groupId,
                ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL.value()
        );

        PassiveAbilityManager.registerPassiveAbility(
                groupId,

                // Superhuman Strength - 3 points higher attack damage
                new PassiveAbilityManager.PassiveAbilityConfig(
                        baseKey + abilityCounter++,
                        "Superhuman Strength",
                        groupId,
                        PassiveAbilityManager.PassiveAbilityType.FLAT_DAMAGE_ADDITION,
                        20
                ).setParameter("damageIncrease", 3.0f)
        );

        PassiveAbilityManager.registerPassiveAbility(
                groupId,

                // Superhuman Durability - immune to projectiles
                new PassiveAbilityManager.PassiveAbilityConfig(
                        baseKey + abilityCounter++,
                        "Superhuman Durability",
                        groupId,
                        PassiveAbilityManager.PassiveAbilityType.PROJECTILE_IMMUNITY,
                        20
                )
        );
    }
}
