// Stand-in for Minecraft's BlockSetType (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block.state.properties;

/** Door/trapdoor/button family: name and whether a hand can open it. */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType IRON = new BlockSetType("iron", false);
    public static final BlockSetType OAK = new BlockSetType("oak", true);
}
