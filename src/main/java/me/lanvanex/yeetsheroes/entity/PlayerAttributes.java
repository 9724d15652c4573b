package me.lanvanex.yeetsheroes.entity;

import java.util.UUID;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.ability.powers.AngelMutationAbilities;
import me.lanvanex.yeetsheroes.ability.powers.SpeedsterAbilities;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIBoots;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIChestplate;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIHelmet;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkILeggings;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerAttributes {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Running only at END means this happens once per tick, after the player's own update.
        if (event.phase == TickEvent.Phase.END) {

            // Only the server changes attributes. Clients receive the results through normal
            // attribute syncing.
            if (event.player instanceof ServerPlayer player) {
                UUID playerUUID = player.getUUID();

                // Each armor piece adds its own SCALE modifier. A full set adds 0.1 + 0.15 × 3 =
                // 0.55, so a base scale of 1.0 becomes 1.55.
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_helmet_scale"),
                        Attributes.SCALE, 0.1,
                        player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof IronManMarkIHelmet);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_chestplate_scale"),
                        Attributes.SCALE, 0.15, player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof IronManMarkIChestplate);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_leggings_scale"),
                        Attributes.SCALE, 0.15, player.getItemBySlot(EquipmentSlot.LEGS).getItem() instanceof IronManMarkILeggings);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "iron_man_mark_i_boots_scale"),
                        Attributes.SCALE, 0.15, player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof IronManMarkIBoots);


                // While the player is in the gliding set, scale drops by 0.5, and it stacks with
                // any armor bonus.
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "xmen_angel_mutation_scale"),
                        Attributes.SCALE, -0.5, AngelMutationAbilities.glidingQueue.contains(playerUUID));


                // Speed and swim boost are both keyed to the same passive ability id. Scale uses a
                // different one.
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "erskine_super_soldier_serum_speed"),
                        Attributes.MOVEMENT_SPEED, 0.035, PassiveAbilityManager.hasActivePassiveAbility(playerUUID, "group_6_ability_2"));
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "erskine_super_soldier_serum_swim_boost"),
                        Attributes.WATER_MOVEMENT_EFFICIENCY, 0.035, PassiveAbilityManager.hasActivePassiveAbility(playerUUID, "group_6_ability_2"));
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "erskine_super_soldier_scale"),
                        Attributes.SCALE, 0.05, PassiveAbilityManager.hasActivePassiveAbility(playerUUID, "group_6_ability_1"));


                // Read once per tick and reused below. Movement and attack speed get the full
                // amount, swimming gets a third and mining half: an amount of 0.3 gives 0.1 swim
                // and 0.15 mining.
                double speedBoostAmount = SpeedsterAbilities.getSpeedBoostAddition(playerUUID);
                boolean speedBoostActive = SpeedsterAbilities.isSpeedBoostFunctionallyActive(player);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speedster_movement_speed_boost"),
                        Attributes.MOVEMENT_SPEED, speedBoostAmount, speedBoostActive);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speedster_swimming_speed_boost"),
                        Attributes.WATER_MOVEMENT_EFFICIENCY, speedBoostAmount / 3.0, speedBoostActive);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speedster_attack_speed_boost"),
                        Attributes.ATTACK_SPEED, speedBoostAmount, speedBoostActive);
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speedster_mining_speed_boost"),
                        Attributes.BLOCK_BREAK_SPEED, speedBoostAmount / 2, speedBoostActive);

                // The extra step height applies only while the boost is active and its level is 3
                // or higher.
                attributeModifier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "speedster_step_height_boost"),
                        Attributes.STEP_HEIGHT, 0.5, speedBoostActive && SpeedsterAbilities.getSpeedBoostLevel(player) >= 3);

                // With ADD_MULTIPLIED_TOTAL, a modifier amount of slow − 1 scales the total by
                // slow. For example, slow 0.6 gives −0.4, so attack and break speed become 60% of
                // their total. Values of 1 or more remove these modifiers.
                float slow = SpeedsterAbilities.getCurrentSlowFactor(player);
                double slowAmount = slow - 1;
                attributeModifierMultiplier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "slow_field_attack"),
                        Attributes.ATTACK_SPEED, slowAmount, slow < 1);
                attributeModifierMultiplier(player, ResourceLocation.fromNamespaceAndPath("yeetsheroes", "slow_field_break"),
                        Attributes.BLOCK_BREAK_SPEED, slowAmount, slow < 1);


                // 0.05 is the default flying speed. An active boost adds amount / 11, so 0.55
                // raises it to 0.1.
                float currentFlySpeed = 0.05F;
                if (speedBoostActive) {
                    currentFlySpeed += (float) speedBoostAmount / 11.0F;
                }

                Abilities abilities = player.getAbilities();
                // Flying speed is set and synced with onUpdateAbilities only when the value
                // changes, which avoids sending an abilities update every tick. Because the value
                // is computed the same way each tick, the float comparison holds steady while
                // nothing changes.
                if (abilities.getFlyingSpeed() != currentFlySpeed) {
                    abilities.setFlyingSpeed(currentFlySpeed);
                    player.onUpdateAbilities();
                }
            }
        }
    }


    /**
     * Adds a flat ADD_VALUE modifier as permanent, so it is saved with the player.
     * addOrReplacePermanentModifier swaps in a new amount under the same id each tick, so changing
     * boost values take effect. The id scan is needed only for removal.
     */
    private static void attributeModifier(Player player, ResourceLocation id, Holder<Attribute> attributeHolder, double amount, boolean keepAttribute) {
        AttributeInstance attribute = player.getAttribute(attributeHolder);
        if (attribute == null) return;

        AttributeModifier existingModifier = null;
        for (AttributeModifier modifier : attribute.getModifiers()) {
            if (modifier.id().equals(id)) {
                existingModifier = modifier;
                break;
            }
        }

        if (keepAttribute) {
            attribute.addOrReplacePermanentModifier(new AttributeModifier(id, amount,
                    AttributeModifier.Operation.ADD_VALUE));
        } else if (existingModifier != null) {
            attribute.removeModifier(existingModifier);
        }
    }

    /**
     * Same add-or-remove pattern, but the ADD_MULTIPLIED_TOTAL modifier is transient. It is not
     * saved and is only restored on the next tick after loading.
     */
    private static void attributeModifierMultiplier(Player player, ResourceLocation id, Holder<Attribute> attributeHolder, double amount, boolean keepAttribute) {
        AttributeInstance attribute = player.getAttribute(attributeHolder);
        if (attribute == null) return;

        AttributeModifier existingModifier = null;
        for (AttributeModifier modifier : attribute.getModifiers()) {
            if (modifier.id().equals(id)) {
                existingModifier = modifier;
                break;
            }
        }

        if (keepAttribute) {
            attribute.addOrUpdateTransientModifier(new AttributeModifier(id, amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (existingModifier != null) {
            attribute.removeModifier(existingModifier);
        }
    }
}
