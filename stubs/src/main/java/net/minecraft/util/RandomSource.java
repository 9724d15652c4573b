// Stand-in for Minecraft's RandomSource (Minecraft is not served here): only what this mod calls.
package net.minecraft.util;

import java.util.Random;

// Seedable random numbers (backed by java.util.Random).
public interface RandomSource {
    // Unseeded sources draw their seeds from one fixed sequence, so a run of the stand-in is reproducible.
    static RandomSource create() {
        return new Simple(new Random(Simple.SEEDS.nextLong()));
    }

    static RandomSource create(long seed) {
        return new Simple(new Random(seed));
    }

    void setSeed(long seed);

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    final class Simple implements RandomSource {
        private static final Random SEEDS = new Random(0);
        private final Random random;

        Simple(Random random) {
            this.random = random;
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
