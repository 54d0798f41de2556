// Stand-in for Minecraft's PoseStack: keeps the GUI scale (uniform, as the HUD uses it) through push and pop.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Float> scales = new ArrayDeque<>();
    private float scale = 1.0f;

    public void pushPose() {
        scales.push(scale);
    }

    public void scale(float x, float y, float z) {
        // Ignores y and z, unlike Minecraft.
        scale *= x;
    }

    public void popPose() {
        scale = scales.pop();
    }

    public float getScale() {
        return scale;
    }
}
