// Stand-in for FML's FMLEnvironment: the side the game was started as; the example host runs a client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Always CLIENT; FML sets it from how the game started.
     */
    public static final Dist dist = Dist.CLIENT;
}
