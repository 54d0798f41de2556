/*
 * Mod entry point. The constructor registers the client and server config specs, hooks payload
 * registration onto the mod bus, and adds login and logout listeners on the game bus for both
 * sides. The key, setup, HUD, tick, login and chat listeners are added only when running on the
 * client distribution. registerPayloads declares the two network payloads the sides exchange: one
 * sent from client to server and one sent from server to client.
 */
package de.brarazo.simplevoicedistanceneoforge;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.events.ServerEvents;
import de.brarazo.simplevoicedistanceneoforge.keymapping.KeyBindings;
import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.renderer.VoiceHudRenderer;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ClientSetupHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Simplevoicedistanceneoforge.MODID)
public class Simplevoicedistanceneoforge {
    public static final String MODID = "simplevoicedistanceneoforge";
    public static final Logger LOGGER = LogManager.getLogger(Simplevoicedistanceneoforge.class);

    public Simplevoicedistanceneoforge(IEventBus modEventBus, ModContainer modContainer) {
        // Register configs via ModContainer
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.CLIENT_SPEC, "simplevoicedistanceneoforge/client.toml");
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SERVER_SPEC);

        // Payloads must be registered through this mod bus event, and the handler runs later, when
        // NeoForge fires the event.
        modEventBus.addListener(this::registerPayloads);

        // Common game bus
        NeoForge.EVENT_BUS.addListener(ServerEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(ServerEvents::onPlayerLoggedOut);

        // Client event listeners (a dedicated server has no client classes)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(KeyBindings::registerKeyMappings);
            modEventBus.addListener(ClientSetupHandler::onClientSetup);
            NeoForge.EVENT_BUS.addListener(VoiceHudRenderer::onRenderGui);
            NeoForge.EVENT_BUS.addListener(ClientSetupHandler::onClientTick);
            NeoForge.EVENT_BUS.addListener(ClientSetupHandler::onClientLoggedIn);
            NeoForge.EVENT_BUS.addListener(ClientSetupHandler::onClientLoggedOut);
            NeoForge.EVENT_BUS.addListener(ClientSetupHandler::onClientSendChat);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides compare this version string when they connect, so changing "1" changes the
        // payload protocol.
        final PayloadRegistrar registrar = event.registrar("1");
        // ChangeModePacket travels only from client to server, and SyncSettingsPacket only from
        // server to client. Each payload is decoded with its STREAM_CODEC and then passed to its
        // handle method.
        registrar.playToServer(
                ChangeModePacket.TYPE,
                ChangeModePacket.STREAM_CODEC,
                ChangeModePacket::handle
        );
        registrar.playToClient(
                SyncSettingsPacket.TYPE,
                SyncSettingsPacket.STREAM_CODEC,
                SyncSettingsPacket::handle
        );
    }
}
