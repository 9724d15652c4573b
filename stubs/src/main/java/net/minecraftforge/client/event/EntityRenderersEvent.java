// Stand-in for Forge's EntityRenderersEvent (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class AddLayers {
    }
    public static class RegisterLayerDefinitions {
    }
    public static class RegisterRenderers {
    }
}
