// Stand-in for Minecraft's LootItemCondition (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

/** A condition on a loot entry, kept as the JSON it is written as (tables are not rolled here). */
public interface LootItemCondition {
    JsonObject toJson();

    interface Builder {
        LootItemCondition build();
    }
}
