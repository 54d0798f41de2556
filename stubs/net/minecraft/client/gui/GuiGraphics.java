// Stand-in for Minecraft's GuiGraphics, a renderer that prints what is drawn instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Consumer<String> out;

    public GuiGraphics(Consumer<String> out) {
        this.out = out;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Unlike Minecraft, which renders the texture, this stub only reports the call and notes a
     * texture missing from the classpath.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = GuiGraphics.class.getClassLoader().getResource(file) != null;
        out.accept("icon " + texture + (found ? "" : " (missing texture)") + " at " + x + "," + y
                + " size " + width + "x" + height + " scale " + pose.getScale());
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("plate %d,%d to %d,%d color %08X", x1, y1, x2, y2, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        out.accept(String.format("text \"%s\" at %d,%d color %08X", text, x, y, color));
        return x + font.width(text);
    }
}
