// Stand-in for Minecraft's MapColor (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.material;

/** A map colour: id and RGB value. */
public class MapColor {
    private static final MapColor[] MATERIAL_COLORS = new MapColor[64];

    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor SAND = new MapColor(2, 16247203);
    public static final MapColor FIRE = new MapColor(4, 16711680);
    public static final MapColor METAL = new MapColor(6, 10987431);
    public static final MapColor DIRT = new MapColor(10, 9923917);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor WATER = new MapColor(12, 4210943);
    public static final MapColor COLOR_ORANGE = new MapColor(15, 14188339);
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 6724056);
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor(19, 8375321);
    public static final MapColor COLOR_GRAY = new MapColor(21, 5000268);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 10066329);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 8339378);
    public static final MapColor COLOR_BLUE = new MapColor(25, 3361970);
    public static final MapColor COLOR_RED = new MapColor(28, 10040115);
    public static final MapColor COLOR_BLACK = new MapColor(29, 1644825);
    public static final MapColor PODZOL = new MapColor(34, 8476209);
    public static final MapColor NETHER = new MapColor(35, 7340544);
    public static final MapColor TERRACOTTA_WHITE = new MapColor(36, 13742497);
    public static final MapColor TERRACOTTA_YELLOW = new MapColor(40, 12159267);
    public static final MapColor TERRACOTTA_BLACK = new MapColor(51, 2434070);
    public static final MapColor DEEPSLATE = new MapColor(59, 6579300);

    private MapColor(int id, int col) {
        // Minecraft's MapColor keeps id and col in public fields; this stub only files the
        // instance under its id and drops the colour value.
        MATERIAL_COLORS[id] = this;
    }
}
