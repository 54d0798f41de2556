// Stand-in for Minecraft's Window: a 1280x720 window at GUI scale 3.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 1280;
    private final int height = 720;
    private final int guiScale = 3;

    public int getGuiScaledWidth() {
        return (int) Math.ceil((double) width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil((double) height / guiScale);
    }
}
