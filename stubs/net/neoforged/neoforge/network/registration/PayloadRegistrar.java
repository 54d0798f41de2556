// Stand-in for NeoForge's PayloadRegistrar and its network: each registered packet's codec and handler per side.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Handlers live in static maps shared by every registrar, and delivery runs the handler at once on
 * the caller's thread, with no real connection.
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Handler<?>> TO_SERVER = new HashMap<>();
    private static final Map<ResourceLocation, Handler<?>> TO_CLIENT = new HashMap<>();

    /**
     * The version is ignored, so no negotiation happens.
     */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Handler<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id(), new Handler<>(codec, handler));
        return this;
    }

    /** Sends packets to one side: each is encoded with its registered codec into bytes, decoded, and handed to its handler. */
    public static void deliver(boolean toServer, Player player, CustomPacketPayload... payloads) {
        for (CustomPacketPayload payload : payloads) {
            ResourceLocation id = payload.type().id();
            // An unregistered id ends in a NullPointerException here.
            Objects.requireNonNull((toServer ? TO_SERVER : TO_CLIENT).get(id), "unregistered payload " + id).receive(payload, player);
        }
    }

    private record Handler<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            T decoded = codec.decode(buffer);
            if (buffer.isReadable()) {
                throw new IllegalStateException("Packet " + payload.type().id() + " was larger than its codec read");
            }
            handler.handle(decoded, () -> player);
        }
    }
}
