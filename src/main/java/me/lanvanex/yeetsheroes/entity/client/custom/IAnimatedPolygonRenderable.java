/*
 * Keyframe animation of a polygon's size, colors and ratios, advanced one call at a time.
 * initKeyframes must run first: it stores the current state as frame 0, followed by the given
 * frames, and resets the phase and time. Each tickKeyframes call blends from the current frame
 * toward the next one, then snaps to that frame and moves on once its duration has passed.
 */
package me.lanvanex.yeetsheroes.entity.client.custom;

import net.minecraft.util.Mth;

public interface IAnimatedPolygonRenderable extends IPolygonRenderable {

    PhaseKeyframe[] getKeyframes();
    void setKeyframes(PhaseKeyframe... keyframes);

    int getCurrentPhase();
    void setCurrentPhase(int phase);

    float getTimeInPhase();
    void setTimeInPhase(float time);

    default void tickKeyframes() {
        PhaseKeyframe[] frames = getKeyframes();
        // Does nothing when no keyframes are set or the last frame has been reached, so the
        // animation holds its final state.
        if (frames == null || getCurrentPhase() >= frames.length - 1) return;

        PhaseKeyframe current = frames[getCurrentPhase()];
        PhaseKeyframe next = frames[getCurrentPhase() + 1];

        float alpha = next.tickDuration() > 0 ? Math.min(getTimeInPhase() / next.tickDuration(), 1.0f) : 1.0f;
        interpolateKeyframe(current, next, alpha);

        setTimeInPhase(getTimeInPhase() + 1);
        // A frame's duration is read only from the frame being moved toward. With a duration of 4,
        // the ticks see time 0 to 4, giving alpha 0, 0.25, 0.5, 0.75 and 1. Time then reaches 5,
        // so the frame is applied and the phase advances, making each phase last duration + 1
        // ticks.
        if (getTimeInPhase() > next.tickDuration()) {
            applyKeyframe(next);
            setCurrentPhase(getCurrentPhase() + 1);
            setTimeInPhase(0);
        }
    }

    default void interpolateKeyframe(PhaseKeyframe a, PhaseKeyframe b, float t) {

        setSizeX(Mth.lerp(t, a.sizeX(), b.sizeX()));
        setSizeY(Mth.lerp(t, a.sizeY(), b.sizeY()));
        setSizeZ(Mth.lerp(t, a.sizeZ(), b.sizeZ()));

        // Output lengths follow frame a. Entries that frame b lacks keep a's value.
        int[] newColors = new int[a.colors().length];
        float[] newRatios = new float[a.ratios().length];

        // Interpolate colors
        for (int i = 0; i < a.colors().length; i++) {
            newColors[i] = lerpColor(a.colors()[i], i < b.colors().length ? b.colors()[i] : a.colors()[i], t);
        }

        // Interpolate ratios
        for (int i = 0; i < a.ratios().length; i++) {
            newRatios[i] = Mth.lerp(t, a.ratios()[i], i < b.ratios().length ? b.ratios()[i] : a.ratios()[i]);
        }

        setColorsAndRatios(newColors, newRatios);
    }

    default void applyKeyframe(PhaseKeyframe k) {
        setSizeX(k.sizeX());
        setSizeY(k.sizeY());
        setSizeZ(k.sizeZ());
        setColorsAndRatios(k.colors(), k.ratios());
    }

    /**
     * Splits each color into 8-bit ARGB channels and blends each one separately. The int cast
     * truncates, so a blend from 0 to 255 at 0.5 gives 127.
     */
    default int lerpColor(int a, int b, float t) {
        int aA = (a >> 24) & 0xFF;
        int aR = (a >> 16) & 0xFF;
        int aG = (a >> 8) & 0xFF;
        int aB = a & 0xFF;

        int bA = (b >> 24) & 0xFF;
        int bR = (b >> 16) & 0xFF;
        int bG = (b >> 8) & 0xFF;
        int bB = b & 0xFF;

        int rA = (int) Mth.lerp(t, aA, bA);
        int rR = (int) Mth.lerp(t, aR, bR);
        int rG = (int) Mth.lerp(t, aG, bG);
        int rB = (int) Mth.lerp(t, aB, bB);

        return (rA << 24) | (rR << 16) | (rG << 8) | rB;
    }

    default void initKeyframes(PhaseKeyframe... frames) {
        PhaseKeyframe start = new PhaseKeyframe(
                0,
                getSizeX(),
                getSizeY(),
                getSizeZ(),
                getColors(),
                getRatios()
        );

        // The start frame's own duration is never read, because tickKeyframes only takes durations
        // from the frame ahead.
        PhaseKeyframe[] realFrames = new PhaseKeyframe[frames.length + 1];
        realFrames[0] = start;
        System.arraycopy(frames, 0, realFrames, 1, frames.length);

        setKeyframes(realFrames);
        setCurrentPhase(0);
        setTimeInPhase(0);
    }
}
