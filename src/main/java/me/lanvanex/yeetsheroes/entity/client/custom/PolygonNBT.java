/*
 * Writes polygon render state into a CompoundTag and reads it back under the same keys: side
 * count, three sizes, an int array of layer colors, and a float list of layer ratios. The
 * overloads for the animated interface first call the plain polygon overload. They then add a
 * Keyframes list of compounds with the same fields plus a duration for each keyframe, along with
 * the current phase and the time spent in it. Each load overload mirrors its save overload, so
 * renaming a key on one side needs the same change on the other.
 */
package me.lanvanex.yeetsheroes.entity.client.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class PolygonNBT {
    public static void save(IPolygonRenderable renderable, CompoundTag nbt) {
        nbt.putInt("Sides", renderable.getSides());
        nbt.putFloat("SizeX", renderable.getSizeX());
        nbt.putFloat("SizeY", renderable.getSizeY());
        nbt.putFloat("SizeZ", renderable.getSizeZ());

        nbt.putIntArray("LayerColors", renderable.getColors());

        // Ratios are stored as a ListTag of FloatTag entries in array order, and load reads them
        // back by index.
        ListTag ratioList = new ListTag();
        for (float r : renderable.getRatios()) {
            ratioList.add(FloatTag.valueOf(r));
        }
        nbt.put("LayerRatios", ratioList);
    }

    public static void load(IPolygonRenderable renderable, CompoundTag nbt) {
        renderable.setSides(nbt.getInt("Sides"));
        renderable.setSizeX(nbt.getFloat("SizeX"));
        renderable.setSizeY(nbt.getFloat("SizeY"));
        renderable.setSizeZ(nbt.getFloat("SizeZ"));

        // Requesting TAG_FLOAT elements means a missing or differently typed LayerRatios entry
        // yields an empty list, which leaves ratios empty.
        ListTag ratioList = nbt.getList("LayerRatios", Tag.TAG_FLOAT);
        float[] ratios = new float[ratioList.size()];
        for (int i = 0; i < ratioList.size(); i++) {
            ratios[i] = ratioList.getFloat(i);
        }

        // Colors and ratios are passed together so the renderable receives them as one matching
        // pair.
        renderable.setColorsAndRatios(
                nbt.getIntArray("LayerColors"),
                ratios
        );
    }

    public static void save(IAnimatedPolygonRenderable renderable, CompoundTag nbt) {
        save((IPolygonRenderable) renderable, nbt);

        PhaseKeyframe[] kfs = renderable.getKeyframes();
        // With null keyframes, only the plain polygon fields are written, and CurrentPhase and
        // TimeInPhase are skipped as well. Load's Keyframes check then returns early for such a
        // tag.
        if (kfs == null) return;

        ListTag list = new ListTag();
        for (PhaseKeyframe kf : kfs) {
            CompoundTag t = new CompoundTag();
            t.putFloat("TickDuration", kf.tickDuration());
            t.putFloat("SizeX", kf.sizeX());
            t.putFloat("SizeY", kf.sizeY());
            t.putFloat("SizeZ", kf.sizeZ());

            t.putIntArray("LayerColors", kf.colors());

            ListTag ratioList = new ListTag();
            for (float r : kf.ratios()) {
                ratioList.add(FloatTag.valueOf(r));
            }
            t.put("LayerRatios", ratioList);

            list.add(t);
        }

        nbt.put("Keyframes", list);
        nbt.putInt("CurrentPhase", renderable.getCurrentPhase());
        nbt.putFloat("TimeInPhase", renderable.getTimeInPhase());
    }

    public static void load(IAnimatedPolygonRenderable renderable, CompoundTag nbt) {
        load((IPolygonRenderable) renderable, nbt);

        if (!nbt.contains("Keyframes")) return;

        ListTag list = nbt.getList("Keyframes", Tag.TAG_COMPOUND);
        PhaseKeyframe[] kfs = new PhaseKeyframe[list.size()];

        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            ListTag ratioList = t.getList("LayerRatios", Tag.TAG_FLOAT);
            float[] ratios = new float[ratioList.size()];
            for (int j = 0; j < ratioList.size(); j++) {
                ratios[j] = ratioList.getFloat(j);
            }

            // Building through the canonical constructor reapplies its trimming. A stored keyframe
            // with mismatched array lengths comes back trimmed, and one with an empty LayerColors
            // array throws IllegalArgumentException.
            kfs[i] = new PhaseKeyframe(
                    t.getFloat("TickDuration"),
                    t.getFloat("SizeX"),
                    t.getFloat("SizeY"),
                    t.getFloat("SizeZ"),
                    t.getIntArray("LayerColors"),
                    ratios
            );
        }

        // The phase index and elapsed time are restored after the keyframe array is set.
        renderable.setKeyframes(kfs);
        renderable.setCurrentPhase(nbt.getInt("CurrentPhase"));
        renderable.setTimeInPhase(nbt.getFloat("TimeInPhase"));
    }
}
