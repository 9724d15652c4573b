// Stand-in for Minecraft's Options (Minecraft is not served here): only what this mod calls.
package net.minecraft.client;

import java.util.Arrays;

// Game options: the camera type and the key mappings (Forge's RegisterKeyMappingsEvent appends to keyMappings).
public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    /** Stand-in helper used by RegisterKeyMappingsEvent. */
    public void addKeyMapping(KeyMapping mapping) {
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        keyMappings[keyMappings.length - 1] = mapping;
    }
}
