/*
 * Adds a button to the client-side player inventory screen that opens the ability manager screen
 * for the local player, hooked to Forge's post-init screen event.
 */
package me.lanvanex.yeetsheroes.screen.custom;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ClientInventoryScreen {
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen inventoryScreen) {

            Button abilityButton = Button.builder(Component.translatable("screen.yeetsheroes.ability_manager"),
                    button -> {
                        inventoryScreen.getMinecraft().setScreen(new AbilityManagerScreen(inventoryScreen.getMinecraft().player));
                    })
                    .bounds(inventoryScreen.width / 2 - 49, 10, 98, 20).build();

            // Registering through the event makes the screen render the button and pass it clicks.
            event.addListener(abilityButton);

        }
    }
}
