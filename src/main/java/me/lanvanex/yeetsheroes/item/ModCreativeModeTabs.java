/*
 * Registers one creative-mode tab. Its contents are produced by the displayItems lambda each time
 * the tab is built, and the order of the accept calls is the order shown in the tab. Items and
 * blocks are fetched with .get() inside the lambda and the icon supplier, so they are resolved
 * only when the tab is populated, after registration has finished. The list ends with the empty
 * injection followed by one injection stack per registered group id, generated in ascending id
 * order. register(eventBus) attaches the tab's deferred register to the mod event bus; without
 * that call the tab is never created.
 */
package me.lanvanex.yeetsheroes.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    /**
     * Creative tabs are registry entries like items, so they go through the vanilla
     * CREATIVE_MODE_TAB registry under the mod's namespace.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "yeetsheroes");



    /**
     * The icon is a supplier, so the chestplate item is looked up only when the icon is first
     * needed, not while this class initialises.
     */
    public static final RegistryObject<CreativeModeTab> YEETS_HEROES_TAB = CREATIVE_MODE_TABS.register("yeets_heroes_tab", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()))
            .title(Component.translatable("creativetab.yeetsheroes.yeets_heroes_tab"))
            .displayItems((itemDisplayParameters, output) -> {
                // Grouping starts with loose crafting tools and parts, followed by the full
                // dirt-brick block family.
                output.accept(ModItems.PLIERS.get());
                output.accept(ModItems.COPPER_COIL.get());
                output.accept(ModItems.CHISEL_AND_MALLET.get());
                output.accept(ModItems.IRON_ROD.get());

                output.accept(ModBlocks.DIRT_BRICKS.get());
                output.accept(ModBlocks.DIRT_BRICK_STAIRS.get());
                output.accept(ModBlocks.DIRT_BRICK_SLAB.get());
                output.accept(ModBlocks.DIRT_BRICK_PRESSURE_PLATE.get());
                output.accept(ModBlocks.DIRT_BRICK_BUTTON.get());
                output.accept(ModBlocks.DIRT_BRICK_FENCE.get());
                output.accept(ModBlocks.DIRT_BRICK_FENCE_GATE.get());
                output.accept(ModBlocks.DIRT_BRICK_WALL.get());
                output.accept(ModBlocks.DIRT_BRICK_DOOR.get());
                output.accept(ModBlocks.DIRT_BRICK_TRAPDOOR.get());

                // Each metal follows the same order: ingot, raw ore item, storage block, raw
                // storage block, stone ore, deepslate ore. Palladium, magnesium, titanium,
                // vibranium and chromium all repeat this pattern, so a new metal should be slotted
                // in the same way.
                output.accept(ModItems.PALLADIUM_INGOT.get());
                output.accept(ModItems.PALLADIUM_RAW.get());
                output.accept(ModBlocks.PALLADIUM_BLOCK.get());
                output.accept(ModBlocks.PALLADIUM_RAW_BLOCK.get());
                output.accept(ModBlocks.PALLADIUM_ORE.get());
                output.accept(ModBlocks.PALLADIUM_ORE_DEEPSLATE.get());

                output.accept(ModItems.MAGNESIUM_INGOT.get());
                output.accept(ModItems.MAGNESIUM_RAW.get());
                output.accept(ModBlocks.MAGNESIUM_BLOCK.get());
                output.accept(ModBlocks.MAGNESIUM_RAW_BLOCK.get());
                output.accept(ModBlocks.MAGNESIUM_ORE.get());
                output.accept(ModBlocks.MAGNESIUM_ORE_DEEPSLATE.get());

                output.accept(ModItems.TITANIUM_INGOT.get());
                output.accept(ModItems.TITANIUM_RAW.get());
                output.accept(ModBlocks.TITANIUM_BLOCK.get());
                output.accept(ModBlocks.TITANIUM_RAW_BLOCK.get());
                output.accept(ModBlocks.TITANIUM_ORE.get());
                output.accept(ModBlocks.TITANIUM_ORE_DEEPSLATE.get());

                output.accept(ModItems.VIBRANIUM_INGOT.get());
                output.accept(ModItems.VIBRANIUM_RAW.get());
                output.accept(ModBlocks.VIBRANIUM_BLOCK.get());
                output.accept(ModBlocks.VIBRANIUM_RAW_BLOCK.get());
                output.accept(ModBlocks.VIBRANIUM_ORE.get());
                output.accept(ModBlocks.VIBRANIUM_ORE_DEEPSLATE.get());

                output.accept(ModItems.CHROMIUM_INGOT.get());
                output.accept(ModItems.CHROMIUM_RAW.get());
                output.accept(ModBlocks.CHROMIUM_BLOCK.get());
                output.accept(ModBlocks.CHROMIUM_RAW_BLOCK.get());
                output.accept(ModBlocks.CHROMIUM_ORE.get());
                output.accept(ModBlocks.CHROMIUM_ORE_DEEPSLATE.get());

                // Phosphorus has no ingot or storage block, so each colour lists only its item and
                // its two ore variants.
                output.accept(ModItems.WHITE_PHOSPHORUS.get());
                output.accept(ModBlocks.WHITE_PHOSPHORUS_ORE.get());
                output.accept(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE.get());
                output.accept(ModItems.GREEN_PHOSPHORUS.get());
                output.accept(ModBlocks.GREEN_PHOSPHORUS_ORE.get());
                output.accept(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE.get());

                output.accept(ModItems.RUBY_QUARTZ.get());
                output.accept(ModBlocks.RUBY_QUARTZ_ORE_NETHER.get());
                output.accept(ModBlocks.RUBY_QUARTZ_GLASS.get());

                // From here the list follows crafting chains, machines next to the items they make
                // or use, rather than material families.
                output.accept(ModItems.RUBY_QUARTZ_VISOR.get());
                output.accept(ModBlocks.VACUUM_CHAMBER.get());
                output.accept(ModItems.COAL_TAR_BUCKET.get());
                output.accept(ModBlocks.POLYMER_REACTOR.get());
                output.accept(ModItems.PLASTIC.get());
                output.accept(ModItems.SHISH_KEBAB.get());
                output.accept(ModItems.GOLD_PLATED_COPPER.get());
                output.accept(ModItems.STEEL_CASING.get());
                output.accept(ModBlocks.CRUDE_ARMOR_RACK.get());

                // The arc reactor sits directly before the suit pieces it is listed with, and the
                // four armour pieces go from helmet to boots.
                output.accept(ModItems.PALLADIUM_ARC_REACTOR_MARK_I.get());
                output.accept(ModItems.IRON_MAN_MARK_I_HELMET.get());
                output.accept(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get());
                output.accept(ModItems.IRON_MAN_MARK_I_LEGGINGS.get());
                output.accept(ModItems.IRON_MAN_MARK_I_BOOTS.get());
                output.accept(ModItems.MISSILE.get());

                // Alloys are listed as item-then-block pairs, with the electroplater placed
                // between the plain and chromed titanium-steel alloys.
                output.accept(ModItems.CRUCIBLE.get());
                output.accept(ModBlocks.CRUCIBLE_FURNACE.get());
                output.accept(ModItems.STEEL_INGOT.get());
                output.accept(ModBlocks.STEEL_BLOCK.get());
                output.accept(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get());
                output.accept(ModBlocks.IRON_COPPER_MAGNESIUM_ALLOY_BLOCK.get());
                output.accept(ModItems.GOLD_TITANIUM_ALLOY.get());
                output.accept(ModBlocks.GOLD_TITANIUM_ALLOY_BLOCK.get());
                output.accept(ModItems.TITANIUM_STEEL_ALLOY.get());
                output.accept(ModBlocks.TITANIUM_STEEL_ALLOY_BLOCK.get());
                output.accept(ModItems.PROTO_ADAMANTIUM_INGOT.get());
                output.accept(ModBlocks.ELECTROPLATER.get());
                output.accept(ModItems.CHROMED_TITANIUM_STEEL_ALLOY.get());
                output.accept(ModBlocks.CHROMED_TITANIUM_STEEL_ALLOY_BLOCK.get());
                // This entry is a ready-made stack returned by BatteryItem.createFullBattery(),
                // not the bare item, so whatever data that method sets on the stack is what the
                // tab offers.
                output.accept(BatteryItem.createFullBattery());
                output.accept(ModBlocks.GENERATOR.get());

                output.accept(ModBlocks.VITA_RAY_CHAMBER.get());
                output.accept(ModItems.CAPTAIN_AMERICA_SHIELD.get());
                output.accept(ModBlocks.RECLINER.get());

                output.accept(ModItems.REDSTONE_PULSER.get());
                output.accept(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get());
                output.accept(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
                output.accept(ModBlocks.MICROFLUIDIZER.get());

                // The plain empty injection comes first; the filled variants follow from
                // generateInjectionTypes.
                output.accept(ModItems.EMPTY_INJECTION.get());
                generateInjectionTypes(output);

            })
            .build());

    /**
     * The group ids are copied into a new list before sorting, so the collection returned by
     * InjectionItem is never reordered. Example: ids {3, 1, 2} produce stacks for groups 1, 2 and
     * 3, in that order. The LinkedHashSet keeps that sorted insertion order when the stacks are
     * handed over in one acceptAll call. No registered ids means no extra injection entries.
     */
    private static void generateInjectionTypes(CreativeModeTab.Output output) {
        List<Integer> sortedGroupIds = new ArrayList<>(InjectionItem.getRegisteredGroupIds());
        Collections.sort(sortedGroupIds);

        Set<ItemStack> injections = new LinkedHashSet<>();

        for (int groupId : sortedGroupIds) {
            injections.add(InjectionItem.withGroupId(groupId));
        }

        output.acceptAll(injections);
    }

    /**
     * Must be called with the mod event bus during mod construction for the tab to exist.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
