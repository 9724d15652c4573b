// Stand-in for DataFixerUpper's RecordCodecBuilder (DataFixerUpper is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
    public static class Instance {
    }
}
