// Stand-in for Minecraft's ChatScreen (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

// The chat input screen; keeps the text typed so far.
public class ChatScreen extends Screen {
    private String input;

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.input = initial;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
