// Stand-in for Minecraft's DataSlot (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.inventory;

/**
 * This DataSlot declares no get or set; Minecraft's declares both as abstract.
 */
public abstract class DataSlot {
    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            public int get() {
                return data.get(index);
            }

            public void set(int value) {
                data.set(index, value);
            }
        };
    }
}
