// Stand-in for Forge's InputEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

// Raw input, posted on the Forge bus (Minecraft.pressKey / releaseKey / scrollMouse post them).
public abstract class InputEvent extends Event {

    public static class Key extends InputEvent {
        public Key(int key, int scanCode, int action, int modifiers) {
        }

    }
}
