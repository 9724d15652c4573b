// Stand-in for Forge's Capability (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.capabilities;

/** One identity object per capability type (see CapabilityManager). */
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
