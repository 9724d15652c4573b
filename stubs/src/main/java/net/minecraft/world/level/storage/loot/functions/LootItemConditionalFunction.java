// Stand-in for Minecraft's LootItemConditionalFunction (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.Supplier;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    public abstract static class Builder<T extends Builder<T>> implements LootItemFunction.Builder {
    }

    /** A builder that just hands out the function it was given. */
    static Builder<?> simpleBuilder(Supplier<LootItemFunction> factory) {
        return new Simple(factory);
    }

    private static final class Simple extends Builder<Simple> {
        private final Supplier<LootItemFunction> factory;

        Simple(Supplier<LootItemFunction> factory) {
            this.factory = factory;
        }

        @Override
        public LootItemFunction build() {
            return factory.get();
        }
    }
}
