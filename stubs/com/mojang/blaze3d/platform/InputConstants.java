// Stand-in for Minecraft's InputConstants (the game is not served by any registry): the kinds of input a key mapping binds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Only KEYSYM here; Minecraft's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
