// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** The mappings registered through RegisterKeyMappingsEvent. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // Ignores name and category, which Minecraft's KeyMapping keeps.
        this.keyCode = keyCode;
    }

    /** The game's input handler: a press of a key (GLFW code) counts on each registered mapping bound to it. */
    public static void click(int keyCode) {
        REGISTERED.stream().filter(m -> m.keyCode == keyCode).forEach(m -> m.clickCount++);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
