/*
 * Holds the four mode distances, the cooldown and two message flags as volatile statics that start
 * at built-in defaults. `resetToLocalConfig` loads them from the local server config, or falls
 * back to the defaults if that config can't be read. `applyFromServer` overwrites them with values
 * from `SyncSettingsPacket`. `Mode.getDistance` reads the distances through the getters, so
 * whichever source wrote last decides the HUD number, the particle radius, the cycling order and
 * the range the voice plugin enforces.
 */
package de.brarazo.simplevoicedistanceneoforge.voicemanager;

import de.brarazo.simplevoicedistanceneoforge.config.ServerConfig;

public final class ServerSyncedSettings {

    /**
     * These defaults apply before any reset or sync and whenever the config read fails; NORMAL,
     * for example, is 15 blocks.
     */
    private static final float DEFAULT_WHISPER_DISTANCE = 4.0f;
    private static final float DEFAULT_NORMAL_DISTANCE = 15.0f;
    private static final float DEFAULT_CALL_DISTANCE = 30.0f;
    private static final float DEFAULT_SHOUT_DISTANCE = 48.0f;
    private static final int DEFAULT_COOLDOWN_SECONDS = 1;
    private static final boolean DEFAULT_SHOW_WELCOME_MESSAGE = true;
    private static final boolean DEFAULT_SHOW_CHAT_PREFIX = true;

    private ServerSyncedSettings() {
    }

    /**
     * Each field is volatile on its own, so readers on other threads see its latest write. The
     * seven fields are not updated as one unit, though, so a reader can catch a mix of old and new
     * values.
     */
    private static volatile float whisperDistance = DEFAULT_WHISPER_DISTANCE;
    private static volatile float normalDistance = DEFAULT_NORMAL_DISTANCE;
    private static volatile float callDistance = DEFAULT_CALL_DISTANCE;
    private static volatile float shoutDistance = DEFAULT_SHOUT_DISTANCE;
    private static volatile int cooldownSeconds = DEFAULT_COOLDOWN_SECONDS;
    private static volatile boolean showWelcomeMessage = DEFAULT_SHOW_WELCOME_MESSAGE;
    private static volatile boolean showChatPrefix = DEFAULT_SHOW_CHAT_PREFIX;

    public static void resetToLocalConfig() {
        // Reading a config value before its config is loaded throws `IllegalStateException`, which
        // sends control to the fallback below.
        try {
            // The config value is narrowed to float; a setting of 15.0 stays exactly 15.0.
            whisperDistance = ServerConfig.SERVER.whisperDistance.get().floatValue();
            normalDistance = ServerConfig.SERVER.normalDistance.get().floatValue();
            callDistance = ServerConfig.SERVER.callDistance.get().floatValue();
            shoutDistance = ServerConfig.SERVER.shoutDistance.get().floatValue();
            cooldownSeconds = ServerConfig.SERVER.cooldownSeconds.get();
            showWelcomeMessage = ServerConfig.SERVER.showWelcomeMessage.get();
            showChatPrefix = ServerConfig.SERVER.showChatPrefix.get();
        } catch (IllegalStateException ignored) {
            // Sets every field again, including any already copied from config before the
            // exception, so the result never mixes config values with defaults.
            whisperDistance = DEFAULT_WHISPER_DISTANCE;
            normalDistance = DEFAULT_NORMAL_DISTANCE;
            callDistance = DEFAULT_CALL_DISTANCE;
            shoutDistance = DEFAULT_SHOUT_DISTANCE;
            cooldownSeconds = DEFAULT_COOLDOWN_SECONDS;
            showWelcomeMessage = DEFAULT_SHOW_WELCOME_MESSAGE;
            showChatPrefix = DEFAULT_SHOW_CHAT_PREFIX;
        }
    }

    public static void applyFromServer(
            final int cooldownSeconds,
            final boolean showWelcomeMessage,
            final boolean showChatPrefix,
            final float whisperDistance,
            final float normalDistance,
            final float callDistance,
            final float shoutDistance) {
        // Values are stored as received, with no range checks. Whisper need not be the smallest,
        // because cycling sorts modes by their current distance.
        ServerSyncedSettings.cooldownSeconds = cooldownSeconds;
        ServerSyncedSettings.showWelcomeMessage = showWelcomeMessage;
        ServerSyncedSettings.showChatPrefix = showChatPrefix;
        ServerSyncedSettings.whisperDistance = whisperDistance;
        ServerSyncedSettings.normalDistance = normalDistance;
        ServerSyncedSettings.callDistance = callDistance;
        ServerSyncedSettings.shoutDistance = shoutDistance;
    }

    public static float getWhisperDistance() {
        return whisperDistance;
    }

    public static float getNormalDistance() {
        return normalDistance;
    }

    public static float getCallDistance() {
        return callDistance;
    }

    public static float getShoutDistance() {
        return shoutDistance;
    }

    public static int getCooldownSeconds() {
        return cooldownSeconds;
    }

    public static boolean isShowWelcomeMessage() {
        return showWelcomeMessage;
    }

    public static boolean isShowChatPrefix() {
        return showChatPrefix;
    }
}
