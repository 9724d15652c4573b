// Stand-in for Minecraft's ConstantValue (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) {
        return new ConstantValue(value);
    }
}
