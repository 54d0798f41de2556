// Stand-in for Minecraft's ClientLevel: counts the particles added.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;

public class ClientLevel {
    public int particles;

    /**
     * Only counts the call; Minecraft spawns a particle.
     */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles++;
    }
}
