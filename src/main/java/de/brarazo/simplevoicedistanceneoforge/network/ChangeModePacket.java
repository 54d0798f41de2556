/*
 * Client-to-server payload that carries a voice mode as its enum ordinal. `handle` drops packets
 * that have no player. Otherwise it queues work on the main thread that maps the ordinal back to a
 * `Mode` and stores it under the sender's UUID in `VoiceDistanceData`. The voice plugin reads that
 * map when deciding which audio to cancel.
 */
package de.brarazo.simplevoicedistanceneoforge.network;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ChangeModePacket(int modeOrdinal) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ChangeModePacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(Simplevoicedistanceneoforge.MODID, "change_mode"));

    /**
     * Written as a fixed four-byte int. The ordinal depends on `Mode` declaration order, so both
     * sides need the same enum order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChangeModePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, ChangeModePacket::modeOrdinal,
            ChangeModePacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ChangeModePacket packet, final IPayloadContext context) {
        if (context.player() == null)
            return;
        context.enqueueWork(() -> {
            VoiceDistanceManager.Mode[] modes = VoiceDistanceManager.Mode.values();
            int idx = packet.modeOrdinal();
            // With four modes only 0 to 3 are valid. A value such as 7 or -1 falls back to NORMAL
            // instead of throwing an array index error.
            if (idx < 0 || idx >= modes.length)
                idx = VoiceDistanceManager.Mode.NORMAL.ordinal();
            VoiceDistanceData.setMode(context.player().getUUID(), modes[idx]);
        });
    }
}
