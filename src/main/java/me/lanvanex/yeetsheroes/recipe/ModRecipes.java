/*
 * Registers the mod's custom recipe kinds with Forge: each of the seven machine recipes gets a
 * serializer in SERIALIZERS and a recipe type in TYPES, both under the "yeetsheroes" namespace and
 * the same path, such as "recycling" or "polymerization". The recipe records return these
 * RegistryObject holders' values from getSerializer and getType, so the holders must be bound
 * before those methods run. Binding happens only after register has attached both deferred
 * registers to the mod event bus and Forge has fired its registry events. A data-pack recipe names
 * one of these serializer ids in its type field to have its codec used.
 */
package me.lanvanex.yeetsheroes.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    /**
     * Serializer ids are what recipe JSON files put in their type field, for example
     * "yeetsheroes:recycling" selects the recycler serializer below.
     */
    public static  final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "yeetsheroes");
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "yeetsheroes");

    public static final RegistryObject<RecipeSerializer<RecyclerRecipe>> RECYCLER_SERIALIZER =
            SERIALIZERS.register("recycling", RecyclerRecipe.Serializer::new);
    /**
     * Each type is an anonymous RecipeType whose toString returns its path, so printed types read
     * as their id path; each path matches the serializer registered just above it.
     */
    public static final RegistryObject<RecipeType<RecyclerRecipe>> RECYCLER_TYPE =
            TYPES.register("recycling", () -> new RecipeType<RecyclerRecipe>() {
                @Override public String toString() { return "recycling"; }
            });

    public static final RegistryObject<RecipeSerializer<CrucibleFurnaceRecipe>> CRUCIBLE_FURNACE_SERIALIZER =
            SERIALIZERS.register("alloy_smelting", CrucibleFurnaceRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<CrucibleFurnaceRecipe>> CRUCIBLE_FURNACE_TYPE =
            TYPES.register("alloy_smelting", () -> new RecipeType<CrucibleFurnaceRecipe>() {
                @Override public String toString() { return "alloy_smelting"; }
            });

    public static final RegistryObject<RecipeSerializer<ToolCraftingRecipe>> TOOL_CRAFTING_SERIALIZER =
            SERIALIZERS.register("tool_crafting", ToolCraftingRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<ToolCraftingRecipe>> TOOL_CRAFTING_TYPE =
            TYPES.register("tool_crafting", () -> new RecipeType<ToolCraftingRecipe>() {
                @Override public String toString() { return "tool_crafting"; }
            });

    public static final RegistryObject<RecipeSerializer<MicrofluidizerRecipe>> MICROFLUIDIZER_SERIALIZER =
            SERIALIZERS.register("microfluidization", MicrofluidizerRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<MicrofluidizerRecipe>> MICROFLUIDIZER_TYPE =
            TYPES.register("microfluidization", () -> new RecipeType<MicrofluidizerRecipe>() {
                @Override public String toString() { return "microfluidization"; }
            });

    public static final RegistryObject<RecipeSerializer<ElectroplaterRecipe>> ELECTROPLATER_SERIALIZER =
            SERIALIZERS.register("electroplating", ElectroplaterRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<ElectroplaterRecipe>> ELECTROPLATER_TYPE =
            TYPES.register("electroplating", () -> new RecipeType<ElectroplaterRecipe>() {
                @Override public String toString() { return "electroplating"; }
            });

    public static final RegistryObject<RecipeSerializer<VacuumChamberRecipe>> VACUUM_CHAMBER_SERIALIZER =
            SERIALIZERS.register("vacuum_degassing", VacuumChamberRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<VacuumChamberRecipe>> VACUUM_CHAMBER_TYPE =
            TYPES.register("vacuum_degassing", () -> new RecipeType<VacuumChamberRecipe>() {
                @Override public String toString() { return "vacuum_degassing"; }
            });

    public static final RegistryObject<RecipeSerializer<PolymerReactorRecipe>> POLYMER_REACTOR_SERIALIZER =
            SERIALIZERS.register("polymerization", PolymerReactorRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<PolymerReactorRecipe>> POLYMER_REACTOR_TYPE =
            TYPES.register("polymerization", () -> new RecipeType<PolymerReactorRecipe>() {
                @Override public String toString() { return "polymerization"; }
            });

    /**
     * Must run once during mod setup with the mod event bus; until both registers are attached and
     * registration has fired, every RegistryObject field here stays unbound and get on it fails.
     */
    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
        TYPES.register(eventBus);
    }

}
