// Stand-in for Simple Voice Chat's server side (it is not served by any registry): loads a plugin at server start
// and raises its sound packet events, dropping a packet that a handler cancels.
package de.maxhenkel.voicechat.plugins;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.ServerPlayer;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.PacketEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class PluginManager implements EventRegistration {
    private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

    /** Initializes the plugin with the server API (broadcast range -1 when not set), then registers its events. */
    public PluginManager(VoicechatPlugin plugin, double broadcastRange) {
        plugin.initialize((VoicechatServerApi) () -> broadcastRange);
        plugin.registerEvents(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void registerEvent(Class<T> eventClass, Consumer<T> onEvent) {
        handlers.computeIfAbsent(eventClass, c -> new ArrayList<>()).add((Consumer<Object>) onEvent);
    }

    /** Raises a sound packet event; true when the packet reaches its receiver, false when a handler cancelled it. */
    public boolean send(PacketEvent<?> event) {
        handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
        return !event.isCancelled();
    }

    /** A player's voice connection, in the voice group of that name or in none (null). */
    public record Connection(net.minecraft.server.level.ServerPlayer player, String groupName)
            implements VoicechatConnection, ServerPlayer, Position {
        @Override
        public ServerPlayer getPlayer() {
            return this;
        }

        @Override
        public Group getGroup() {
            return groupName == null ? null : new NamedGroup(groupName);
        }

        @Override
        public UUID getUuid() {
            return player.getUUID();
        }

        @Override
        public Position getPosition() {
            return this;
        }

        @Override
        public double getX() {
            return player.getX();
        }

        @Override
        public double getY() {
            return player.getY();
        }

        @Override
        public double getZ() {
            return player.getZ();
        }
    }

    private record NamedGroup(String name) implements Group {
    }
}
