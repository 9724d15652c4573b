// Stand-in for Minecraft's TagsProvider (Minecraft is not served here): only what this mod calls.
// SKELETON: members not written yet.
package net.minecraft.data.tags;

public class TagsProvider {
    public static class TagAppender {
    }
}
