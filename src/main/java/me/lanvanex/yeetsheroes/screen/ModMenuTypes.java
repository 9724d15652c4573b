/*
 * Registers the menu types for the mod's machine screens in a deferred register under the
 * yeetsheroes namespace. Each entry is built only when the registry fires, using
 * IForgeMenuType.create, which supplies the menu constructor with a buffer of extra data sent from
 * the server. register must be called with the mod event bus during setup. Until then no entry
 * exists, and the RegistryObject fields cannot be resolved.
 */
package me.lanvanex.yeetsheroes.screen;

import me.lanvanex.yeetsheroes.screen.custom.CrucibleFurnaceMenu;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticMenu;
import me.lanvanex.yeetsheroes.screen.custom.ElectroplaterMenu;
import me.lanvanex.yeetsheroes.screen.custom.GeneratorMenu;
import me.lanvanex.yeetsheroes.screen.custom.IronManMarkIRefuelMenu;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerMenu;
import me.lanvanex.yeetsheroes.screen.custom.PolymerReactorMenu;
import me.lanvanex.yeetsheroes.screen.custom.RecyclerMenu;
import me.lanvanex.yeetsheroes.screen.custom.VacuumChamberMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    /**
     * Entry ids combine this namespace with each path, so the first one below becomes
     * yeetsheroes:recycler_menu.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "yeetsheroes");

    /**
     * The supplier runs at registration time, not when the class loads. Each menu constructor must
     * take a window id, an inventory and a buffer, because that is the factory form create
     * expects.
     */
    public static final RegistryObject<MenuType<RecyclerMenu>> RECYCLER_MENU = MENUS.register("recycler_menu",
            () -> IForgeMenuType.create(RecyclerMenu::new));
    public static final RegistryObject<MenuType<IronManMarkIRefuelMenu>> IRON_MAN_MARK_I_REFUEL_MENU = MENUS.register("iron_man_mark_i_refuel_menu",
            () -> IForgeMenuType.create(IronManMarkIRefuelMenu::new));
    public static final RegistryObject<MenuType<CrucibleFurnaceMenu>> CRUCIBLE_FURNACE_MENU = MENUS.register("crucible_furnace_menu",
            () -> IForgeMenuType.create(CrucibleFurnaceMenu::new));
    public static final RegistryObject<MenuType<MicrofluidizerMenu>> MICROFLUIDIZER_MENU = MENUS.register("microfluidizer_menu",
            () -> IForgeMenuType.create(MicrofluidizerMenu::new));
    public static final RegistryObject<MenuType<ElectroplaterMenu>> ELECTROPLATER_MENU = MENUS.register("electroplater_menu",
            () -> IForgeMenuType.create(ElectroplaterMenu::new));
    public static final RegistryObject<MenuType<GeneratorMenu>> GENERATOR_MENU = MENUS.register("generator_menu",
            () -> IForgeMenuType.create(GeneratorMenu::new));
    public static final RegistryObject<MenuType<CyberneticMenu>> CYBERNETIC_MENU = MENUS.register("cybernetic_menu",
            () -> IForgeMenuType.create(CyberneticMenu::new));
    public static final RegistryObject<MenuType<VacuumChamberMenu>> VACUUM_CHAMBER_MENU = MENUS.register("vacuum_chamber_menu",
            () -> IForgeMenuType.create(VacuumChamberMenu::new));
    public static final RegistryObject<MenuType<PolymerReactorMenu>> POLYMER_REACTOR_MENU = MENUS.register("polymer_reactor_menu",
            () -> IForgeMenuType.create(PolymerReactorMenu::new));

    /**
     * Call once with the mod event bus. This attaches the register so that all the menu types
     * above are created when the menu registry fires.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
