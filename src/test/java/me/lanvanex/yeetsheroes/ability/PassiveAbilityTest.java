package me.lanvanex.yeetsheroes.ability;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.entity.custom.CaptainAmericaShieldProjectileEntity;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Passive abilities and attributes on the start's player: genes and armour are taken off again after each test. */
class PassiveAbilityTest {
    /**
     * The four armour slots, which reset and attributesAndGlideSize empty by setting
     * ItemStack.EMPTY in each one.
     */
    static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @AfterEach
    void reset() {
        ServerPlayer p = Start.player;
        // Ends the group-2 hold that attributesAndGlideSize starts, so the gliding scale cannot
        // carry over into the next test.
        HeroModNetworkHandler.sendToServer(new AbilityPayload(2, 0, AbilityPayload.ActionType.HOLD_END, 0));
        for (EquipmentSlot s : SLOTS) p.setItemSlot(s, ItemStack.EMPTY);
        // Removing this whole tag drops every gene group the test activated in one step.
        p.getPersistentData().remove("YeetsHeroesGeneticAbilities");
        p.setHealth(p.getMaxHealth());
        // Two ticks let the server apply the removals and the healing before the next test reads
        // any values.
        Start.tick(2);
    }

    /**
     * Activates the group on Start.player, then ticks once so its passive effects are applied
     * before the caller asserts on them.
     */
    static ServerPlayer withGene(int group) {
        AbilityHandler.activateGeneticAbility(Start.player, group);
        Start.tick(1);
        return Start.player;
    }

    static void wearMarkI(ServerPlayer p) {
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.IRON_MAN_MARK_I_HELMET.get()));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()));
        p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get()));
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get()));
        Start.tick(1);
    }

    @Test
    void erskineDamageAndRegenerationAngelFlight() {
        // Group 6 gives the strength bonus, the damage reduction and the regeneration checked
        // below.
        ServerPlayer p = withGene(6);
        Cat cat = new Cat(EntityType.CAT, Start.level);
        cat.moveTo(p.getX() + 2, p.getY(), p.getZ(), 0, 0);
        Start.level.addFreshEntity(cat);
        float catHealth = cat.getHealth();
        // Worked numbers: 2 damage dealt plus the flat 4 bonus means the cat loses 6 health.
        cat.hurt(p.damageSources().playerAttack(p), 2f);
        assertEquals(catHealth - 6f, cat.getHealth(), 1e-4, "+4 flat from Superhuman Strength");
        p.hurt(p.damageSources().generic(), 10f);
        // This depends on reset leaving the player at 20 health. Worked numbers: 10 minus 0.5 is
        // 9.5, and 9.5 × 0.9 is 8.55 taken, which leaves 11.45.
        assertEquals(20f - 9.5f * 0.9f, p.getHealth(), 1e-3, "flat 0.5 then 10 % reduction");
        float before = p.getHealth();
        Start.tick(10);
        // Worked numbers: 10 ticks at 0.01 each gives 0.1 health.
        assertEquals(before + 0.1f, Start.player.getHealth(), 1e-3, "0.01 regenerated per tick");
        cat.discard();

        // Group 2 is added while gene 6 is still active, because only reset removes genes.
        p = withGene(2);
        assertTrue(p.getAbilities().mayfly);
        // The chestplate alone is enough to take flight away.
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()));
        Start.tick(1);
        assertFalse(Start.player.getAbilities().mayfly, "no wings under a chestplate");
    }

    @Test
    void armourDeflectsArrowsBack() {
        ServerPlayer p = Start.player;
        wearMarkI(p);
        CaptainAmericaShieldProjectileEntity shield = new CaptainAmericaShieldProjectileEntity(ModEntities.CAPTAIN_AMERICA_SHIELD.get(), Start.level);
        shield.moveTo(p.getX() + 3, p.getY() + 1, p.getZ(), 0, 0);
        shield.setDeltaMovement(new Vec3(-1, 0, 0));
        Start.level.addFreshEntity(shield);
        float health = p.getHealth();
        // Ticks at most six times and stops as soon as the shield's owner becomes the player.
        for (int i = 0; i < 6 && shield.getOwner() != p; i++) Start.tick(1);
        assertSame(p, shield.getOwner());
        assertTrue(shield.isCritArrow());
        assertTrue(shield.getDeltaMovement().x > 0, "sent back");
        // A deflected projectile takes no health at all.
        assertEquals(health, Start.player.getHealth());
        p.hurt(p.damageSources().thrown(shield, null), 10f);
        // Worked numbers: 10 × 0.8 gives 8 damage taken.
        assertEquals(health - 8f, Start.player.getHealth(), 1e-4, "a projectile's hit: 20 % less");
        shield.discard();
    }

    @Test
    void attributesAndGlideSize() {
        ServerPlayer p = Start.player;
        wearMarkI(p);
        assertEquals(1.55, p.getAttributeValue(Attributes.SCALE), 1e-6, "Mk I pieces");
        for (EquipmentSlot s : SLOTS) p.setItemSlot(s, ItemStack.EMPTY);
        p = withGene(6);
        Start.tick(1);
        assertEquals(1.05, p.getAttributeValue(Attributes.SCALE), 1e-6, "Erskine scale");
        assertEquals(p.getAttributeBaseValue(Attributes.MOVEMENT_SPEED) + 0.035, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        p = withGene(2);
        // HOLD_START on group 2 starts gliding, and two ticks let the server handle the payload.
        HeroModNetworkHandler.sendToServer(new AbilityPayload(2, 0, AbilityPayload.ActionType.HOLD_START, 0));
        Start.tick(2);
        p = Start.player;
        // Worked numbers: 1.05 minus 0.5 gives 0.55.
        assertEquals(0.55, p.getAttributeValue(Attributes.SCALE), 1e-6, "1.05 - 0.5 while gliding");
        assertEquals(p.getBbWidth() + 0.25, p.getBoundingBox().getXsize(), 1e-4, "wider glide hitbox");
        List<Float> scales = new ArrayList<>();
        // Records the x factor of every scale call, so the test can see the scales the player
        // renderer applies.
        PoseStack pose = new PoseStack() {
            @Override
            public void scale(float x, float y, float z) {
                scales.add(x);
                super.scale(x, y, z);
            }
        };
        Minecraft mc = Minecraft.getInstance();
        mc.getEntityRenderDispatcher().getRenderer(mc.player).render(mc.player, 0, 0, pose, mc.renderBuffers().bufferSource(), 0);
        // The recorded list is included in the failure message, so a wrong scale shows every value
        // that was applied.
        assertTrue(scales.contains(1.5f), "render scale " + scales);
    }
}
