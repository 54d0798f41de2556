// Stand-in for Minecraft's LocalPlayer: system messages are printed and kept.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Messages go to stdout and a list, not the chat screen.
 */
public class LocalPlayer extends Player {
    public final List<String> messages = new ArrayList<>();

    public LocalPlayer(String name, double x, double y, double z) {
        super(name, x, y, z);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[System] " + message.getString());
    }
}
