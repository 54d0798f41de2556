// Stand-in for Simple Voice Chat's API EntitySoundPacketEvent (not served by any registry): a entity sound packet is about to be sent.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public class EntitySoundPacketEvent extends PacketEvent<Object> {
    public EntitySoundPacketEvent(VoicechatConnection sender, VoicechatConnection receiver) {
        super(sender, receiver);
    }
}
