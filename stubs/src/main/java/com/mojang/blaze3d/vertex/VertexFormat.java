// Stand-in for Mojang's VertexFormat (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.blaze3d.vertex;

// A vertex layout, named only (nothing is uploaded).
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        LINES,
        QUADS
    }
}
