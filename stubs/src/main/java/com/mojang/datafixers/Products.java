// Stand-in for DataFixerUpper's Products (DataFixerUpper is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.datafixers;

public class Products {
    public static class P {
    }
}
