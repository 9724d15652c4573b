package me.lanvanex.yeetsheroes.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;

import io.netty.buffer.Unpooled;
import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.recipe.RecyclerRecipe;
import me.lanvanex.yeetsheroes.recipe.ToolCraftingRecipe;
import me.lanvanex.yeetsheroes.screen.custom.CrucibleFurnaceScreen;
import me.lanvanex.yeetsheroes.screen.custom.ElectroplaterScreen;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerScreen;
import me.lanvanex.yeetsheroes.screen.custom.PolymerReactorScreen;
import me.lanvanex.yeetsheroes.screen.custom.VacuumChamberScreen;

import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.JeiStandIn;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The @JeiPlugin run through JEI's registration (Start.boot runs it after the client joined). */
class JeiPluginTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @Test
    void pluginRegistersEachCategoryWithItsRecipesCatalystsClickAreasAndSubtypes() {
        JeiStandIn jei = Start.loader.jei();
        // The ten categories must be registered in exactly this order.
        assertEquals(List.of("crucible_furnace", "tool_crafting", "microfluidization", "electroplating", "recycler", "crude_armor_rack",
                        "crucible_furnace_cat", "vita_ray_chamber", "vacuum_degassing", "polymerization"),
                jei.categories().stream().map(c -> c.getRecipeType().getUid().getPath()).toList());
        // recipes from the client's recipe manager, per category; the three synthetic pages have one each
        Map<RecipeType<?>, net.minecraft.world.item.crafting.RecipeType<?>> fromManager = Map.of(
                CrucibleFurnaceRecipeCategory.RECIPE_TYPE, ModRecipes.CRUCIBLE_FURNACE_TYPE.get(),
                MicrofluidizerRecipeCategory.RECIPE_TYPE, ModRecipes.MICROFLUIDIZER_TYPE.get(),
                ElectroplaterRecipeCategory.RECIPE_TYPE, ModRecipes.ELECTROPLATER_TYPE.get(),
                VacuumChamberRecipeCategory.RECIPE_TYPE, ModRecipes.VACUUM_CHAMBER_TYPE.get(),
                PolymerReactorRecipeCategory.RECIPE_TYPE, ModRecipes.POLYMER_REACTOR_TYPE.get(),
                RecyclerRecipeCategory.RECIPE_TYPE, ModRecipes.RECYCLER_TYPE.get());
        // Each of the six manager-backed pages must be non-empty and equal, in order, to the
        // recipes the client's recipe manager holds for that type.
        fromManager.forEach((page, type) -> {
            List<?> loaded = Minecraft.getInstance().level.getRecipeManager().getAllRecipesFor((net.minecraft.world.item.crafting.RecipeType) type)
                    .stream().map(h -> ((RecipeHolder<?>) h).value()).toList();
            assertFalse(loaded.isEmpty(), page.getUid().toString());
            assertEquals(loaded, jei.recipes(page), page.getUid().toString());
        });
        // tool-crafting recipes are crafting-table recipes; their page keeps them
        List<?> tools = Minecraft.getInstance().level.getRecipeManager().getRecipes().stream().map(RecipeHolder::value)
                .filter(ToolCraftingRecipe.class::isInstance).toList();
        // Exactly one tool-crafting recipe is loaded, and it must be the only one on its page.
        assertEquals(1, tools.size());
        assertEquals(tools, jei.recipes(ToolCraftingRecipeCategory.RECIPE_TYPE));
        for (RecipeType<?> synthetic : List.of(CrudeArmorRackRecipeCategory.RECIPE_TYPE, CrucibleFurnaceCatRecipeCategory.RECIPE_TYPE,
                VitaRayChamberRecipeCategory.RECIPE_TYPE)) {
            assertEquals(1, jei.recipes(synthetic).size());
        }
        // Every category has exactly one catalyst.
        jei.categories().forEach(c -> assertEquals(1, jei.catalysts(c.getRecipeType()).size(), c.getRecipeType().getUid().toString()));
        // Five screens register click areas, in this order.
        assertEquals(List.of(CrucibleFurnaceScreen.class, MicrofluidizerScreen.class, ElectroplaterScreen.class, VacuumChamberScreen.class,
                PolymerReactorScreen.class), jei.clickAreas().stream().map(JeiStandIn.ClickArea::screenClass).toList());
        // The subtype is the group id as text, and an injection without a group gives an empty
        // string.
        assertEquals("6", jei.subtypeOf(InjectionItem.withGroupId(6), UidContext.Ingredient));
        assertEquals("", jei.subtypeOf(new ItemStack(ModItems.INJECTION.get()), UidContext.Ingredient));
    }

    @Test
    void recyclerAndToolPagesLayOutTheirRecipesAndTheRecyclerRecipeSurvivesTheSync() {
        JeiStandIn jei = Start.loader.jei();
        RecyclerRecipe recycling = jei.recipes(RecyclerRecipeCategory.RECIPE_TYPE).get(0);
        // The recycler layout has two slots: the steel casing as input, then 8 steel ingots as
        // output.
        List<JeiStandIn.Slot> slots = JeiStandIn.layout((RecyclerRecipeCategory) jei.category(RecyclerRecipeCategory.RECIPE_TYPE), recycling);
        assertEquals(RecipeIngredientRole.INPUT, slots.get(0).role);
        assertEquals(ModItems.STEEL_CASING.get(), ((ItemStack) slots.get(0).ingredients.get(0)).getItem());
        ItemStack out = (ItemStack) slots.get(1).ingredients.get(0);
        assertEquals(List.of(ModItems.STEEL_INGOT.get(), 8), List.of(out.getItem(), out.getCount()));
        assertEquals(2, slots.size());

        // the tool slot shows the tool worn by the recipe's durability cost
        ToolCraftingRecipe tool = jei.recipes(ToolCraftingRecipeCategory.RECIPE_TYPE).get(0);
        // The second slot of the tool layout is the catalyst, and its stack's damage equals the
        // recipe's durability cost.
        JeiStandIn.Slot toolSlot = JeiStandIn.layout((ToolCraftingRecipeCategory) jei.category(ToolCraftingRecipeCategory.RECIPE_TYPE), tool).get(1);
        assertEquals(RecipeIngredientRole.CATALYST, toolSlot.role);
        assertEquals(tool.getDurabilityCost(), ((ItemStack) toolSlot.ingredients.get(0)).getDamageValue());

        // a server sends recipes to its clients through the serializer's stream codec (it used to throw)
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Start.server.registryAccess());
        ModRecipes.RECYCLER_SERIALIZER.get().streamCodec().encode(buf, recycling);
        RecyclerRecipe received = ModRecipes.RECYCLER_SERIALIZER.get().streamCodec().decode(buf);
        assertEquals(ModItems.STEEL_CASING.get(), received.inputItem().getItems()[0].getItem());
        assertEquals(8, received.outputs().get(0).getCount());
        // No bytes remain, so decoding read exactly what encoding wrote.
        assertEquals(0, buf.readableBytes());
    }
}
