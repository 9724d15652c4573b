// Stand-in for Forge's ExistingFileHelper (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.data;

/** Datagen helper (datagen does not run in the stand-in). */
public class ExistingFileHelper {
}
