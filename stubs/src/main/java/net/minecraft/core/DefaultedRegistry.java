// Stand-in for Minecraft's DefaultedRegistry (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

// get(unknown id) answers the default entry and getKey(unregistered value) the default id (once the default is registered).
public interface DefaultedRegistry<T> extends Registry<T> {
}
