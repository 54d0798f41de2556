// Stand-in for Simple Voice Chat's API VoicechatConnection (not served by any registry): a player's voice connection and its group (null for none).
package de.maxhenkel.voicechat.api;

public interface VoicechatConnection {
    ServerPlayer getPlayer();

    Group getGroup();
}
