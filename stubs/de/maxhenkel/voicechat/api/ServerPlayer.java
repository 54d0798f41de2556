// Stand-in for Simple Voice Chat's API ServerPlayer (not served by any registry): a player on the server.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public interface ServerPlayer {
    UUID getUuid();

    Position getPosition();
}
