// Stand-in for Mojang's DefaultVertexFormat (Mojang's libraries is not served here): only what this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
}
