/*
 * Declares the server config under a voice_distance section. It holds the voice distance for each
 * mode, the cooldown between mode changes and two toggles. ServerEvents reads these values and
 * sends them to each player on login.
 */
package de.brarazo.simplevoicedistanceneoforge.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public static final ModConfigSpec SERVER_SPEC;
    public static final ConfigValues SERVER;

    public static class ConfigValues {
        public final ModConfigSpec.DoubleValue whisperDistance;
        public final ModConfigSpec.DoubleValue normalDistance;
        public final ModConfigSpec.DoubleValue callDistance;
        public final ModConfigSpec.DoubleValue shoutDistance;
        public final ModConfigSpec.IntValue cooldownSeconds;
        public final ModConfigSpec.BooleanValue showWelcomeMessage;
        public final ModConfigSpec.BooleanValue showChatPrefix;

        public ConfigValues(ModConfigSpec.Builder builder) {
            builder.comment("Voice distance settings").push("voice_distance");
            // All four distances share the range 1.0 to 48.0, and shoutDistance defaults to the
            // top of that range.
            whisperDistance = builder
                    .comment("Distance for whisper mode")
                    .defineInRange("whisperDistance", 4.0, 1.0, 48.0);
            normalDistance = builder
                    .comment("Distance for normal mode")
                    .defineInRange("normalDistance", 15.0, 1.0, 48.0);
            callDistance = builder
                    .comment("Distance for call mode")
                    .defineInRange("callDistance", 30.0, 1.0, 48.0);
            shoutDistance = builder
                    .comment("Distance for shout mode")
                    .defineInRange("shoutDistance", 48.0, 1.0, 48.0);
            // The cooldown is given in whole seconds from 0 to 60. ClientEvents turns seconds into
            // ticks by multiplying by 20, so 1 means 20 ticks and 0 means no wait.
            cooldownSeconds = builder
                    .comment("Cooldown duration in seconds for cycling voice distance mode")
                    .defineInRange("cooldownSeconds", 1, 0, 60);
            // These toggles are sent to clients, where each one also needs the matching client
            // option switched on to take effect.
            showWelcomeMessage = builder
                    .comment("Show welcome message on client login")
                    .define("showWelcomeMessage", true);
            showChatPrefix = builder.define("showChatPrefix", true);
            builder.pop();
        }
    }

    static {
        // The builder must have every value defined before build(), so SERVER is constructed
        // before SERVER_SPEC.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SERVER = new ConfigValues(builder);
        SERVER_SPEC = builder.build();
    }
}
