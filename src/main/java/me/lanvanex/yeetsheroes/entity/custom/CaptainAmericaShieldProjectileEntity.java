/*
 * Configures a thrown shield as a ricochet projectile that bounces off surfaces and can home, with
 * the bounce limit and homing switched on by the owning player's passive ability
 * "group_6_ability_1". A pickup gives back a fresh shield item.
 */
package me.lanvanex.yeetsheroes.entity.custom;

import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CaptainAmericaShieldProjectileEntity extends RicochetProjectile {
    public CaptainAmericaShieldProjectileEntity(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        ricochetConfig();
    }

    public CaptainAmericaShieldProjectileEntity(LivingEntity pShooter, Level pLevel, ItemStack shieldStack) {
        super(ModEntities.CAPTAIN_AMERICA_SHIELD.get(), pShooter, pLevel, shieldStack, shieldStack);
        ricochetConfig();
    }

    public void ricochetConfig() {
        // 100 degrees gives a cosine threshold of about -0.17, so a target may sit well off to the
        // side of the heading; bounce 0 turns ricocheting on, since -1 turns it off.
        setHomingAngle(100);
        setBounce(0);

        // Without a Player owner, as when built by the level-only constructor, the base defaults
        // stay: one bounce and no homing.
        if (getOwner() instanceof Player player) {
            boolean hasAbility = PassiveAbilityManager.hasActivePassiveAbility(player.getUUID(), "group_6_ability_1");

            setMaxBounces(hasAbility ? 3 : 1);
            setHasHoming(hasAbility);
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.CAPTAIN_AMERICA_SHIELD.get());
    }
}
