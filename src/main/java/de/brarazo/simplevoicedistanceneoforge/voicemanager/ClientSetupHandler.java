/*
 * Holds the client-side event entry points. Setup logs whether Simple Voice Chat's API class can
 * be loaded. The other handlers forward NeoForge client events to `ClientEvents`, and tick events
 * also go to `ClientKeyInputHandler`. Routing every client listener through here keeps the order
 * of delegation in one place.
 */
package de.brarazo.simplevoicedistanceneoforge.voicemanager;

import de.brarazo.simplevoicedistanceneoforge.events.ClientEvents;
import de.brarazo.simplevoicedistanceneoforge.keymapping.ClientKeyInputHandler;

import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientSetupHandler {
    private static final Logger LOGGER = LogManager.getLogger(ClientSetupHandler.class);

    private ClientSetupHandler() {}

    public static void onClientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Registered client event handlers for SimpleVoiceDistance");

        boolean hasApi = false;
        try {
            // Loading the class by name tests whether it is present. The outcome only chooses
            // which log line is written; nothing else branches on `hasApi`.
            Class.forName("de.maxhenkel.voicechat.api.VoicechatApi");
            hasApi = true;
        } catch (ClassNotFoundException ignored) {
        }

        if (hasApi) {
            LOGGER.info("Simple Voice Chat API gefunden.");
        } else {
            LOGGER.warn("Simple Voice Chat API nicht gefunden.");
        }
    }

    // Zentrale Event-Delegation
    public static void onClientTick(final ClientTickEvent.Post event) {
        // Within each post-tick, `ClientEvents` runs before `ClientKeyInputHandler`; swapping
        // these lines swaps that order.
        ClientEvents.onClientTick(event);
        ClientKeyInputHandler.onClientTick(event);
    }

    public static void onClientLoggedIn(final ClientPlayerNetworkEvent.LoggingIn event) {
        ClientEvents.onClientLoggedIn(event);
    }

    public static void onClientLoggedOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        ClientEvents.onClientLoggedOut(event);
    }

    public static void onClientSendChat(final ClientChatEvent event) {
        ClientEvents.onClientSendChat(event);
    }
}
