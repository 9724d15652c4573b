// Stand-in for Forge's ForgeHooksClient (Forge is not served here): only what this mod calls.
package net.minecraftforge.client;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

// The client-start events Forge fires on a mod's bus, each wired into Minecraft as the game does.
// fireClientRegistration runs them all, in the game's order; call it after client setup.
// Each returns its event, so the start and tests can read back what the mod registered.
public class ForgeHooksClient {

    public static void fireClientRegistration(IEventBus modBus) {
        registerKeyMappings(modBus);
        registerColorHandlers(modBus);
        registerParticleProviders(modBus);
        loadLayerDefinitions(modBus);
        registerRenderers(modBus);
        addLayers(modBus);
    }

    public static RegisterKeyMappingsEvent registerKeyMappings(IEventBus modBus) {
        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent(Minecraft.getInstance().options);
        modBus.post(event);
        return event;
    }

    public static RegisterColorHandlersEvent.Item registerColorHandlers(IEventBus modBus) {
        Minecraft minecraft = Minecraft.getInstance();
        modBus.post(new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()));
        RegisterColorHandlersEvent.Item items = new RegisterColorHandlersEvent.Item(minecraft.getItemColors(), minecraft.getBlockColors());
        modBus.post(items);
        return items;
    }

    public static RegisterParticleProvidersEvent registerParticleProviders(IEventBus modBus) {
        RegisterParticleProvidersEvent event = new RegisterParticleProvidersEvent(Minecraft.getInstance().getParticleEngine());
        modBus.post(event);
        return event;
    }

    /** Layer definitions the mod registers go into Minecraft's EntityModelSet. */
    public static EntityRenderersEvent.RegisterLayerDefinitions loadLayerDefinitions(IEventBus modBus) {
        EntityRenderersEvent.RegisterLayerDefinitions event = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(event);
        for (var entry : event.getLayerDefinitions().entrySet()) {
            ModelLayerLocation location = entry.getKey();
            Supplier<LayerDefinition> supplier = entry.getValue();
            Minecraft.getInstance().getEntityModels().register(location, supplier.get());
        }
        return event;
    }

    /** Renderer providers go to EntityRenderers / BlockEntityRenderers; then the renderers are built. */
    public static EntityRenderersEvent.RegisterRenderers registerRenderers(IEventBus modBus) {
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(event);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getEntityRenderDispatcher().createRenderers();
        minecraft.getBlockEntityRenderDispatcher().createRenderers();
        return event;
    }

    /** The built renderers (the two player renderers included) are offered for the mod to add layers. */
    public static EntityRenderersEvent.AddLayers addLayers(IEventBus modBus) {
        // Fires once here; Minecraft rebuilds the renderers and fires AddLayers again on every
        // resource reload.
        Minecraft minecraft = Minecraft.getInstance();
        var dispatcher = minecraft.getEntityRenderDispatcher();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher, minecraft.getEntityModels(), minecraft.font);
        EntityRenderersEvent.AddLayers event = new EntityRenderersEvent.AddLayers(dispatcher.getRenderers(), dispatcher.getSkinMap(), context);
        modBus.post(event);
        return event;
    }
}
