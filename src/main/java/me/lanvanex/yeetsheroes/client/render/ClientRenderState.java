/*
 * Holds one public static boolean flag, initially false, shared across client code.
 */
package me.lanvanex.yeetsheroes.client.render;

public class ClientRenderState {
    public static boolean isWorldRendered = false;
}
