// Stand-in for Minecraft's Player: the offline-mode UUID of its name, a position and the spectator flag.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Position never changes; the UUID comes from the name, not a game profile.
 */
public abstract class Player {
    private final UUID uuid;
    private final double x;
    private final double y;
    private final double z;
    public boolean spectator;

    protected Player(String name, double x, double y, double z) {
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public boolean isSpectator() {
        return spectator;
    }
}
