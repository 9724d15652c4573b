// Stand-in for DataFixerUpper's Codec (DataFixerUpper is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.serialization;

public interface Codec {
}
