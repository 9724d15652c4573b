// Stand-in for Minecraft's LocalPlayer (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

// The client's own player. Closing a container also closes it on the server side when a closer was set
// (one process: the server hands it over when it opens a menu).
public class LocalPlayer extends AbstractClientPlayer {
    @Nullable
    private Runnable serverSideCloser;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** Stand-in helper: what closing the open container should do on the server (null = nothing). */
    public void setServerSideCloser(@Nullable Runnable closer) {
        this.serverSideCloser = closer;
    }

    @Override
    public void closeContainer() {
        Runnable closer = serverSideCloser;
        serverSideCloser = null;
        if (closer == null) {
            super.closeContainer();
            return;
        }
        // the menu is the server's: let the server close (and remove) it, once
        containerMenu = inventoryMenu;
        closer.run();
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }
}
