// Stand-in for Forge's RenderHandEvent (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

// Before a first-person hand is drawn; canceling hides it.
@Cancelable
public class RenderHandEvent extends Event {
}
