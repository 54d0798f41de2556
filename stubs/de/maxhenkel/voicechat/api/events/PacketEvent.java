// Stand-in for Simple Voice Chat's API PacketEvent (not served by any registry): a voice packet from a sender to one receiver, which a handler may cancel; T is the packet, not modelled here.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public abstract class PacketEvent<T> {
    private final VoicechatConnection sender;
    private final VoicechatConnection receiver;
    private boolean cancelled;

    protected PacketEvent(VoicechatConnection sender, VoicechatConnection receiver) {
        this.sender = sender;
        this.receiver = receiver;
    }

    public VoicechatConnection getSenderConnection() {
        return sender;
    }

    public VoicechatConnection getReceiverConnection() {
        return receiver;
    }

    public boolean cancel() {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
