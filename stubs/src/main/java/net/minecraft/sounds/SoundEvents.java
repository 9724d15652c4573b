// Stand-in for Minecraft's SoundEvents (Minecraft is not served here): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Vanilla sounds, registered in BuiltInRegistries.SOUND_EVENT under minecraft:<lower-case constant name with '_' as '.'>.
public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = register("item.pickup");
    public static final SoundEvent REDSTONE_TORCH_BURNOUT = register("redstone.torch.burnout");
    public static final SoundEvent SHIELD_BLOCK = register("shield.block");
    public static final SoundEvent SNOWBALL_THROW = register("snowball.throw");
    public static final SoundEvent TRIDENT_THROW = register("trident.throw");
    public static final SoundEvent VILLAGER_WORK_ARMORER = register("villager.work.armorer");
    public static final SoundEvent ANVIL_USE = register("anvil.use");
    public static final SoundEvent ANVIL_LAND = register("anvil.land");
    public static final SoundEvent ARROW_HIT = register("arrow.hit");
    public static final SoundEvent ARROW_HIT_PLAYER = register("arrow.hit.player");
    public static final SoundEvent ARROW_SHOOT = register("arrow.shoot");
    public static final SoundEvent BEACON_ACTIVATE = register("beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = register("beacon.deactivate");
    public static final SoundEvent BLAZE_SHOOT = register("blaze.shoot");
    public static final SoundEvent BUCKET_EMPTY = register("bucket.empty");
    public static final SoundEvent BUCKET_FILL = register("bucket.fill");
    public static final SoundEvent BUCKET_EMPTY_LAVA = register("bucket.empty.lava");
    public static final SoundEvent BUCKET_FILL_LAVA = register("bucket.fill.lava");
    public static final SoundEvent FIRECHARGE_USE = register("firecharge.use");
    public static final SoundEvent FLINTANDSTEEL_USE = register("flintandsteel.use");
    public static final SoundEvent FIRE_EXTINGUISH = register("fire.extinguish");
    public static final SoundEvent GENERIC_EXPLODE = register("generic.explode");
    public static final SoundEvent GENERIC_HURT = register("generic.hurt");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman.teleport");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("experience.orb.pickup");
    public static final SoundEvent IRON_GOLEM_ATTACK = register("iron.golem.attack");
    public static final SoundEvent LAVA_EXTINGUISH = register("lava.extinguish");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = register("lightning.bolt.thunder");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = register("lightning.bolt.impact");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("player.attack.sweep");
    public static final SoundEvent PLAYER_ATTACK_STRONG = register("player.attack.strong");
    public static final SoundEvent PLAYER_LEVELUP = register("player.levelup");
    public static final SoundEvent PLAYER_HURT = register("player.hurt");
    public static final SoundEvent SHIELD_BREAK = register("shield.break");
    public static final SoundEvent SMITHING_TABLE_USE = register("smithing.table.use");
    public static final SoundEvent BREWING_STAND_BREW = register("brewing.stand.brew");
    public static final SoundEvent FURNACE_FIRE_CRACKLE = register("furnace.fire.crackle");
    public static final SoundEvent BLASTFURNACE_FIRE_CRACKLE = register("blastfurnace.fire.crackle");
    public static final SoundEvent BEACON_AMBIENT = register("beacon.ambient");
    public static final SoundEvent BEACON_POWER_SELECT = register("beacon.power.select");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("amethyst.block.chime");
    public static final SoundEvent NOTE_BLOCK_PLING = register("note.block.pling");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("warden.sonic.boom");
    public static final SoundEvent ZOMBIE_VILLAGER_CURE = register("zombie.villager.cure");
    public static final SoundEvent ANVIL_BREAK = register("anvil.break");
    public static final SoundEvent GLASS_BREAK = register("glass.break");
    public static final SoundEvent STONE_BREAK = register("stone.break");
    public static final SoundEvent METAL_BREAK = register("metal.break");
    public static final SoundEvent METAL_PLACE = register("metal.place");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = register("firework.rocket.launch");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = register("firework.rocket.blast");
    public static final SoundEvent TOTEM_USE = register("totem.use");
    public static final SoundEvent ITEM_BREAK = register("item.break");
    public static final SoundEvent WITHER_SHOOT = register("wither.shoot");
    public static final SoundEvent GHAST_SHOOT = register("ghast.shoot");
    public static final SoundEvent ELYTRA_FLYING = register("elytra.flying");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = registerForHolder("armor.equip.iron");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = registerForHolder("armor.equip.generic");
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = registerForHolder("armor.equip.diamond");
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = registerForHolder("armor.equip.netherite");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = registerForHolder("armor.equip.leather");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GOLD = registerForHolder("armor.equip.gold");
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = registerForHolder("armor.equip.chain");
    public static final Holder<SoundEvent> ARMOR_EQUIP_TURTLE = registerForHolder("armor.equip.turtle");
    public static final Holder<SoundEvent> ARMOR_EQUIP_ELYTRA = registerForHolder("armor.equip.elytra");

    private static SoundEvent register(String name) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace(name), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)));
    }

    private static Holder<SoundEvent> registerForHolder(String name) {
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace(name), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)));
    }
}
