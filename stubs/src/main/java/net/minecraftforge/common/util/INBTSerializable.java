// Stand-in for Forge's INBTSerializable (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
}
