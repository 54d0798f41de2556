// Stand-in for Simple Voice Chat's API LocationalSoundPacketEvent (not served by any registry): a locational sound packet is about to be sent.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public class LocationalSoundPacketEvent extends PacketEvent<Object> {
    public LocationalSoundPacketEvent(VoicechatConnection sender, VoicechatConnection receiver) {
        super(sender, receiver);
    }
}
