// Stand-in for Minecraft's ChatFormatting (Minecraft is not served here): only what this mod calls.
package net.minecraft;

/**
 * Chat colour and format codes; only two colours, unlike Minecraft's sixteen, so ordinals differ.
 */
public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    BLUE('9', 0x5555FF),
    OBFUSCATED('k', null), BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null), ITALIC('o', null),
    RESET('r', null);

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }

    public boolean isColor() {
        return color != null;
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
