// Stand-in for Minecraft's AbstractClientPlayer (Minecraft is not served here): only what this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

// A player as the client sees it; adds the skin (by default from the profile's UUID).
public abstract class AbstractClientPlayer extends Player {
    private PlayerSkin skin;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), level.getSharedSpawnAngle(), profile);
    }

    public PlayerSkin getSkin() {
        return skin != null ? skin : DefaultPlayerSkin.get(getUUID());
    }
}
