// Stand-in for Simple Voice Chat's API Position (not served by any registry): a point in the world.
package de.maxhenkel.voicechat.api;

public interface Position {
    double getX();

    double getY();

    double getZ();
}
