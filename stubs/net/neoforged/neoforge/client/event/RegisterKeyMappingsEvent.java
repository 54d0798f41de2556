// Stand-in for NeoForge's RegisterKeyMappingsEvent: mods register their key mappings with the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) {
        KeyMapping.REGISTERED.add(key);
    }
}
