// Stand-in for Minecraft's FunctionUserBuilder (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

/** A builder that takes loot functions. */
public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);
}
