package de.brarazo.simplevoicedistanceneoforge.keymapping;

import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientKeyInputHandler {
    private ClientKeyInputHandler() {}

    // Toggles the voice HUD once per press of the TOGGLE_HUD key
    public static void onClientTick(final ClientTickEvent.Post event) {
        // Drains every queued press, so two presses within one tick toggle twice.
        while (KeyBindings.consumeToggleHud()) {
            KeyBindings.toggleHud();
        }
    }
}
