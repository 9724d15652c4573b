// Stand-in for Forge's MultiPartBlockStateBuilder (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.client.model.generators;

public class MultiPartBlockStateBuilder {
    public static class PartBuilder {
    }
}
