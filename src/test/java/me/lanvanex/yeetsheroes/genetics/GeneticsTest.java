package me.lanvanex.yeetsheroes.genetics;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.event.FirstJoinHandler;
import me.lanvanex.yeetsheroes.event.StressActivatedGeneticHandler;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 31-34: first-join genes, stress-activated genes, injections and the empty injection. */
public class GeneticsTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    /** Seeds the handler's own java.util.Random (the mod rolls genes with it, not with the level's random). */
    static void seed(Class<?> handler, long seed) throws Exception {
        Field f = handler.getDeclaredField("RANDOM");
        f.setAccessible(true);
        ((Random) f.get(null)).setSeed(seed);
    }

    /** A fresh player logged in through the player list; seed 0 rolls no gene on first join. */
    public static ServerPlayer join(String name, long seed) throws Exception {
        seed(FirstJoinHandler.class, seed);
        ServerPlayer p = new ServerPlayer(Start.server, Start.level, new GameProfile(UUID.randomUUID(), name));
        Start.server.getPlayerList().placeNewPlayer(null, p);
        return p;
    }

    public static ServerPlayer use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.gameMode.useItem(p, p.level(), stack, InteractionHand.MAIN_HAND);
        return p;
    }

    static String lastMessage(ServerPlayer p) {
        return p.getSystemMessages().isEmpty() ? "" : p.getSystemMessages().getLast().getString();
    }

    static String msg(String key, Object... args) {
        return Component.translatable("message.yeetsheroes." + key, args).getString();
    }

    @Test
    void job31_firstJoinRollsGenesAndSlotsOnce() throws Exception {
        ServerPlayer p = join("Joiner", 4104); // seed 4104: both first rolls are under 0.12
        assertEquals(Set.of(1, 10), AbilityHandler.getGeneticAbilityGroups(p));
        Random r = new Random(4104);
        r.nextFloat();
        r.nextFloat();
        CompoundTag slots = p.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts");
        for (String part : new String[]{"HANDS", "HEAD", "ARMS", "TORSO", "LEGS"}) assertEquals(r.nextInt(3) + 1, slots.getInt(part), part);

        // logging in again rolls nothing; a respawn keeps the flag and the slots
        AbilityHandler.removeGeneticAbility(p, 1);
        AbilityHandler.removeGeneticAbility(p, 10);
        Start.server.getPlayerList().remove(p);
        seed(FirstJoinHandler.class, 4104);
        Start.server.getPlayerList().placeNewPlayer(null, p);
        assertEquals(Set.of(), AbilityHandler.getGeneticAbilityGroups(p));
        ServerPlayer respawned = Start.server.getPlayerList().respawn(p, false, net.minecraft.world.entity.Entity.RemovalReason.KILLED);
        assertTrue(respawned.getPersistentData().getBoolean("YeetsHeroesFirstJoin"));
        assertEquals(slots, respawned.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts"));
        Start.server.getPlayerList().remove(respawned);
    }

    @Test
    void job32_nearDeathOrDeathExpressesALatentGene() throws Exception {
        ServerPlayer p = join("Stressed", 0);
        AbilityHandler.activateGeneticAbility(p, 1);
        seed(StressActivatedGeneticHandler.class, 5120); // first roll under 0.01
        p.setHealth(5);
        p.hurt(p.damageSources().generic(), 4); // 1 HP left: the low-health trigger
        Set<Integer> genes = AbilityHandler.getGeneticAbilityGroups(p);
        assertFalse(genes.contains(1), genes.toString());
        assertTrue(genes.equals(Set.of(2)) || genes.equals(Set.of(12)), genes.toString());

        AbilityHandler.activateGeneticAbility(p, 10);
        seed(StressActivatedGeneticHandler.class, 5120);
        p.setHealth(5);
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().generic(), 100); // death: the 1 % trigger
        assertTrue(AbilityHandler.getGeneticAbilityGroups(p).contains(11));
        assertFalse(AbilityHandler.getGeneticAbilityGroups(p).contains(10));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void stressNeedsALatentGeneAndALowNotZeroHealth() throws Exception {
        ServerPlayer p = join("Calm", 0);
        seed(StressActivatedGeneticHandler.class, 5120);
        p.setHealth(5);
        p.hurt(p.damageSources().generic(), 4); // no latent gene: nothing
        assertEquals(Set.of(), AbilityHandler.getGeneticAbilityGroups(p));
        AbilityHandler.activateGeneticAbility(p, 1);
        seed(StressActivatedGeneticHandler.class, 5120);
        p.setHealth(20);
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().generic(), 4); // 16 HP left: no trigger
        assertEquals(Set.of(1), AbilityHandler.getGeneticAbilityGroups(p));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void job33_injectionsGrantGroupsOrSerumEffects() throws Exception {
        ServerPlayer p = join("Injected", 0);
        use(p, InjectionItem.withGroupId(2)); // not a latent type: granted directly
        assertEquals(Set.of(2), AbilityHandler.getGeneticAbilityGroups(p));
        assertTrue(p.getMainHandItem().is(ModItems.EMPTY_INJECTION.get()));

        use(p, InjectionItem.withGroupId(3)); // blood: 10 s of debuffs
        assertEquals(200, p.getEffect(MobEffects.BLINDNESS).getDuration());
        assertEquals(1, p.getEffect(MobEffects.POISON).getAmplifier());

        use(p, InjectionItem.withGroupId(5)); // Erskine serum: absorption now, the rest later
        assertEquals(4, p.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(msg("erskine_super_serum_injected"), lastMessage(p));
        p.removeAllEffects();
        Start.tick(201);
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        assertEquals(1, p.getEffect(MobEffects.WITHER).getAmplifier());
        assertFalse(p.hasEffect(MobEffects.POISON));
        Start.tick(400);
        assertEquals(2, p.getEffect(MobEffects.WITHER).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.POISON));
        assertEquals(msg("erskine_super_serum_injected_voice_mocking"), lastMessage(p));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void injectionRules() throws Exception {
        ServerPlayer p = join("Ruled", 0);
        // a latent gene the player has is never granted twice, whatever the 10 % roll gives
        AbilityHandler.activateGeneticAbility(p, 1);
        use(p, InjectionItem.withGroupId(1));
        assertEquals(Set.of(1), AbilityHandler.getGeneticAbilityGroups(p));
        assertTrue(Set.of(msg("gene_mutation_overlap"), msg("gene_mutation_preexisting")).contains(lastMessage(p)));
        assertTrue(p.getMainHandItem().is(ModItems.EMPTY_INJECTION.get()));

        // an injection with no group does nothing and stays in the hand
        ItemStack blank = new ItemStack(ModItems.INJECTION.get());
        use(p, blank);
        assertSame(ModItems.INJECTION.get(), p.getMainHandItem().getItem());
        assertEquals(Set.of(1), AbilityHandler.getGeneticAbilityGroups(p));

        // an empty injection cannot draw a latent (unextractable) gene
        ItemStack empty = new ItemStack(ModItems.EMPTY_INJECTION.get(), 2);
        use(p, empty);
        assertEquals(2, p.getMainHandItem().getCount());
        assertEquals(Set.of(1), AbilityHandler.getGeneticAbilityGroups(p));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void job34_emptyInjectionDrawsAGeneOrBlood() throws Exception {
        ServerPlayer p = join("Donor", 0);
        AbilityHandler.activateGeneticAbility(p, 12);
        use(p, new ItemStack(ModItems.EMPTY_INJECTION.get()));
        assertEquals(Set.of(), AbilityHandler.getGeneticAbilityGroups(p));
        assertEquals(12, InjectionItem.getGroupId(p.getMainHandItem()));

        // hitting a mob: one empty injection used, a blood injection (3, or 4 when abnormal) added
        Villager mob = new Villager(EntityType.VILLAGER, Start.level);
        mob.setPos(p.getX() + 1, p.getY(), p.getZ());
        Start.level.addFreshEntity(mob);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_INJECTION.get(), 3));
        p.attack(mob);
        assertEquals(2, p.getMainHandItem().getCount());
        ItemStack blood = p.getInventory().items.stream().filter(s -> s.is(ModItems.INJECTION.get())).findFirst().orElseThrow();
        assertTrue(Set.of(3, 4).contains(InjectionItem.getGroupId(blood)));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_INJECTION.get()));
        mob.invulnerableTime = 0;
        p.attack(mob);
        assertTrue(Set.of(3, 4).contains(InjectionItem.getGroupId(p.getMainHandItem())));
        mob.discard();
        Start.server.getPlayerList().remove(p);
    }
}
