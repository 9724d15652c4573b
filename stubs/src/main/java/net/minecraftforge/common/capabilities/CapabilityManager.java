// Stand-in for Forge's CapabilityManager (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> BY_TYPE = new ConcurrentHashMap<>();

    /** The one Capability for the token's type; the same object for every caller asking for the same type. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) BY_TYPE.computeIfAbsent(token.getType(), Capability::new);
    }
}
