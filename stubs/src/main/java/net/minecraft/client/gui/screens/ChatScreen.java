// Stand-in for Minecraft's ChatScreen (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

// The chat input screen (the HUD ability wheel shows names while it is open).
public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
    }
}
