/*
 * Behaves as a normal shield when used standing, and throws itself as a projectile when used while
 * crouching. Only the server spawns the projectile and shrinks the held stack, while both sides
 * return a matching success result. The constructor's tier supplies enchantability, and the damage
 * and speed values become main-hand attack modifiers. The shield can only be repaired with
 * proto-adamantium ingots.
 */
package me.lanvanex.yeetsheroes.item.custom;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.entity.custom.CaptainAmericaShieldProjectileEntity;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class CaptainAmericaShieldItem extends ShieldItem {

    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public CaptainAmericaShieldItem(Tier tier, float attackDamage, float attackSpeed, Properties pProperties) {
        super(pProperties);
        this.tier = tier;
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // Reading the stack from the hand, rather than using a passed-in stack, lets the shrink
        // below act on the real inventory slot.
        ItemStack heldStack = player.getItemInHand(usedHand);

        if (player.isCrouching()) {
            Level level2 = player.level();
            if (!level2.isClientSide) {
                // A one-item copy is handed to the projectile, so it holds its own stack even
                // after the held stack shrinks or empties.
                ItemStack thrownShield = heldStack.copy();
                thrownShield.setCount(1);

                CaptainAmericaShieldProjectileEntity shieldProjectile = new CaptainAmericaShieldProjectileEntity(player, level2, thrownShield);

                float velocity = 5.0F, accuracy = 2.0F;
                // With this passive ability active, the throw goes 5 to 7 in speed, and the spread
                // drops from 2.0 to 0.05, making it far more accurate.
                if (PassiveAbilityManager.hasActivePassiveAbility(player.getUUID(), "group_6_ability_1")) {
                    velocity = 7.0F;
                    accuracy = 0.05F;
                }
                // The projectile spawns just below eye level at the player's position, before the
                // look direction is applied.
                shieldProjectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());

                // Set direction based on player look vector
                shieldProjectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, velocity, accuracy);

                level2.addFreshEntity(shieldProjectile);
                level2.playSound((Player) null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.TRIDENT_THROW, SoundSource.PLAYERS, 1.5F, 1.0F);

                // Creative players keep the shield, and everyone else loses the thrown copy from
                // their hand.
                if (!player.getAbilities().instabuild) {
                    heldStack.shrink(1);
                }

                // Ends any blocking already in progress so the player is not left using an item
                // that was just thrown.
                if (player.isUsingItem()) {
                    player.stopUsingItem();
                }
            }

            // Both the crouching client and server reach this point, but only the server did the
            // throw, so the client result just echoes the same success.
            return InteractionResultHolder.sidedSuccess(heldStack, level.isClientSide());
        } else {
            // Starting the use puts the player into the shield's blocking state, as the inherited
            // shield does.
            player.startUsingItem(usedHand);
            return InteractionResultHolder.consume(heldStack);
        }
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        // Both values are added to the base attack-damage and attack-speed entries and apply only
        // in the main hand, so the shield hits like a weapon when held there.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED,
                        new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    public int getEnchantmentValue(ItemStack pStack) {
        // Enchantability comes from the tier passed to the constructor, not from the inherited
        // shield.
        return this.tier.getEnchantmentValue();
    }

    public boolean isValidRepairItem(ItemStack pStack, ItemStack pRepairCandidate) {
        // Only proto-adamantium ingots count as repair material, whatever the tier says.
        return pRepairCandidate.is(ModItems.PROTO_ADAMANTIUM_INGOT.get());
    }

}
