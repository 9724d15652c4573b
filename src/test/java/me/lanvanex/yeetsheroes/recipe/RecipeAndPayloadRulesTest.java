package me.lanvanex.yeetsheroes.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Rules the build's first files rest on (issue 2): a recipe's match and a payload's codec. */
class RecipeAndPayloadRulesTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @Test
    void alloySmeltingMatchesItsIngredientsInAnyOrderWithTheirCounts() {
        CrucibleFurnaceRecipe recipe = Start.level.getRecipeManager()
                .getAllRecipesFor(ModRecipes.CRUCIBLE_FURNACE_TYPE.get()).getFirst().value();
        ItemStack iron = new ItemStack(Items.IRON_INGOT, 2);
        ItemStack copper = new ItemStack(Items.COPPER_INGOT);
        ItemStack magnesium = new ItemStack(ModItems.MAGNESIUM_INGOT.get());

        assertTrue(recipe.matches(new ItemItemItemRecipeInput(magnesium, iron, copper), Start.level));
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(magnesium, new ItemStack(Items.IRON_INGOT), copper), Start.level));
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(magnesium, iron, new ItemStack(Items.GOLD_INGOT)), Start.level));
        assertFalse(recipe.matches(new ItemItemItemRecipeInput(ItemStack.EMPTY, iron, copper), Start.level));
        assertEquals(ModItems.IRON_COPPER_MAGNESIUM_ALLOY.get(), recipe.output().getItem());
    }

    @Test
    void abilityPayloadSurvivesItsCodec() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        AbilityPayload sent = new AbilityPayload(12, 3, AbilityPayload.ActionType.HOLD_TICK, 123456789L);
        AbilityPayload.CODEC.encode(buf, sent);
        assertEquals(sent, AbilityPayload.CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
    }
}
