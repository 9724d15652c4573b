// Stand-in for Minecraft's ApplyExplosionDecay (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.functions;

/** Drops fewer items the larger the explosion that broke the block. */
public class ApplyExplosionDecay extends LootItemConditionalFunction {
    public static LootItemConditionalFunction.Builder<?> explosionDecay() {
        return simpleBuilder(ApplyExplosionDecay::new);
    }
}
