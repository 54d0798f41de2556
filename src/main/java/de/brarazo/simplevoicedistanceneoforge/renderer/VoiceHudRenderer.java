/*
 * Draws the current voice distance after vanilla GUI rendering: an icon to the left of the hotbar
 * and a number on a dark plate. The position starts from the hotbar's left edge and is shifted by
 * the client-config offsets. The distance is read from `VoiceDistanceManager` every frame, so it
 * follows mode changes and synced settings without keeping any state here. Nothing is drawn when
 * there is no player, the GUI is hidden, the player is spectating, or the toggle key turned the
 * HUD off.
 */
package de.brarazo.simplevoicedistanceneoforge.renderer;

import de.brarazo.simplevoicedistanceneoforge.Simplevoicedistanceneoforge;
import de.brarazo.simplevoicedistanceneoforge.config.ClientConfig;
import de.brarazo.simplevoicedistanceneoforge.keymapping.KeyBindings;
import de.brarazo.simplevoicedistanceneoforge.voicemanager.VoiceDistanceManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class VoiceHudRenderer {
    private static final ResourceLocation ICON = ResourceLocation.fromNamespaceAndPath(Simplevoicedistanceneoforge.MODID,
            "gui/distance_icon.png");

    private VoiceHudRenderer() {
    }

    public static void onRenderGui(final RenderGuiEvent.Post event) {
        GuiGraphics gui = event.getGuiGraphics();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui || mc.player.isSpectator() || !KeyBindings.isHudEnabled())
            return;

        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();
        // The hotbar is 182 pixels wide and centred, so its left edge is half the width minus 91.
        // A scaled width of 480 gives 149.
        int barX = screenW / 2 - 91;
        int barY = screenH - 20;

        // Base position left of the hotbar, shifted by the configured offsets
        int baseX = (barX - 50) + ClientConfig.CLIENT.hudOffsetX.get();
        int baseY = barY + ClientConfig.CLIENT.hudOffsetY.get();

        float iconScale = 1.2f;

        // Draw icon at native 20x20 resolution with slight scale-up
        gui.pose().pushPose();
        gui.pose().scale(iconScale, iconScale, 1.0f);
        // Coordinates are divided by the 1.2 scale before blitting. baseX 99 becomes round(82.5) =
        // 83, which lands near 99.6 on screen.
        int sx = Math.round(baseX / iconScale);
        int sy = Math.round(baseY / iconScale);
        // The whole 20x20 texture is drawn and appears about 24 pixels wide after scaling.
        gui.blit(ICON, sx, sy, 0.0f, 0.0f, 20, 20, 20, 20);
        gui.pose().popPose();

        // Distance readout vertically centered with the docked icon
        float dist = VoiceDistanceManager.getCurrentDistance();
        // Rounds to whole blocks, so 15.0 shows as "15m" and 4.6 as "5m".
        String txt = String.format("%.0fm", dist);
        // round(20 × 1.2) = 24, so the text starts 26 pixels right of the icon's left edge.
        int textX = baseX + Math.round(20 * iconScale) + 2; // gap between icon and text
        int textY = baseY + 7;
        int textWidth = mc.font.width(txt);
        // Background plate for contrast against bright backgrounds
        gui.fill(textX - 2, textY - 1, textX + textWidth + 2, textY + 9, 0x90000000);
        gui.drawString(mc.font, txt, textX, textY, 0xFFFFFFFF, false);
    }
}
