/*
 * Server-to-client payload that carries the server's cooldown, two display flags and four mode
 * distances. A hand-written codec writes the fields in one fixed order: a var-int cooldown, two
 * booleans, then four floats. Decode reads them back in that same order. On receipt, `handle`
 * queues work on the client main thread that stores the values in `ServerSyncedSettings` and then
 * notifies `ClientEvents`.
 */
package de.brarazo.simplevoicedistanceneoforge.network;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;
import de.brarazo.simplevoicedistanceneoforge.events.ClientEvents;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncSettingsPacket(
        int cooldownSeconds,
        boolean showWelcomeMessage,
        boolean showChatPrefix,
        float whisperDistance,
        float normalDistance,
        float callDistance,
        float shoutDistance) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncSettingsPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(Simplevoicedistanceneoforge.MODID, "sync_settings"));

    /**
     * Nothing in the stream labels the fields, so encode and decode must keep the same order and
     * types. Swapping two float reads, for example, would silently exchange two distances.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncSettingsPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SyncSettingsPacket decode(final RegistryFriendlyByteBuf buf) {
            // A var-int uses one byte for 0 to 127, so a cooldown of 1 costs a single byte, while
            // a negative value takes five.
            int cooldown = buf.readVarInt();
            boolean welcome = buf.readBoolean();
            boolean showPrefix = buf.readBoolean();
            float w = buf.readFloat();
            float n = buf.readFloat();
            float c = buf.readFloat();
            float s = buf.readFloat();
            return new SyncSettingsPacket(cooldown, welcome, showPrefix, w, n, c, s);
        }

        @Override
        public void encode(final RegistryFriendlyByteBuf buf, final SyncSettingsPacket value) {
            buf.writeVarInt(value.cooldownSeconds());
            buf.writeBoolean(value.showWelcomeMessage());
            buf.writeBoolean(value.showChatPrefix());
            // Each float is four bytes, written in whisper, normal, call, shout order, which
            // matches the distance parameter order of `applyFromServer`.
            buf.writeFloat(value.whisperDistance());
            buf.writeFloat(value.normalDistance());
            buf.writeFloat(value.callDistance());
            buf.writeFloat(value.shoutDistance());
        }
    };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SyncSettingsPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerSyncedSettings.applyFromServer(
                    packet.cooldownSeconds(),
                    packet.showWelcomeMessage(),
                    packet.showChatPrefix(),
                    packet.whisperDistance(),
                    packet.normalDistance(),
                    packet.callDistance(),
                    packet.shoutDistance());
            // Runs after `applyFromServer` in the same queued task, so the callback already sees
            // the new values.
            ClientEvents.onServerSettingsSynced();
        });
    }
}
