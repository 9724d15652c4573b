// Stand-in for Minecraft's PlacementModifierType (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public interface PlacementModifierType<P extends PlacementModifier> {
    MapCodec<P> codec();
}
