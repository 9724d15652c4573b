// Stand-in for Forge's IGeneratedBlockState (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

public interface IGeneratedBlockState {
    JsonObject toJson();
}
