/*
 * Tracks the client's selected voice mode and turns a change into a server update and a short ring
 * of particles. Each `Mode` constant reads its distance from `ServerSyncedSettings` when asked, so
 * the cycling order is recomputed on each call by sorting on current distances. `setMode` stores a
 * changed mode and, when a player exists, sends a `ChangeModePacket` and starts a 40-tick particle
 * timer. `setModeLocal` only updates the field. `tickParticles` is called each client tick to draw
 * the ring and count the timer down.
 */
package de.brarazo.simplevoicedistanceneoforge.voicemanager;

import de.brarazo.simplevoicedistanceneoforge.network.ChangeModePacket;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.neoforged.neoforge.network.PacketDistributor;

public class VoiceDistanceManager {

    // Enum for voice modes
    public enum Mode {
        /**
         * Declaration order fixes the ordinals sent in `ChangeModePacket`, and it also breaks ties
         * when two modes share a distance.
         */
        WHISPER("label.simplevoicedistance.whisper") {
            @Override
            public float getDistance() {
                return ServerSyncedSettings.getWhisperDistance();
            }
        },
        NORMAL("label.simplevoicedistance.normal") {
            @Override
            public float getDistance() {
                return ServerSyncedSettings.getNormalDistance();
            }
        },
        CALL("label.simplevoicedistance.call") {
            @Override
            public float getDistance() {
                return ServerSyncedSettings.getCallDistance();
            }
        },
        SHOUT("label.simplevoicedistance.shout") {
            @Override
            public float getDistance() {
                return ServerSyncedSettings.getShoutDistance();
            }
        };

        public final String labelKey;

        Mode(String labelKey) {
            this.labelKey = labelKey;
        }

        /**
         * Each constant overrides this to return a live synced value, so changing the settings
         * changes the result without touching the enum.
         */
        public abstract float getDistance();
    }

    // Current voice mode
    private static Mode currentMode = Mode.NORMAL;

    // Particle animation
    private static int particleTimer = 0;
    private static final int PARTICLE_TICKS = 40;
    private static final int PARTICLE_COUNT = 40;
    private static final double PARTICLE_Y_OFFSET = 1.0;

    public static void cycleMode() {
        // Cycle ascending through modes (smallest to largest)
        Mode[] ordered = orderedModesByDistance();
        int idx = indexOf(ordered, currentMode);
        // With four modes, index 3 (the largest) wraps to 0 (the smallest).
        int next = (idx + 1) % ordered.length;
        setMode(ordered[next]);
    }

    public static void cycleModeBackward() {
        // Cycle descending (largest to smallest)
        Mode[] ordered = orderedModesByDistance();
        int idx = indexOf(ordered, currentMode);
        // Adding the length keeps the value non-negative: index 0 gives (0 − 1 + 4) % 4 = 3, the
        // largest mode.
        int next = (idx - 1 + ordered.length) % ordered.length;
        setMode(ordered[next]);
    }

    private static Mode[] orderedModesByDistance() {
        Mode[] modes = Mode.values();
        // `values()` returns a fresh array, so sorting it leaves the enum unchanged. Ties go to
        // the lower ordinal, so if CALL and SHOUT are both 30, CALL comes first.
        Arrays.sort(modes, Comparator
            .comparingDouble(Mode::getDistance)
            .thenComparingInt(Enum::ordinal));
        return modes;
    }

    private static int indexOf(Mode[] arr, Mode m) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == m) return i;
        }
        // Falls back to index 0, the smallest mode, when the mode isn't in the array.
        return 0;
    }

    public static void setMode(Mode newMode) {
        // Re-selecting the current mode sends no packet and starts no particles.
        if (newMode != currentMode) {
            currentMode = newMode;
            applyMode();
        }
    }

    // Update current mode without sending a packet (used by server-synced updates)
    public static void setModeLocal(Mode newMode) {
        // Sends no packet and shows no particles, but the next cycle still starts from this mode.
        currentMode = newMode;
    }

    private static void applyMode() {
        Minecraft mc = Minecraft.getInstance();
        // `currentMode` has already changed by this point, so without a player the change stays
        // local: nothing is sent and no particles start.
        if (mc.player == null)
            return;

        particleTimer = PARTICLE_TICKS;

        // Send the new mode to the server
        PacketDistributor.sendToServer(new ChangeModePacket(currentMode.ordinal()));
    }

    // Particle logic called every client tick
    public static void tickParticles() {
        Minecraft mc = Minecraft.getInstance();
        // The old value is tested before the decrement. A timer of 40 draws on 40 ticks (old
        // values 40 down to 1) and then stops. While there is no player or level, the check
        // short-circuits and the timer does not count down.
        if (mc.player == null || mc.level == null || particleTimer-- <= 0)
            return;

        double radius = currentMode.getDistance();
        // The ring sits one block above the player's feet.
        double y = mc.player.getY() + PARTICLE_Y_OFFSET;

        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // 40 points spaced 9 degrees apart on a horizontal circle whose radius is the mode
            // distance, for example 15 blocks for NORMAL by default.
            double angle = 2 * Math.PI * i / PARTICLE_COUNT;
            double x = mc.player.getX() + Math.cos(angle) * radius;
            double z = mc.player.getZ() + Math.sin(angle) * radius;

            mc.level.addParticle(ParticleTypes.NOTE, x, y, z, 0, 0, 0);
        }
    }

    public static float getCurrentDistance() {
        return currentMode.getDistance();
    }

    public static Mode getCurrentMode() {
        return currentMode;
    }
}
