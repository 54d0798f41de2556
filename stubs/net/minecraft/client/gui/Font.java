// Stand-in for Minecraft's Font: the default font's 6-pixel advance per character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Every character is 6 wide here; Minecraft measures each glyph.
        return text.length() * 6;
    }
}
