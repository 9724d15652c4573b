/*
 * Turns an empty injection into a filled one, either by drawing a gene out of the player who uses
 * it or by hitting something with it. On use, the server removes one of the player's extractable
 * genetic groups and hands back an injection marked with that group. On a hit by a player, it
 * yields an injection of group 3, or rarely group 4, without touching the target's genes.
 */
package me.lanvanex.yeetsheroes.item.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.event.GeneticTypeRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;

public class EmptyInjectionItem extends Item {
    public EmptyInjectionItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack stackInHand = pPlayer.getItemInHand(pUsedHand);

        if (!pLevel.isClientSide) {
            Set<Integer> abilities = AbilityHandler.getGeneticAbilityGroups(pPlayer);
            if (!abilities.isEmpty()) {
                List<Integer> extractableAbilities = new ArrayList<>();
                for (Integer ability : abilities) {
                    // Groups that the registry marks as unextractable are skipped, so a player
                    // holding only such groups gets nothing and the stack stays unchanged.
                    if (!GeneticTypeRegistry.getUnextractableGroupIds().contains(ability)) {
                        extractableAbilities.add(ability);
                    }
                }

                if (!extractableAbilities.isEmpty()) {
                    // The extracted group is chosen uniformly from the eligible ones: with groups
                    // [1, 2, 6] eligible, each has a one-in-three chance.
                    int extractedGroup = extractableAbilities.get(pLevel.random.nextInt(extractableAbilities.size()));
                    ItemStack filledInjection = InjectionItem.withGroupId(extractedGroup);

                    // The gene is removed from the player before the filled injection is returned,
                    // so the ability and the injection never exist at the same time.
                    AbilityHandler.removeGeneticAbility(pPlayer, extractedGroup);

                    // Uses the vanilla helper to swap one empty injection for the filled one,
                    // which places the filled injection in the hand or in the inventory.
                    ItemStack resultStack = ItemUtils.createFilledResult(stackInHand, pPlayer, filledInjection);

                    return InteractionResultHolder.sidedSuccess(resultStack, pLevel.isClientSide());
                }
            }
        }

        // Reached on the client, and on the server whenever nothing could be extracted, leaving
        // the stack as it was.
        return InteractionResultHolder.sidedSuccess(stackInHand, pLevel.isClientSide());
    }

    @Override
    public boolean hurtEnemy(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        Level level = pTarget.level();

        if (!level.isClientSide() && pAttacker instanceof Player player) {
            // About a 2.5% chance per hit gives group 4 instead of group 3.
            boolean isAbnormal = new Random().nextDouble() < 0.025f;
            ItemStack filledInjection = InjectionItem.withGroupId(isAbnormal ? 4 : 3);
            
            // One empty injection is used up per hit whether or not the hit dealt damage.
            pStack.shrink(1);
            if (pStack.isEmpty()) {
                // When that was the last one, the filled injection takes its place in the main
                // hand; otherwise it goes to the inventory, or is dropped at the player if the
                // inventory is full.
                player.setItemInHand(InteractionHand.MAIN_HAND, filledInjection);
            } else {
                if (!player.addItem(filledInjection)) {
                    player.drop(filledInjection, false);
                }
            }
        }

        return super.hurtEnemy(pStack, pTarget, pAttacker);
    }
}
