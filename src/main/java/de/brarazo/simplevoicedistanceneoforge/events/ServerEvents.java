/*
 * Server-side login and logout handlers. On login, the server sends the joining player its
 * configured cooldown, toggles and four mode distances in one SyncSettingsPacket. On logout, it
 * drops the voice mode stored for that player.
 */
package de.brarazo.simplevoicedistanceneoforge.events;

import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerEvents {
    /**
     * Private constructor, because the class only holds static handlers.
     */
    private ServerEvents() {
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer can be the target of the packet, so other entities are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerSyncedSettings.resetToLocalConfig(); // the server measures voice with its own config
            // The distances are stored as doubles in the config and narrowed to float here. The
            // argument order must match the SyncSettingsPacket constructor.
            PacketDistributor.sendToPlayer(player, new SyncSettingsPacket(
                    ServerConfig.SERVER.cooldownSeconds.get(),
                    ServerConfig.SERVER.showWelcomeMessage.get(),
                    ServerConfig.SERVER.showChatPrefix.get(),
                    ServerConfig.SERVER.whisperDistance.get().floatValue(),
                    ServerConfig.SERVER.normalDistance.get().floatValue(),
                    ServerConfig.SERVER.callDistance.get().floatValue(),
                    ServerConfig.SERVER.shoutDistance.get().floatValue()
            ));
        }
    }

    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removal is keyed by UUID, so only the entry stored for this player is dropped.
        VoiceDistanceData.removeMode(event.getEntity().getUUID());
    }
}
