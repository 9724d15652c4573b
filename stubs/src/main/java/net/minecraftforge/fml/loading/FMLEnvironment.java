// Stand-in for Forge's FMLEnvironment (Forge is not served here): only what this mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** One process as in single-player: the client dist, with an integrated server. */
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
