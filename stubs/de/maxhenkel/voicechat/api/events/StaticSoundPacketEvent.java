// Stand-in for Simple Voice Chat's API StaticSoundPacketEvent (not served by any registry): a static sound packet is about to be sent.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public class StaticSoundPacketEvent extends PacketEvent<Object> {
    public StaticSoundPacketEvent(VoicechatConnection sender, VoicechatConnection receiver) {
        super(sender, receiver);
    }
}
