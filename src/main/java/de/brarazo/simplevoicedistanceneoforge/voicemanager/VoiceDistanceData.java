package de.brarazo.simplevoicedistanceneoforge.voicemanager;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.Position;
import de.maxhenkel.voicechat.api.ServerPlayer;
import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.PacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Hauptklasse für die Distanz-Daten und das Simple Voice Chat Plugin Interface.
 * Diese Klasse registriert unser Simple Voice Chat Plugin und speichert die Distanzen pro Spieler.
 */
@ForgeVoicechatPlugin
public class VoiceDistanceData implements VoicechatPlugin {

    private static final Logger LOGGER = LogManager.getLogger(VoiceDistanceData.class);

    // Speichert die Sprachmodi pro Spieler (UUID -> Mode)
    private static final Map<UUID, VoiceDistanceManager.Mode> playerModes = new ConcurrentHashMap<>();

    // Broadcast range configured on the Voicechat server (blocks). Negative = unknown
    private static volatile double voicechatBroadcastRange = -1.0d;

    /**
     * Setzt den Sprachmodus für einen Spieler.
     *
     * @param playerId UUID des Spielers
     * @param mode     Der neue Sprachmodus
     */
    public static void setMode(UUID playerId, VoiceDistanceManager.Mode mode) {
        // ConcurrentHashMap rejects null keys and values, so both id and mode must be non-null. A
        // later call replaces the earlier mode.
        playerModes.put(playerId, mode);
    }

    /**
     * Holt den aktuellen Sprachmodus eines Spielers.
     *
     * @param playerId UUID des Spielers
     * @return Der Sprachmodus (Standard: NORMAL)
     */
    public static VoiceDistanceManager.Mode getMode(UUID playerId) {
        // Players who never sent a mode, or were removed, count as NORMAL.
        return playerModes.getOrDefault(playerId, VoiceDistanceManager.Mode.NORMAL);
    }

    /**
     * Entfernt einen Spieler aus der Map (z.B. beim Logout).
     *
     * @param playerId UUID des Spielers
     */
    public static void removeMode(UUID playerId) {
        playerModes.remove(playerId);
    }

    @Override
    public String getPluginId() {
        return Simplevoicedistanceneoforge.MODID;
    }

    @Override
    public void initialize(VoicechatApi api) {
        // Only the server API exposes the broadcast range. On a client the range stays -1 and no
        // clamp applies.
        if (api instanceof VoicechatServerApi serverApi) {
            try {
                voicechatBroadcastRange = serverApi.getBroadcastRange();
                LOGGER.info("SimpleVoiceDistance broadcast range detected: {}", voicechatBroadcastRange);
            } catch (Throwable t) {
                LOGGER.warn("Failed to read Simple Voice Chat broadcast range", t);
            }
        }
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // Register the three sound packet events that carry both sender and receiver.
        registration.registerEvent(EntitySoundPacketEvent.class, this::handleSoundPacket);
        // All three packet kinds share one handler, so filtering is the same however the audio is
        // positioned.
        registration.registerEvent(LocationalSoundPacketEvent.class, this::handleSoundPacket);
        registration.registerEvent(StaticSoundPacketEvent.class, this::handleSoundPacket);
    }

    // Unified handler for entity, locational and static sound packets
    private void handleSoundPacket(PacketEvent<?> event) {
        // Packets missing either connection or either player pass through unfiltered.
        if (event.getSenderConnection() == null || event.getReceiverConnection() == null)
            return;

        VoicechatConnection senderConnection = event.getSenderConnection();
        VoicechatConnection receiverConnection = event.getReceiverConnection();

        ServerPlayer sender = senderConnection.getPlayer();
        ServerPlayer receiver = receiverConnection.getPlayer();

        if (sender == null || receiver == null)
            return;

        // Always allow audio within the same voice group
        if (isSameGroup(senderConnection, receiverConnection))
            return;

        // The sender's mode sets the range, not the receiver's, and an unknown sender uses NORMAL.
        double effectiveMax = getMode(sender.getUuid()).getDistance();

        // Clamp to Simple Voice Chat's broadcast range when configured
        if (voicechatBroadcastRange > 0d) {
            // For example, SHOUT at 48 with a broadcast range of 32 gives 32.
            effectiveMax = Math.min(effectiveMax, voicechatBroadcastRange);
        }

        double distance = distanceBetween(sender, receiver);

        // The check is strictly greater, so a receiver exactly at the limit still hears.
        // Cancelling drops this packet for this receiver only.
        if (distance > effectiveMax)
            event.cancel();
    }

    /**
     * A null group never matches, so two players outside any group are not treated as grouped.
     */
    private boolean isSameGroup(VoicechatConnection a, VoicechatConnection b) {
        Group groupA = a.getGroup();
        Group groupB = b.getGroup();
        return groupA != null && groupA.equals(groupB);
    }

    private double distanceBetween(ServerPlayer a, ServerPlayer b) {
        Position ap = a.getPosition();
        Position bp = b.getPosition();
        double dx = ap.getX() - bp.getX();
        double dy = ap.getY() - bp.getY();
        double dz = ap.getZ() - bp.getZ();
        return Math.sqrt(dx*dx + dy*dy + dz*dz);
    }
}
