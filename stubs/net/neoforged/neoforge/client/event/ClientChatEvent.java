// Stand-in for NeoForge's ClientChatEvent: a chat message or command the client is about to send, which listeners may change.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * Cannot be cancelled, unlike NeoForge's.
 */
public class ClientChatEvent extends Event {
    private String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
