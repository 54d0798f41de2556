/*
 * Builds the client config spec once, in a static initializer, and groups all of it under a
 * voice_hud section. It holds pixel offsets for the HUD icon and the mode tag, plus three display
 * toggles. The spec is registered as the client config, and its values are read at runtime through
 * CLIENT.
 */
package de.brarazo.simplevoicedistanceneoforge.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ClientConfig {
    public static final ModConfigSpec CLIENT_SPEC;
    public static final ConfigValues CLIENT;

    /**
     * Each field is a live config handle rather than a plain value, so call get() to read the
     * current setting after the config has loaded.
     */
    public static class ConfigValues {
        public final ModConfigSpec.IntValue hudOffsetX;
        public final ModConfigSpec.IntValue hudOffsetY;
        public final ModConfigSpec.IntValue modeTagOffsetX;
        public final ModConfigSpec.IntValue modeTagOffsetY;
        public final ModConfigSpec.BooleanValue showWelcomeMessage;
        public final ModConfigSpec.BooleanValue showChatPrefix;
        public final ModConfigSpec.BooleanValue showVoiceModeTag;

        public ConfigValues(ModConfigSpec.Builder builder) {
            // push opens the voice_hud section and the pop at the end closes it, so every value
            // defined between them is stored inside that section.
            builder.comment("Client-side settings for Simple Voice Distance").push("voice_hud");
            // All four offsets accept -200 to 200 pixels, and the HUD icon defaults to -50 and -3.
            hudOffsetX = builder
                    .comment("Horizontal offset of the voice HUD icon (pixels)")
                    .defineInRange("hudOffsetX", -50, -200, 200);
            hudOffsetY = builder
                    .comment("Vertical offset of the voice HUD icon (pixels)")
                    .defineInRange("hudOffsetY", -3, -200, 200);
            modeTagOffsetX = builder
                    .comment("Horizontal offset of the voice mode tag (pixels)")
                    .defineInRange("modeTagOffsetX", 0, -200, 200);
            modeTagOffsetY = builder
                    .comment("Vertical offset of the voice mode tag (pixels)")
                    .defineInRange("modeTagOffsetY", -20, -200, 200);
            // Keys are written in the order they are defined here, so showVoiceModeTag comes
            // before showWelcomeMessage even though the fields are declared the other way round.
            showVoiceModeTag = builder
                    .comment("Show voice mode tag (e.g. [WHISPER], [NORMAL], [CALL], [SHOUT]) next to player names")
                    .define("showVoiceModeTag", true);
            showWelcomeMessage = builder
                    .comment("Show welcome message on client login")
                    .define("showWelcomeMessage", true);
            showChatPrefix = builder.define("showChatPrefix", true);
            builder.pop();
        }
    }

    static {
        // The values must be defined on the builder before build() is called, which is why CLIENT
        // is created first and CLIENT_SPEC last.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        CLIENT = new ConfigValues(builder);
        CLIENT_SPEC = builder.build();
    }
}
