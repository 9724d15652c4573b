/*
 * Injects the genetic group stored on the stack into the player and then turns the held stack into
 * an empty injection. Groups known to the registry are granted only if a random roll beats the
 * registry's injection chance. Unregistered groups follow fixed branches: group 5 gives a serum
 * sequence with delayed effects, groups 3 and 4 give short debuffs, and any other group is granted
 * directly. The static maps record colours per group, and registering a colour is also what marks
 * a group as known to getRegisteredGroupIds.
 */
package me.lanvanex.yeetsheroes.item.custom;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.event.DelayedTaskScheduler;
import me.lanvanex.yeetsheroes.event.GeneticTypeRegistry;
import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class InjectionItem extends Item {
    public InjectionItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.getItemInHand(pUsedHand);

        if (!pLevel.isClientSide) {
            // An injection with no group component does nothing and is not consumed.
            Integer groupId = getGroupId(stack);
            if (groupId != null) {
                if (GeneticTypeRegistry.existsByGroupId(groupId)) {
                    // A fresh roll each use: with an injection chance of 0.25, a roll of 0.1
                    // succeeds and 0.3 fails.
                    if (new Random().nextFloat() < GeneticTypeRegistry.getInjectionChance(groupId)) {
                        if (AbilityHandler.hasGeneticAbility(pPlayer, groupId)) {
                            // A success on a gene the player already has grants nothing and only
                            // reports the overlap.
                            pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.gene_mutation_overlap"));
                        } else {
                            AbilityHandler.activateGeneticAbility(pPlayer, groupId);
                            pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.gene_mutation_granted"));
                        };
                    } else {
                        // A failed roll only sends a message when the player already carries this
                        // gene, and otherwise passes silently.
                        if (AbilityHandler.hasGeneticAbility(pPlayer, groupId)) {
                            pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.gene_mutation_preexisting"));
                        }
                    }
                } else {
                    if (groupId == 5) {
                        // Absorption lasts 20 * 60 = 1200 ticks, which is one minute at 20 ticks
                        // per second, and amplifier 4 means level V.
                        pPlayer.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * 60, 4));
                        pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.erskine_super_serum_injected"));

                        // After 200 ticks (10 seconds), endless nausea and Wither II are applied;
                        // a duration of -1 means the effect does not run out.
                        DelayedTaskScheduler.schedule(() -> {
                            pPlayer.addEffect(new MobEffectInstance(MobEffects.CONFUSION, -1, 0));
                            pPlayer.addEffect(new MobEffectInstance(MobEffects.WITHER, -1, 1));
                            pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.erskine_super_serum_injected_voice"));
                        }, 10 * 20);

                        // After 600 ticks (30 seconds), endless Poison II and Wither III are added
                        // on top.
                        DelayedTaskScheduler.schedule(() -> {
                            pPlayer.addEffect(new MobEffectInstance(MobEffects.POISON, -1, 1));
                            pPlayer.addEffect(new MobEffectInstance(MobEffects.WITHER, -1, 2));
                            pPlayer.sendSystemMessage(Component.translatable("message.yeetsheroes.erskine_super_serum_injected_voice_mocking"));
                        }, 30 * 20);
                    } else if (groupId == 3 || groupId == 4) {
                        pPlayer.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200));
                        pPlayer.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200));
                        pPlayer.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 1));
                        pPlayer.addEffect(new MobEffectInstance(MobEffects.WITHER, 200));
                    } else {
                        // Any other unregistered group is granted with no roll and no message.
                        AbilityHandler.activateGeneticAbility(pPlayer, groupId);
                    }
                }

                // The whole hand slot becomes a single empty injection, whatever the roll gave and
                // whatever the stack count was.
                pPlayer.setItemInHand(pUsedHand,
                        new ItemStack(ModItems.EMPTY_INJECTION.get()));
            }
        }

        // Returns whatever is in the hand after the swap, so the server reports the empty
        // injection.
        return InteractionResultHolder.sidedSuccess(pPlayer.getItemInHand(pUsedHand), pLevel.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        Integer groupId = getGroupId(pStack);
        // The translation key is built from the group id, so group 7 uses
        // "tooltip.yeetsheroes.ability_group_7".
        pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.ability_group_" + groupId));
        if (GeneticTypeRegistry.existsByGroupId(groupId)) {
            // The chance is shown as a percentage string, so 0.25 appears as "25.0".
            pTooltipComponents.add(Component.translatable("tooltip.yeetsheroes.ability_gene", String.valueOf(GeneticTypeRegistry.getInjectionChance(groupId) * 100)));
        };
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }

    /**
     * Filled only by registerGroupColors, so a group that has never had colours registered is
     * missing from this set.
     */
    private static final Set<Integer> REGISTERED_GROUP_IDS = new HashSet<>();

    public static ItemStack withGroupId(int groupId) {
        ItemStack stack = new ItemStack(ModItems.INJECTION.get());
        stack.set(ModDataComponentTypes.GENETIC_GROUP_ID.get(), groupId);
        return stack;
    }

    public static Integer getGroupId(ItemStack stack) {
        return stack.get(ModDataComponentTypes.GENETIC_GROUP_ID.get());
    }

    private static final Map<Integer, int[]> GROUP_COLORS = new HashMap<>();

    public static void registerGroupColors(int groupId, int primaryColor, int secondaryColor) {
        // Registering a group again overwrites its colour pair; the set simply ignores the
        // duplicate.
        GROUP_COLORS.put(groupId, new int[]{ primaryColor, secondaryColor });
        REGISTERED_GROUP_IDS.add(groupId); // track valid groups
    }

    public static int[] getGroupColors(int groupId) {
        // Groups with no registered colours get a fixed default pair instead of null.
        return GROUP_COLORS.getOrDefault(groupId, new int[]{ -65316, -16711679 });
    }

    public static Set<Integer> getRegisteredGroupIds() {
        // Callers get a read-only view, so they cannot change the set through this method.
        return Collections.unmodifiableSet(REGISTERED_GROUP_IDS);
    }
}
