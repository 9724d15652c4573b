/*
 * Registers this mod's recipe categories with JEI, along with their recipes, screen click areas,
 * catalyst items and a subtype interpreter for the injection item. JEI calls each overridden hook,
 * and every hook refers to a category through that category's static RECIPE_TYPE constant. Those
 * categories are created in registerCategories, so that is what ties the hooks together.
 * registerRecipes reads most recipes from the client level's recipe manager. The three "Cat"
 * categories instead get one fixed recipe object each.
 */
package me.lanvanex.yeetsheroes.compat;

import java.util.List;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.recipe.CrucibleFurnaceCatRecipe;
import me.lanvanex.yeetsheroes.recipe.CrucibleFurnaceRecipe;
import me.lanvanex.yeetsheroes.recipe.CrudeArmorRackRecipe;
import me.lanvanex.yeetsheroes.recipe.ElectroplaterRecipe;
import me.lanvanex.yeetsheroes.recipe.MicrofluidizerRecipe;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.recipe.PolymerReactorRecipe;
import me.lanvanex.yeetsheroes.recipe.RecyclerRecipe;
import me.lanvanex.yeetsheroes.recipe.ToolCraftingRecipe;
import me.lanvanex.yeetsheroes.recipe.VacuumChamberRecipe;
import me.lanvanex.yeetsheroes.recipe.VitaRayChamberRecipe;
import me.lanvanex.yeetsheroes.screen.custom.CrucibleFurnaceScreen;
import me.lanvanex.yeetsheroes.screen.custom.ElectroplaterScreen;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerScreen;
import me.lanvanex.yeetsheroes.screen.custom.PolymerReactorScreen;
import me.lanvanex.yeetsheroes.screen.custom.VacuumChamberScreen;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

@JeiPlugin
public class JEIHeroModPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI uses this id to tell plugins apart, so it must stay unique and stable.
        return ResourceLocation.fromNamespaceAndPath("yeetsheroes", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {

        // Each category gets JEI's shared GUI helper to build its background and icon drawables. A
        // category must be registered here before the other hooks can attach recipes, click areas
        // or catalysts to its RECIPE_TYPE.
        registration.addRecipeCategories(new CrucibleFurnaceRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new ToolCraftingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new MicrofluidizerRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new ElectroplaterRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new RecyclerRecipeCategory(registration.getJeiHelpers().getGuiHelper()));

        // Category Cats
        registration.addRecipeCategories(new CrudeArmorRackRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        // The Crude Armor Rack, Crucible Furnace Cat and Vita Ray Chamber categories get a single
        // fixed recipe each in registerRecipes.
        registration.addRecipeCategories(new CrucibleFurnaceCatRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new VitaRayChamberRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        // Despite the heading above, Vacuum Chamber and Polymer Reactor get their recipes from the
        // recipe manager, like the machine categories.
        registration.addRecipeCategories(new VacuumChamberRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new PolymerReactorRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {

        // Recipes are read from the client world. If no level is loaded, the method returns before
        // adding anything, so every category registered above is left with no recipes.
        if (Minecraft.getInstance().level == null) return;

        // The recipe manager holds the recipes loaded for the current level. Every lookup below
        // goes through it.
        RecipeManager recipeManager = Minecraft.getInstance().level.getRecipeManager();
        RegistryAccess registryAccess = Minecraft.getInstance().level.registryAccess();
        
        // Crucible Furnace recipes
        List<CrucibleFurnaceRecipe> crucibleFurnaceRecipes = recipeManager.getAllRecipesFor(ModRecipes.CRUCIBLE_FURNACE_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        // getAllRecipesFor returns RecipeHolder wrappers. Each one is unwrapped to its value
        // because the category is typed on the recipe class itself.
        registration.addRecipes(CrucibleFurnaceRecipeCategory.RECIPE_TYPE, crucibleFurnaceRecipes);
        
        // Tool Crafting recipes
        List<ToolCraftingRecipe> toolCraftingRecipes = recipeManager.getAllRecipesFor(RecipeType.CRAFTING)
                .stream()
                .map(RecipeHolder::value)
                .filter(ToolCraftingRecipe.class::isInstance)
                .map(ToolCraftingRecipe.class::cast)
                .toList();
        // Tool crafting recipes are registered under the vanilla crafting type, so they are mixed
        // in with ordinary crafting recipes. The isInstance filter runs before the cast, so only
        // ToolCraftingRecipe objects reach this category and the cast cannot fail.
        registration.addRecipes(ToolCraftingRecipeCategory.RECIPE_TYPE, toolCraftingRecipes);
        
        // Microfluidizer recipes
        List<MicrofluidizerRecipe> microfluidizerRecipes = recipeManager.getAllRecipesFor(ModRecipes.MICROFLUIDIZER_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        registration.addRecipes(MicrofluidizerRecipeCategory.RECIPE_TYPE, microfluidizerRecipes);
        
        // Electroplater recipes
        List<ElectroplaterRecipe> electroplaterRecipes = recipeManager.getAllRecipesFor(ModRecipes.ELECTROPLATER_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        registration.addRecipes(ElectroplaterRecipeCategory.RECIPE_TYPE, electroplaterRecipes);
        
        // Vacuum Chamber recipes
        List<VacuumChamberRecipe> vacuumChamberRecipes = recipeManager.getAllRecipesFor(ModRecipes.VACUUM_CHAMBER_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        // Same unwrap pattern as the other mod recipe types. An empty recipe list just leaves the
        // category with no entries.
        registration.addRecipes(VacuumChamberRecipeCategory.RECIPE_TYPE, vacuumChamberRecipes);
        
        // Polymer Reactor recipes
        List<PolymerReactorRecipe> polymerReactorRecipes = recipeManager.getAllRecipesFor(ModRecipes.POLYMER_REACTOR_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        registration.addRecipes(PolymerReactorRecipeCategory.RECIPE_TYPE, polymerReactorRecipes);

        // Recycler recipes
        List<RecyclerRecipe> recyclerRecipes = recipeManager.getAllRecipesFor(ModRecipes.RECYCLER_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        registration.addRecipes(RecyclerRecipeCategory.RECIPE_TYPE, recyclerRecipes);

        // Category Cats
        registration.addRecipes(CrudeArmorRackRecipeCategory.RECIPE_TYPE, List.of(new CrudeArmorRackRecipe()));
        // These recipe objects are built with no arguments rather than loaded from data. Each
        // category therefore shows exactly one entry.
        registration.addRecipes(CrucibleFurnaceCatRecipeCategory.RECIPE_TYPE, List.of(new CrucibleFurnaceCatRecipe()));
        registration.addRecipes(VitaRayChamberRecipeCategory.RECIPE_TYPE, List.of(new VitaRayChamberRecipe()));
    }

    /**
     * Each click area is a rectangle in the screen's GUI coordinates. Clicking it in that screen
     * opens the given JEI category. Crucible Furnace and Polymer Reactor use the same rectangle
     * (41,20,9,28), and so do Microfluidizer and Electroplater (73,34,24,16). Moving a progress
     * arrow in one of those GUIs therefore means updating its own call here.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Add click area for Crucible Furnace
        registration.addRecipeClickArea(
                CrucibleFurnaceScreen.class, 
                41, 20, 9, 28, // x, y, width, height of the clickable area
                CrucibleFurnaceRecipeCategory.RECIPE_TYPE
        );
        
        // Add click area for Microfluidizer
        registration.addRecipeClickArea(
                MicrofluidizerScreen.class, 
                73, 34, 24, 16, // x, y, width, height of the clickable area
                MicrofluidizerRecipeCategory.RECIPE_TYPE
        );
        
        // Add click area for Electroplater
        registration.addRecipeClickArea(
                ElectroplaterScreen.class, 
                73, 34, 24, 16, // x, y, width, height of the clickable area
                ElectroplaterRecipeCategory.RECIPE_TYPE
        );
        
        // Add click area for VacuumChamber
        registration.addRecipeClickArea(
                VacuumChamberScreen.class, 
                96, 18, 9, 28, // x, y, width, height of the clickable area
                VacuumChamberRecipeCategory.RECIPE_TYPE
        );
        
        // Add click area for PolymerReactor (similar to CrucibleFurnace)
        registration.addRecipeClickArea(
                PolymerReactorScreen.class, 
                41, 20, 9, 28, // x, y, width, height of the clickable area
                PolymerReactorRecipeCategory.RECIPE_TYPE
        );
    }

    /**
     * A catalyst item is shown beside a category and lets players look up that category from the
     * item. An item may be a catalyst for several categories.
     */
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Register Crucible Furnace as a catalyst
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.CRUCIBLE_FURNACE.get().asItem()),
                CrucibleFurnaceRecipeCategory.RECIPE_TYPE);
        
        // Register Chisel and Mallet as a catalyst for Tool Crafting
        registration.addRecipeCatalyst(new ItemStack(ModItems.CHISEL_AND_MALLET.get().asItem()),
                ToolCraftingRecipeCategory.RECIPE_TYPE);
        
        // Register Microfluidizer as a catalyst
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.MICROFLUIDIZER.get().asItem()),
                MicrofluidizerRecipeCategory.RECIPE_TYPE);
        
        // Register Electroplater as a catalyst
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.ELECTROPLATER.get().asItem()),
                ElectroplaterRecipeCategory.RECIPE_TYPE);
        
        // Register other blocks as catalysts
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.CRUDE_ARMOR_RACK.get().asItem()),
                CrudeArmorRackRecipeCategory.RECIPE_TYPE);
        
        // The Crucible Furnace item is registered a second time here, so looking it up lists both
        // the Crucible Furnace category and its Cat category.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.CRUCIBLE_FURNACE.get().asItem()),
                CrucibleFurnaceCatRecipeCategory.RECIPE_TYPE);
        
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.VITA_RAY_CHAMBER.get().asItem()),
                VitaRayChamberRecipeCategory.RECIPE_TYPE);
        
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.VACUUM_CHAMBER.get().asItem()),
                VacuumChamberRecipeCategory.RECIPE_TYPE);
                
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.POLYMER_REACTOR.get().asItem()),
                PolymerReactorRecipeCategory.RECIPE_TYPE);

        // Recycler recipes come from the recipe manager. This catalyst gives them their block in
        // the category view.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.RECYCLER.get().asItem()),
                RecyclerRecipeCategory.RECIPE_TYPE);
    }
    
    /**
     * With the interpreter, JEI treats INJECTION stacks that the interpreter tells apart as
     * separate entries instead of folding them into one.
     */
    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Register the injection subtype interpreter
        registration.registerSubtypeInterpreter(
                ModItems.INJECTION.get(),
                InjectionSubtypeInterpreter.INSTANCE
        );
    }
}
