/*
 * Client-side handlers for voice distance. A per-tick routine applies forward and backward
 * mode-cycle key presses under a cooldown and then advances particles. The login and logout
 * handlers reset the mode and the synced settings. A one-time welcome message is shown after
 * server settings arrive, and a chat hook appends the current distance to outgoing messages. The
 * cooldown counter and the welcome flag are static and shared across calls, and the flag is
 * cleared on every login and logout.
 */
package de.brarazo.simplevoicedistanceneoforge.events;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;
import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.keymapping.KeyBindings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.ServerSyncedSettings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientEvents {
    private static int cooldownTicksLeft = 0; // anti-spam cooldown for mode cycling
    private static boolean welcomeShownThisSession = false; // welcome only once per client session
    private static final int MAX_CHAT_LENGTH = 256; // longest chat message a server accepts

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // The counter is decremented before the key checks, so a cooldown of N ticks set on one
        // tick allows the next change exactly N ticks later, e.g. 20 ticks for one second.
        if (cooldownTicksLeft > 0) {
            cooldownTicksLeft--;
        }

        int cooldownSeconds = ServerSyncedSettings.getCooldownSeconds();
        int cooldownTicks = cooldownSeconds * 20;

        // consumeCycle() is evaluated first, so it is called every tick even during the cooldown,
        // and a press it reports then is dropped, not queued.
        if (KeyBindings.consumeCycle() && cooldownTicksLeft == 0) {
            VoiceDistanceManager.cycleMode();
            cooldownTicksLeft = cooldownTicks;
        }

        // With a nonzero cooldown, a forward change on this tick blocks the backward one, but with
        // a cooldown of 0 both can run on the same tick.
        if (KeyBindings.consumeCycleBack() && cooldownTicksLeft == 0) {
            VoiceDistanceManager.cycleModeBackward();
            cooldownTicksLeft = cooldownTicks;
        }

        VoiceDistanceManager.tickParticles();
    }

    /**
     * Falls back to "?" when no mod container is found for MODID.
     */
    private static String getModVersion() {
        return ModList.get().getModContainerById(Simplevoicedistanceneoforge.MODID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("?");
    }

    public static void onClientLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Each new session starts in NORMAL mode.
        VoiceDistanceManager.setModeLocal(VoiceDistanceManager.Mode.NORMAL);
        welcomeShownThisSession = false; // reset for new session

        // Reset to local config until server syncs
        ServerSyncedSettings.resetToLocalConfig();
    }

    public static void onClientLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        welcomeShownThisSession = false;
        ServerSyncedSettings.resetToLocalConfig();
    }

    /**
     * Called when server settings are received. Shows welcome message if enabled.
     */
    public static void onServerSettingsSynced() {
        // Returns early once the message has been shown, so repeated syncs in one session add
        // nothing. Both the server toggle and the client toggle must be true for the message to
        // appear.
        if (welcomeShownThisSession) return;
        if (!ServerSyncedSettings.isShowWelcomeMessage() || !ClientConfig.CLIENT.showWelcomeMessage.get()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        String modName = "Simple Voice Distance";
        String version = getModVersion();
        String author = "examplemaker";
        MutableComponent welcome = Component.translatable("message.simplevoicedistance.welcome_simple", modName, version, author);
        // The feedback part is underlined, coloured text that opens a web page when clicked.
        MutableComponent feedback = Component.literal(" ").append(Component.translatable("message.simplevoicedistance.feedback").withStyle(style -> style.withColor(0x55FFFF).withUnderlined(true).withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://issues.example/voice-distance/issues"))));
        mc.player.sendSystemMessage(welcome.append(feedback));
        // The flag is set only after sending, so if an earlier return fired because there was no
        // player, a later sync can still show the message.
        welcomeShownThisSession = true;
    }

    /**
     * Appends the current voice distance and a [voice] tag to outgoing chat messages, but not to commands.
     */
    public static void onClientSendChat(ClientChatEvent event) {
        // Both the server-synced toggle and the client toggle must be on.
        if (!ServerSyncedSettings.isShowChatPrefix() || !ClientConfig.CLIENT.showChatPrefix.get()) {
            return;
        }
        if (event.getMessage().startsWith("/")) return; // commands pass through this event too

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        float distance = VoiceDistanceManager.getCurrentDistance();
        // %.0f rounds to whole metres, e.g. 15.0 becomes "15m" and 4.6 becomes "5m".
        String distanceText = String.format("%.0fm", distance);
        MutableComponent suffix = Component.literal(" " + distanceText + " [voice]");
        MutableComponent newMessage = Component.literal(event.getMessage()).append(suffix);
        // A two-digit distance adds 12 characters, as in " 15m [voice]", so messages longer than
        // 244 characters are sent unchanged.
        if (newMessage.getString().length() > MAX_CHAT_LENGTH) return; // the server refuses longer messages
        event.setMessage(newMessage.getString());
    }
}
