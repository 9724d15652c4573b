// Stand-in for Forge's FMLJavaModLoadingContext (Forge is not served here): only what this mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

/** The loading mod's context: its id and its own event bus. The stand-in loader sets it before constructing the mod. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
        this.modEventBus = new EventBus("mod:" + modId);
    }

    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    /** Loader side: make this the context that get() answers. */
    public static void setCurrent(FMLJavaModLoadingContext context) {
        current = context;
        ModLoadingContext.get().setActiveModId(context == null ? null : context.modId);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
