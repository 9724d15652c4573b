// Stand-in for Forge's ModLoadingContext (Forge is not served here): only what this mod calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeModId == null ? "minecraft" : activeModId;
    }

    public void setActiveModId(String modId) {
        activeModId = modId;
    }
}
