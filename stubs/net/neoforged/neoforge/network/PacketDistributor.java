// Stand-in for NeoForge's PacketDistributor: sends packets between the local client and the server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** The server's player of the local client's connection: set by the host at login, null with no client. */
    public static ServerPlayer connection;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The server's handler runs before this returns; NeoForge sends over the connection.
        PayloadRegistrar.deliver(true, connection, payload);
        PayloadRegistrar.deliver(true, connection, payloads);
    }

    /** Only the local client is connected here: packets for other players' clients go nowhere. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player == connection) {
            PayloadRegistrar.deliver(false, Minecraft.getInstance().player, payload);
            PayloadRegistrar.deliver(false, Minecraft.getInstance().player, payloads);
        }
    }
}
