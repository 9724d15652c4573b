// Stand-in for Forge's MultiPartBlockStateBuilder (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

// A multipart blockstate: parts, each with its model(s) and the property values it applies for.
public class MultiPartBlockStateBuilder implements IGeneratedBlockState {
    private final List<PartBuilder> parts = new ArrayList<>();

    /**
     * The block is ignored here, while Forge keeps it and rejects parts whose conditions use
     * properties the block lacks.
     */
    public MultiPartBlockStateBuilder(Block owner) {
    }

    public ConfiguredModel.Builder<PartBuilder> part() {
        return new ConfiguredModel.Builder<>(PartBuilder::new);
    }

    @Override
    public JsonObject toJson() {
        JsonArray multipart = new JsonArray();
        for (PartBuilder part : parts) {
            multipart.add(part.toJson());
        }
        JsonObject json = new JsonObject();
        json.add("multipart", multipart);
        return json;
    }

    public class PartBuilder {
        private final ConfiguredModel[] models;
        private final Map<Property<?>, List<String>> conditions = new LinkedHashMap<>();

        PartBuilder(ConfiguredModel[] models) {
            this.models = models;
        }

        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            List<String> names = new ArrayList<>();
            for (T value : values) {
                names.add(property.getName(value));
            }
            // A repeated property replaces its earlier values and an empty value list is kept,
            // while Forge rejects both.
            conditions.put(property, names);
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            parts.add(this);
            return MultiPartBlockStateBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            if (models.length == 1) {
                json.add("apply", models[0].toJson());
            } else {
                JsonArray apply = new JsonArray();
                Arrays.stream(models).map(ConfiguredModel::toJson).forEach(apply::add);
                json.add("apply", apply);
            }
            if (!conditions.isEmpty()) {
                JsonObject when = new JsonObject();
                conditions.forEach((property, values) -> when.addProperty(property.getName(),
                        values.stream().collect(Collectors.joining("|"))));
                json.add("when", when);
            }
            return json;
        }
    }
}
