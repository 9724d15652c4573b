// Stand-in for Minecraft's CraftingBookCategory (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

public enum CraftingBookCategory {
    BUILDING("building"),
    REDSTONE("redstone"),
    EQUIPMENT("equipment"),
    MISC("misc");

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.xmap(CraftingBookCategory::byName, CraftingBookCategory::getSerializedName);

    private final String name;

    CraftingBookCategory(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }

    static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : values()) if (c.name.equals(name)) return c;
        // Unknown names give MISC here; the game's codec fails on them.
        return MISC;
    }
}
