// Stand-in for Minecraft's Component (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.chat;

import java.util.List;

// Chat text: literal or translatable contents, a style and siblings. getString() gives the plain text.
public interface Component {
    Style getStyle();

    // Literal text, or the translated (en_us or key) text with its arguments filled in; siblings not included.
    String getContentsString();

    List<Component> getSiblings();

    default String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    MutableComponent plainCopy();

    /**
     * Siblings are deep-copied here; Minecraft's copy puts the same sibling objects in a new list.
     */
    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        for (Component s : getSiblings()) c.append(s.copy());
        return c;
    }

    static MutableComponent empty() {
        return MutableComponent.literalText("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.literalText(text);
    }

    static Component nullToEmpty(String text) {
        return text != null ? literal(text) : empty();
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.translated(key, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translated(key, null, args);
    }

}
