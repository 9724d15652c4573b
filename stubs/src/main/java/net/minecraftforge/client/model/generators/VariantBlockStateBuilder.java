// Stand-in for Forge's VariantBlockStateBuilder (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.model.generators;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

// A variants blockstate: a model list per variant key ("" for all states, or "prop=value,..." sorted by property name).
public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> variants = new LinkedHashMap<>();

    public VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    /** The same model(s) for every state. */
    public VariantBlockStateBuilder setModels(ConfiguredModel... models) {
        variants.put("", models);
        return this;
    }

    /** A model list per possible state of the block. */
    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            variants.put(variantKey(state), mapper.apply(state));
        }
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String variantKey(BlockState state) {
        return state.getValues().entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().getName()))
                .map(entry -> entry.getKey().getName() + "=" + ((Property) entry.getKey()).getName((Comparable) entry.getValue()))
                .collect(Collectors.joining(","));
    }

    @Override
    public JsonObject toJson() {
        JsonObject variantsJson = new JsonObject();
        variants.forEach((key, models) -> {
            if (models.length == 1) {
                variantsJson.add(key, models[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel model : models) {
                    array.add(model.toJson());
                }
                variantsJson.add(key, array);
            }
        });
        JsonObject json = new JsonObject();
        json.add("variants", variantsJson);
        return json;
    }
}
