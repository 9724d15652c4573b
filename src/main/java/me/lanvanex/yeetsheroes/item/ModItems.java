/*
 * Declares this mod's items and registers them through one deferred register under the
 * "yeetsheroes" namespace. Each field is a supplier that builds its item only when Forge fires the
 * item registry event, and that only happens once register has attached ITEMS to the mod event
 * bus. Most entries are plain items that differ only in their properties, such as stack size,
 * durability, food or crafting remainder. A few use custom item classes or an anonymous armour
 * subclass. Other code reads these fields, for example the shield's blocking model property, and
 * calling get() on any of them before registration has run fails.
 */
package me.lanvanex.yeetsheroes.item;

import java.util.List;

import me.lanvanex.yeetsheroes.client.models.composite.ArmorModelData;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.item.custom.CaptainAmericaShieldItem;
import me.lanvanex.yeetsheroes.item.custom.CyberneticItem;
import me.lanvanex.yeetsheroes.item.custom.EmptyInjectionItem;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.item.custom.PotionBucketItem;
import me.lanvanex.yeetsheroes.item.custom.armor.CompositeArmorItem;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIBoots;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIChestplate;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkIHelmet;
import me.lanvanex.yeetsheroes.item.custom.armor.ironman.mark_i.IronManMarkILeggings;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Calling get() on a field is only valid after registration, so client setup and other lookups
 * have to run after the registry event.
 */
public class ModItems {
    /**
     * Every RegistryObject below is created by this register. The "yeetsheroes" namespace becomes
     * the first half of each item id, as in yeetsheroes:pliers.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "yeetsheroes");

    // Tools and components
    public static final RegistryObject<Item> PLIERS = ITEMS.register("pliers",
            () -> new Item(new Item.Properties().stacksTo(1)));
    /**
     * With no stack limit set, the item keeps the default limit of 64.
     */
    public static final RegistryObject<Item> COPPER_COIL = ITEMS.register("copper_coil",
            () -> new Item(new Item.Properties()));
    /**
     * durability(64) also limits the stack to one, so each chisel wears down on its own.
     */
    public static final RegistryObject<Item> CHISEL_AND_MALLET = ITEMS.register("chisel_and_mallet",
            () -> new Item(new Item.Properties().durability(64)));
    public static final RegistryObject<Item> IRON_ROD = ITEMS.register("iron_rod",
            () -> new Item(new Item.Properties()));

    // Ores, ingots and raw materials
    public static final RegistryObject<Item> PALLADIUM_INGOT = ITEMS.register("palladium_ingot",
            () -> new Item(new Item.Properties()));
    /**
     * The raw and ingot forms are separate items and only share a naming pattern. Any link between
     * them, such as smelting, has to come from recipes.
     */
    public static final RegistryObject<Item> PALLADIUM_RAW = ITEMS.register("palladium_raw",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MAGNESIUM_INGOT = ITEMS.register("magnesium_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MAGNESIUM_RAW = ITEMS.register("magnesium_raw",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TITANIUM_INGOT = ITEMS.register("titanium_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TITANIUM_RAW = ITEMS.register("titanium_raw",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VIBRANIUM_INGOT = ITEMS.register("vibranium_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VIBRANIUM_RAW = ITEMS.register("vibranium_raw",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHROMIUM_INGOT = ITEMS.register("chromium_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHROMIUM_RAW = ITEMS.register("chromium_raw",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WHITE_PHOSPHORUS = ITEMS.register("white_phosphorus",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GREEN_PHOSPHORUS = ITEMS.register("green_phosphorus",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUBY_QUARTZ = ITEMS.register("ruby_quartz",
            () -> new Item(new Item.Properties()));
    /**
     * The item is an anonymous subclass because CompositeArmorItem is abstract, and getArmorModels
     * is the only behaviour it adds to a plain iron helmet.
     */
    public static final RegistryObject<Item> RUBY_QUARTZ_VISOR = ITEMS.register("ruby_quartz_visor",
            () -> new CompositeArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties().stacksTo(1)) {
                // The result ignores the entity, stack and slot, so the visor always renders the
                // same single model part.
                @Override
                public List<ArmorModelData> getArmorModels(LivingEntity entity, ItemStack stack, EquipmentSlot slot) {
                    // drawn with RubyQuartzVisorModel's layer
                    return List.of(new ArmorModelData(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ruby_quartz_visor_model"), 0, 0, 0, 1, 1, 1, 0));
                }
            });

    // Fluid containers
    public static final RegistryObject<Item> COAL_TAR_BUCKET = ITEMS.register("coal_tar_bucket",
            () -> new BucketItem(ModFluids.COAL_TAR_FLUID_SOURCE.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    /**
     * Unlike the other buckets, this one gets the RegistryObject itself rather than its get()
     * result. That leaves PotionBucketItem to resolve the fluid later.
     */
    public static final RegistryObject<Item> POTION_BUCKET = ITEMS.register("potion_bucket",
            () -> new PotionBucketItem(ModFluids.POTION_FLUID_SOURCE, new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    /**
     * The get() inside the supplier runs while items are being registered, so the waste fluid must
     * already be in its registry at that point.
     */
    public static final RegistryObject<Item> WASTE_BUCKET = ITEMS.register("waste_bucket",
            () -> new BucketItem(ModFluids.WASTE_FLUID_SOURCE.get(), new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    /**
     * The bottle is edible and its effects come from ModFoodProperties.WASTE_BOTTLE. It stacks to
     * 16 rather than 64.
     */
    public static final RegistryObject<Item> WASTE_BOTTLE = ITEMS.register("waste_bottle",
            () -> new Item(new Item.Properties().food(ModFoodProperties.WASTE_BOTTLE).stacksTo(16)));

    // Products
    public static final RegistryObject<Item> PLASTIC = ITEMS.register("plastic",
            () -> new Item(new Item.Properties()));
    /**
     * The food values come from ModFoodProperties.SHISH_KEBAB, and the stack limit stays at the
     * default.
     */
    public static final RegistryObject<Item> SHISH_KEBAB = ITEMS.register("shish_kebab",
            () -> new Item(new Item.Properties().food(ModFoodProperties.SHISH_KEBAB)));
    public static final RegistryObject<Item> GOLD_PLATED_COPPER = ITEMS.register("gold_plated_copper",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STEEL_CASING = ITEMS.register("steel_casing",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CRUCIBLE = ITEMS.register("crucible",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> STEEL_INGOT = ITEMS.register("steel_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_COPPER_MAGNESIUM_ALLOY = ITEMS.register("iron_copper_magnesium_alloy",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_TITANIUM_ALLOY = ITEMS.register("gold_titanium_alloy",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TITANIUM_STEEL_ALLOY = ITEMS.register("titanium_steel_alloy",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PROTO_ADAMANTIUM_INGOT = ITEMS.register("proto_adamantium_ingot",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CHROMED_TITANIUM_STEEL_ALLOY = ITEMS.register("chromed_titanium_steel_alloy",
            () -> new Item(new Item.Properties()));
    /**
     * BatteryItem stacks to one, so each battery stack is a single item.
     */
    public static final RegistryObject<Item> BATTERY = ITEMS.register("battery",
            () -> new BatteryItem(new Item.Properties().stacksTo(1)));

    // Iron Man Mark I
    public static final RegistryObject<Item> PALLADIUM_ARC_REACTOR_MARK_I = ITEMS.register("palladium_arc_reactor_mark_i",
            () -> new Item(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> IRON_MAN_MARK_I_HELMET = ITEMS.register("iron_man_mark_i_helmet",
            () -> new IronManMarkIHelmet(ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> IRON_MAN_MARK_I_CHESTPLATE = ITEMS.register("iron_man_mark_i_chestplate",
            () -> new IronManMarkIChestplate(ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> IRON_MAN_MARK_I_LEGGINGS = ITEMS.register("iron_man_mark_i_leggings",
            () -> new IronManMarkILeggings(ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> IRON_MAN_MARK_I_BOOTS = ITEMS.register("iron_man_mark_i_boots",
            () -> new IronManMarkIBoots(ModArmorMaterials.IRON_MAN_MARK_I_ARMOR_MATERIAL, ArmorItem.Type.BOOTS, new Item.Properties()));
    /**
     * The missile is a plain item that stacks to 16, and it has no behaviour of its own here.
     */
    public static final RegistryObject<Item> MISSILE = ITEMS.register("missile",
            () -> new Item(new Item.Properties().stacksTo(16)));

    // Captain America
    public static final RegistryObject<Item> CAPTAIN_AMERICA_SHIELD = ITEMS.register("captain_america_shield",
            () -> new CaptainAmericaShieldItem(Tiers.NETHERITE, 8.0f, -2.8f, new Item.Properties().durability(2500)));

    // Cybernetics
    public static final RegistryObject<Item> REDSTONE_PULSER = ITEMS.register("redstone_pulser",
            () -> new CyberneticItem(new Item.Properties().stacksTo(1)));
    /**
     * All three cybernetics use the same CyberneticItem class, so only their registry names tell
     * them apart.
     */
    public static final RegistryObject<Item> KIROSHI_CLAIRVOYANT_OPTICS = ITEMS.register("kiroshi_clairvoyant_optics",
            () -> new CyberneticItem(new Item.Properties().stacksTo(1)));
    public static final RegistryObject<Item> MILITECH_APOGEE_SANDEVISTAN = ITEMS.register("militech_apogee_sandevistan",
            () -> new CyberneticItem(new Item.Properties().stacksTo(1)));

    // Genetics
    public static final RegistryObject<Item> EMPTY_INJECTION = ITEMS.register("empty_injection",
            () -> new EmptyInjectionItem(new Item.Properties()));
    /**
     * The filled injection stacks to one, while the empty injection above keeps the default limit.
     */
    public static final RegistryObject<Item> INJECTION = ITEMS.register("injection",
            () -> new InjectionItem(new Item.Properties().stacksTo(1)));

    /**
     * This must be given the mod event bus during mod construction. Without it none of the
     * suppliers above ever run, and every get() fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
