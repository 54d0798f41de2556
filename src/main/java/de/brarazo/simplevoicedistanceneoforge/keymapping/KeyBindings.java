/*
 * Defines three client key mappings, with default keys T, R and K, under one shared category, plus
 * a flag that says whether the HUD is shown. `registerKeyMappings` creates each mapping the first
 * time it runs and registers all three with the event. Tick code then polls presses through the
 * consume methods. Before registration the mapping fields are null, and the consume methods return
 * false instead of throwing. `toggleHud` flips a static flag that `VoiceHudRenderer` reads through
 * `isHudEnabled`.
 */
package de.brarazo.simplevoicedistanceneoforge.keymapping;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {

    private static final String VOICE_CATEGORY = "key.categories.simplevoicedistance.simple_voice_distance";
    /**
     * Starts true, so the HUD is visible until the toggle key is first pressed.
     */
    private static boolean hudEnabled = true;

    public static KeyMapping CYCLE;
    public static KeyMapping CYCLE_BACK;
    public static KeyMapping TOGGLE_HUD;

    public static void toggleHud() {
        hudEnabled = !hudEnabled;
    }

    public static boolean isHudEnabled() {
        return hudEnabled;
    }

    /**
     * `consumeClick` takes one queued press per call, so several presses within a tick give
     * several true results in a row.
     */
    public static boolean consumeCycle() {
        return CYCLE != null && CYCLE.consumeClick();
    }

    public static boolean consumeCycleBack() {
        return CYCLE_BACK != null && CYCLE_BACK.consumeClick();
    }

    public static boolean consumeToggleHud() {
        return TOGGLE_HUD != null && TOGGLE_HUD.consumeClick();
    }

    public static void registerKeyMappings(final RegisterKeyMappingsEvent event) {
        // Each mapping is created only on the first call, so a repeated event registers the
        // existing instances again rather than new ones.
        if (CYCLE == null) {
            CYCLE = new KeyMapping(
                    "key.simplevoicedistance.cycle",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_T,
                    VOICE_CATEGORY);
        }

        if (CYCLE_BACK == null) {
            CYCLE_BACK = new KeyMapping(
                    "key.simplevoicedistance.cycle_back",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_R,
                    VOICE_CATEGORY);
        }

        if (TOGGLE_HUD == null) {
            TOGGLE_HUD = new KeyMapping(
                    "key.simplevoicedistance.toggle_hud",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_K,
                    VOICE_CATEGORY);
        }

        // Register with the key mapping system
        event.register(CYCLE);
        event.register(CYCLE_BACK);
        event.register(TOGGLE_HUD);
    }
}
