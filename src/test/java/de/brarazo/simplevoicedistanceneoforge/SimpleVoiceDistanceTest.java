/*
 * Tests the mod end to end through ExampleHost, which constructs the mod once, posts its
 * registration and setup events, and then turns presses, ticks, chat, HUD frames and voice packets
 * into the events and calls the mod handles. Each test starts the same way: both config files are
 * rewritten and reloaded, the server is restarted and player A joins as the local client at x 0.
 * Every test then leaves each player it joined. State carries over between tests through the
 * shared host, the Minecraft singleton and the mod's static settings, key bindings and modes, so
 * each test has to leave that state as it found it.
 */
package de.brarazo.simplevoicedistanceneoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;
import de.brarazo.simplevoicedistanceneoforge.keymapping.KeyBindings;
import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;
import de.brarazo.simplevoicedistanceneoforge.network.SyncSettingsPacket;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ClientSetupHandler;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager.Mode;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.api.events.LocationalSoundPacketEvent;
import de.maxhenkel.voicechat.api.events.StaticSoundPacketEvent;
import de.maxhenkel.voicechat.plugins.PluginManager;
import example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod as the game does, through the example host in stubs/: one host, so one mod, per JVM. */
class SimpleVoiceDistanceTest {
    /**
     * JUnit creates this directory once for the class, so every test rewrites the same two config
     * files in it.
     */
    @TempDir
    static Path config;
    static ExampleHost host;
    /**
     * The one client instance; its player and level are null while no local client is logged in.
     */
    static final Minecraft mc = Minecraft.getInstance();
    /**
     * Names this test has joined, so leaveAll can log each of them out.
     */
    final List<String> joined = new ArrayList<>();

    @BeforeAll
    static void startGame() {
        host = new ExampleHost(config);
    }

    @BeforeEach
    void joinWithDefaults() throws IOException {
        // Files that hold only their section headers leave every option at its default, and they
        // must be written before the join so the login sync reads them.
        configs("", "");
        mc.options.hideGui = false;
        join("A", 0, null);
        host.tick(40); // lets a cooldown or particle ring left by another test run out
    }

    @AfterEach
    void leaveAll() {
        // Leaves in reverse join order, so A, the local client, logs out last.
        for (int i = joined.size() - 1; i >= 0; i--) host.leave(joined.get(i));
    }

    /**
     * Reloads the client config, then restarts the server, which loads the server config and
     * creates a new plugin with broadcast range -1 (not set).
     */
    static void configs(String server, String client) throws IOException {
        Files.writeString(config.resolve("simplevoicedistanceneoforge-server.toml"), "[voice_distance]\n" + server);
        Files.createDirectories(config.resolve("simplevoicedistanceneoforge"));
        Files.writeString(config.resolve("simplevoicedistanceneoforge/client.toml"), "[voice_hud]\n" + client);
        host.container.loadConfigs(ModConfig.Type.CLIENT, config);
        host.startServer(-1);
    }

    void join(String name, double x, String group) {
        host.join(name, x, 64, 0, group);
        joined.add(name);
    }

    /**
     * Logs A out and back in so that both login paths run again against the configs as they are
     * now.
     */
    void relogin() {
        host.leave("A");
        joined.remove("A");
        join("A", 0, null);
    }

    /**
     * The mode the server stores for A's UUID, as opposed to VoiceDistanceManager's client-side
     * mode.
     */
    static Mode serverMode() {
        return VoiceDistanceData.getMode(mc.player.getUUID());
    }

    @Test
    void loadRegistersTheKeysAndBothConfigs() {
        // REGISTERED keeps the order of registration, so the order of the three keys is checked
        // too.
        assertEquals(List.of(KeyBindings.CYCLE, KeyBindings.CYCLE_BACK, KeyBindings.TOGGLE_HUD), KeyMapping.REGISTERED);
        assertEquals(-50, ClientConfig.CLIENT.hudOffsetX.get());
        assertEquals(15.0, ServerConfig.SERVER.normalDistance.get());
    }

    @Test
    void clientSetupLogsThatTheVoiceChatApiIsPresent() {
        List<String> logged = new ArrayList<>();
        // Casts to the log4j-core Logger, which is needed to attach an appender.
        Logger logger = (Logger) LogManager.getLogger(ClientSetupHandler.class);
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                logged.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);
        // Posts the setup event a second time so the handler logs again while the appender is
        // attached.
        host.modBus.post(new FMLClientSetupEvent());
        logger.removeAppender(appender);
        assertTrue(logged.contains("Simple Voice Chat API gefunden."), logged.toString());
    }

    @Test
    void loginSyncsTheServerConfigAndResetsTheMode() throws IOException {
        // Moves the mode off NORMAL first, so the assertion shows that login resets it.
        host.press("t");
        configs("whisperDistance = 5.0\nnormalDistance = 12.0\ncallDistance = 25.0\nshoutDistance = 40.0\ncooldownSeconds = 2\n", "");
        relogin();
        assertEquals(Mode.NORMAL, VoiceDistanceManager.getCurrentMode());
        assertEquals(List.of(5f, 12f, 25f, 40f), List.of(ServerSyncedSettings.getWhisperDistance(), ServerSyncedSettings.getNormalDistance(),
                ServerSyncedSettings.getCallDistance(), ServerSyncedSettings.getShoutDistance()));
        assertEquals(2, ServerSyncedSettings.getCooldownSeconds());
    }

    @Test
    void withoutTheServerConfigLogoutFallsBackToTheBuiltInValues() throws IOException {
        configs("whisperDistance = 5.0\n", "");
        relogin();
        // Unloads the server spec; the logout that follows must then fall back to the built-in
        // whisper distance of 4 and not keep the synced 5.
        ServerConfig.SERVER_SPEC.acceptConfig(null); // the server stopped
        host.leave("A");
        // A is already gone; if leaveAll tried to remove A again, players.remove would return null
        // and .player() would throw.
        joined.clear();
        assertEquals(4f, ServerSyncedSettings.getWhisperDistance());
    }

    @Test
    void welcomeMessageOncePerSessionWithTheVersion() {
        List<String> messages = mc.player.messages;
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith("Welcome! Simple Voice Distance 1.0.0 by examplemaker"), messages.get(0));
        // A second sync packet (cooldown 1, both switches on, four distances) must not repeat the
        // welcome.
        PacketDistributor.sendToPlayer(PacketDistributor.connection, new SyncSettingsPacket(1, true, true, 4f, 15f, 30f, 48f));
        assertEquals(1, messages.size());
    }

    @Test
    void welcomeMessageOffWhenEitherSwitchIsOff() throws IOException {
        // The server-side switch is turned off first, then the client-side one.
        configs("showWelcomeMessage = false\n", "");
        relogin();
        assertEquals(List.of(), mc.player.messages);
        configs("", "showWelcomeMessage = false\n");
        relogin();
        assertEquals(List.of(), mc.player.messages);
    }

    @Test
    void cycleUpAndDownSendsTheModeAndShowsTheRing() {
        // Takes the count so far as the baseline, because particles from earlier tests stay in the
        // count.
        int before = mc.level.particles;
        host.press("t");
        assertEquals(30f, VoiceDistanceManager.getCurrentDistance());
        assertEquals(Mode.CALL, serverMode());
        // Each tick of the ring adds 40 particles. After the press (1 tick) plus 45 more ticks the
        // total is 40 * 40, so the ring lasts 40 ticks and then stops.
        assertEquals(before + 40, mc.level.particles);
        host.tick(45);
        assertEquals(before + 40 * 40, mc.level.particles);
        // The 45 ticks have used up the cooldown, so r steps back from CALL to NORMAL.
        host.press("r");
        assertEquals(Mode.NORMAL, VoiceDistanceManager.getCurrentMode());
        assertEquals(Mode.NORMAL, serverMode());
    }

    @Test
    void cyclingFollowsTheSyncedDistancesAndWrapsBothWays() throws IOException {
        // With cooldown 0 every press acts. Cycling follows the distances in ascending order:
        // SHOUT 10, NORMAL 15, WHISPER 20, CALL 30. So t moves NORMAL to WHISPER, two more presses
        // go CALL and then wrap to SHOUT, and r wraps back to CALL.
        configs("whisperDistance = 20.0\nnormalDistance = 15.0\ncallDistance = 30.0\nshoutDistance = 10.0\ncooldownSeconds = 0\n", "");
        relogin();
        host.press("t");
        assertEquals(Mode.WHISPER, VoiceDistanceManager.getCurrentMode());
        host.press("t");
        host.press("t");
        assertEquals(Mode.SHOUT, VoiceDistanceManager.getCurrentMode());
        host.press("r");
        assertEquals(Mode.CALL, VoiceDistanceManager.getCurrentMode());
    }

    @Test
    void aPressDuringTheCooldownIsIgnored() {
        // The first press acts on tick 1, and the second one on tick 2 falls inside the cooldown.
        host.press("t");
        host.press("t");
        host.tick(17);
        // This press lands on tick 20 and is still ignored; the next one, on tick 21, goes
        // through.
        host.press("t");
        assertEquals(Mode.CALL, VoiceDistanceManager.getCurrentMode());
        host.press("t");
        assertEquals(Mode.SHOUT, VoiceDistanceManager.getCurrentMode());
    }

    @Test
    void serverKeepsTheModeUntilLogoutAndReadsABadOrdinalAsNormal() {
        PacketDistributor.sendToServer(new ChangeModePacket(Mode.SHOUT.ordinal()));
        assertEquals(Mode.SHOUT, serverMode());
        // Ordinal 4 names no mode, and the server reads it as NORMAL.
        PacketDistributor.sendToServer(new ChangeModePacket(4));
        assertEquals(Mode.NORMAL, serverMode());
        PacketDistributor.sendToServer(new ChangeModePacket(Mode.WHISPER.ordinal()));
        UUID a = mc.player.getUUID();
        host.leave("A");
        joined.clear();
        // The stored WHISPER is dropped at logout, so the lookup returns NORMAL again.
        assertEquals(Mode.NORMAL, VoiceDistanceData.getMode(a));
    }

    @Test
    void hudShowsTheIconAndDistanceAtTheConfiguredOffsets() throws IOException {
        // The window scales to 427x240 (ceil of 1280/3, and 720/3). "15m" is 18 wide at 6 per
        // character, so the plate spans 46 to 68, 2 pixels around the text at 48.
        assertEquals(List.of("icon simplevoicedistanceneoforge:gui/distance_icon.png at 18,181 size 20x20 scale 1.2",
                "plate 46,223 to 68,233 color 90000000", "text \"15m\" at 48,224 color FFFFFFFF"), host.hud());
        // Reloading the client config alone moves the text, so the HUD reads the offsets on each
        // frame; x goes from 48 to 58 as hudOffsetX rises by 10.
        configs("", "hudOffsetX = -40\nhudOffsetY = 0\n");
        assertEquals("text \"15m\" at 58,227 color FFFFFFFF", host.hud().get(2));
    }

    @Test
    void hudIsNotDrawnWithTheGuiHiddenInSpectatorOrWithoutAPlayer() {
        mc.options.hideGui = true;
        assertEquals(List.of(), host.hud());
        mc.options.hideGui = false;
        mc.player.spectator = true;
        assertEquals(List.of(), host.hud());
        host.leave("A");
        joined.clear();
        assertEquals(List.of(), host.hud());
    }

    @Test
    void kTogglesTheHud() {
        host.press("k");
        assertEquals(List.of(), host.hud());
        // The toggle state is static, so the second press restores it for later tests.
        host.press("k");
        assertEquals(3, host.hud().size());
    }

    @Test
    void chatButNoCommandGetsTheDistanceSuffixWhereItFitsUnlessEitherSwitchIsOff() throws IOException {
        // Adds the 12-character suffix " 15m [voice]".
        assertEquals("hi 15m [voice]", host.chat("hi"));
        assertEquals("/time set day", host.chat("/time set day"));
        // 244 characters plus the suffix make exactly 256, which still fits; at 245 the message
        // would run over and is sent unchanged.
        assertEquals(256, host.chat("a".repeat(244)).length());
        assertEquals("a".repeat(245), host.chat("a".repeat(245)));
        configs("showChatPrefix = false\n", "");
        relogin();
        assertEquals("hi", host.chat("hi"));
        configs("", "showChatPrefix = false\n");
        relogin();
        assertEquals("hi", host.chat("hi"));
    }

    @Test
    void voiceReachesOnlyTheSendersModeDistanceUnlessInTheSameGroup() {
        // B is 10 and C 20 away from A. D and E are 60 apart but share group g.
        join("B", 10, null);
        join("C", 20, null);
        join("D", 30, "g");
        join("E", -30, "g");
        assertTrue(host.talk("A", "B"));
        assertFalse(host.talk("A", "C"));
        assertTrue(host.talk("D", "E"));
        // CALL (30) lets A reach C at 20. C is still NORMAL, and the sender's mode decides, so C
        // does not reach A.
        host.press("t");
        assertTrue(host.talk("A", "C"));
        assertFalse(host.talk("C", "A"));
        // A separate plugin shows that locational and static packets follow the same rule: B
        // (NORMAL, 15) does not reach D 20 away.
        PluginManager voicechat = new PluginManager(new VoiceDistanceData(), -1);
        assertFalse(voicechat.send(new LocationalSoundPacketEvent(host.connection("B"), host.connection("D"))));
        assertFalse(voicechat.send(new StaticSoundPacketEvent(host.connection("B"), host.connection("D"))));
        // With a broadcast range of 8, A no longer reaches B at 10, even though A is in CALL mode.
        host.startServer(8);
        assertFalse(host.talk("A", "B"));
    }

    @Test
    void dedicatedServerMeasuresWithItsOwnConfig() throws IOException {
        // Logging A out leaves no local client, so only server-side state takes part.
        host.leave("A");
        joined.clear();
        configs("whisperDistance = 6.0\n", "");
        ServerPlayer whisperer = new ServerPlayer("W", 0, 64, 0);
        ServerPlayer near = new ServerPlayer("N", 5, 64, 0);
        ServerPlayer far = new ServerPlayer("F", 7, 64, 0);
        // These players are posted straight to the bus, bypassing join, so they are not in joined
        // and are logged out by hand at the end.
        for (ServerPlayer player : List.of(whisperer, near, far)) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        PacketDistributor.connection = whisperer; // the whisperer's client sends its mode
        PacketDistributor.sendToServer(new ChangeModePacket(Mode.WHISPER.ordinal()));
        // Cleared so that the next join treats its player as the local client again.
        PacketDistributor.connection = null;
        PluginManager voicechat = new PluginManager(new VoiceDistanceData(), -1);
        // With whisperDistance 6, N at 5 hears and F at 7 does not.
        assertTrue(voicechat.send(new EntitySoundPacketEvent(new PluginManager.Connection(whisperer, null), new PluginManager.Connection(near, null))));
        assertFalse(voicechat.send(new EntitySoundPacketEvent(new PluginManager.Connection(whisperer, null), new PluginManager.Connection(far, null))));
        for (ServerPlayer player : List.of(whisperer, near, far)) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
