// Stand-in for Forge's InputEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

// Raw input, posted on the Forge bus (Minecraft.pressKey / releaseKey / scrollMouse post them).
public abstract class InputEvent extends Event {

    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }

    }

    @Cancelable
    public static class MouseScrollingEvent extends InputEvent {
        private final double deltaX;
        private final double deltaY;
        private final double mouseX;
        private final double mouseY;

        public MouseScrollingEvent(double deltaX, double deltaY, double mouseX, double mouseY) {
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getDeltaX() {
            return deltaX;
        }

        public double getDeltaY() {
            return deltaY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }
}
