// Stand-in for Minecraft's CachedOutput (Minecraft is not served here): only what this mod calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface CachedOutput {
    // Writes every file (no cache).
    CachedOutput NO_CACHE = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    /**
     * Unlike Minecraft, takes no hash argument.
     */
    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
