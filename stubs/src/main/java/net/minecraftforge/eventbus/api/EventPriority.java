// Stand-in for Forge's EventPriority (Forge is not served here): only what this mod calls.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST. */
public enum EventPriority {
    NORMAL
}
