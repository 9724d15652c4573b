// Stand-in for Minecraft's WoodType (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block.state.properties;

public record WoodType(String name, BlockSetType setType) {
    /**
     * Uses the oak block set type here; Minecraft's acacia uses BlockSetType.ACACIA.
     */
    public static final WoodType ACACIA = new WoodType("acacia", BlockSetType.OAK);
}
