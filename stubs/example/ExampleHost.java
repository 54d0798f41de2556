// Example host, not the game: does the part of Minecraft, NeoForge and Simple Voice Chat that loads the mod (on the
// stand-ins in stubs/), then runs typed commands and prints what the game would show. It holds no voice, mode,
// distance or message logic: every effect comes from the mod through its events, packets and plugin calls.
package example;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceData;
import de.maxhenkel.voicechat.api.events.EntitySoundPacketEvent;
import de.maxhenkel.voicechat.plugins.PluginManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;

public class ExampleHost {
    private static final Map<String, Integer> KEYS = Map.of("t", GLFW.GLFW_KEY_T, "r", GLFW.GLFW_KEY_R, "k", GLFW.GLFW_KEY_K);

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container = new ModContainer(Simplevoicedistanceneoforge.MODID);
    private final Path configDir;
    private final Map<String, PluginManager.Connection> players = new HashMap<>();
    private PluginManager voicechat;

    /** The game starts: FML constructs the mod, posts the mod-bus events and loads the client config. */
    public ExampleHost(Path configDir) {
        this.configDir = configDir;
        ModList.get().add(container);
        new Simplevoicedistanceneoforge(modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLClientSetupEvent());
        container.loadConfigs(ModConfig.Type.CLIENT, configDir);
    }

    /** The world starts: the server config is loaded and Simple Voice Chat loads its plugin. */
    public void startServer(double broadcastRange) {
        // Read from the same folder as the client config; NeoForge reads server configs from the
        // world's serverconfig folder.
        container.loadConfigs(ModConfig.Type.SERVER, configDir);
        voicechat = new PluginManager(new VoiceDistanceData(), broadcastRange);
    }

    /** A player logs in on the server; with no local player yet, this one is the local client's (client login too). */
    public void join(String name, double x, double y, double z, String group) {
        ServerPlayer player = new ServerPlayer(name, x, y, z);
        players.put(name, new PluginManager.Connection(player, group));
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            mc.player = new LocalPlayer(name, x, y, z);
            mc.level = new ClientLevel();
            PacketDistributor.connection = player;
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void press(String key) {
        KeyMapping.click(KEYS.get(key));
        tick(1);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only Post here; NeoForge also posts ClientTickEvent.Pre before it each tick.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** The local player sends a chat message; returns it as sent. */
    public String chat(String text) {
        return NeoForge.EVENT_BUS.post(new ClientChatEvent(text)).getMessage();
    }

    /** Draws one frame of the GUI; returns what was drawn. */
    public List<String> hud() {
        List<String> drawn = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(drawn::add)));
        return drawn;
    }

    /** FROM speaks: true when TO hears it, false when the packet was cancelled. */
    public boolean talk(String from, String to) {
        return voicechat.send(new EntitySoundPacketEvent(connection(from), connection(to)));
    }

    public PluginManager.Connection connection(String name) {
        return players.get(name);
    }

    public void leave(String name) {
        ServerPlayer player = players.remove(name).player();
        if (player == PacketDistributor.connection) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            Minecraft.getInstance().player = null;
            Minecraft.getInstance().level = null;
            PacketDistributor.connection = null;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    private void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), words.length > 5 ? words[5] : null);
            case "press" -> press(words[1]);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "chat" -> System.out.println("chat sent: " + chat(line.trim().substring(4).trim()));
            case "hud" -> {
                List<String> drawn = hud();
                System.out.println(drawn.isEmpty() ? "HUD: nothing drawn" : "HUD: " + String.join("; ", drawn));
            }
            case "talk" -> System.out.println(words[2] + (talk(words[1], words[2]) ? " hears " : " does not hear (cancelled) ") + words[1]);
            case "leave" -> leave(words[1]);
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    /** Arguments: the config folder (default config/) and Simple Voice Chat's broadcast range (default none). */
    public static void main(String[] args) throws IOException {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "config"));
        host.startServer(args.length > 1 ? Double.parseDouble(args[1]) : -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("cannot read this line (" + e + "), skipped");
            }
        }
    }
}
