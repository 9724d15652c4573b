// Stand-in for Minecraft's UniformGenerator (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float getFloat(RandomSource random) {
        return min + random.nextFloat() * (max - min);
    }

    @Override
    public int getInt(RandomSource random) {
        int lo = (int) Math.floor(min), hi = (int) Math.floor(max);
        return hi <= lo ? lo : lo + random.nextInt(hi - lo + 1);
    }
}
