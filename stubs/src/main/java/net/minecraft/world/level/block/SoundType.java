// Stand-in for Minecraft's SoundType (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

/** A block's sound group, kept by name and volume/pitch (the sounds themselves are not played here). */
public class SoundType {
    public static final SoundType WOOD = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType GRAVEL = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType GLASS = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType("wool", 1.0F, 1.0F);
    public static final SoundType LANTERN = new SoundType("lantern", 1.0F, 1.0F);
    public static final SoundType BAMBOO = new SoundType("bamboo", 1.0F, 1.0F);
    public static final SoundType NETHER_ORE = new SoundType("nether_ore", 1.0F, 1.0F);
    public static final SoundType NETHERRACK = new SoundType("netherrack", 1.0F, 1.0F);
    public static final SoundType DEEPSLATE = new SoundType("deepslate", 1.0F, 1.0F);
    public static final SoundType MUD_BRICKS = new SoundType("mud_bricks", 1.0F, 1.0F);
    public static final SoundType EMPTY = new SoundType("empty", 1.0F, 1.0F);

    private final String name;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType{" + name + "}";
    }
}
