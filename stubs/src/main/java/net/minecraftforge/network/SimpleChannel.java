// Stand-in for Forge's SimpleChannel (Forge is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraftforge.network;

public class SimpleChannel {
    public static class MessageBuilder {
    }
}
