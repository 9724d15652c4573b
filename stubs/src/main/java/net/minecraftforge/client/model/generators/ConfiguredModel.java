// Stand-in for Forge's ConfiguredModel (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;

// A model as a blockstate uses it: model file, x/y rotation, uvlock.
public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock) {
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) {
            json.addProperty("x", rotationX);
        }
        if (rotationY != 0) {
            json.addProperty("y", rotationY);
        }
        if (uvLock) {
            json.addProperty("uvlock", true);
        }
        return json;
    }

    // Builds a configured model, or several alternatives joined by nextModel(); addModel() hands them to whoever
    // asked (e.g. a multipart part) and returns that.
    public static class Builder<T> {
        private final Function<ConfiguredModel[], T> callback;
        private final List<ConfiguredModel> previous;
        private ModelFile model;
        private int rotationY;
        private boolean uvLock;

        Builder(Function<ConfiguredModel[], T> callback) {
            this(callback, List.of());
        }

        private Builder(Function<ConfiguredModel[], T> callback, List<ConfiguredModel> previous) {
            this.callback = callback;
            this.previous = previous;
        }

        // Ends this model and starts the next alternative; the game picks one of them at random.
        public Builder<T> nextModel() {
            return new Builder<>(callback, List.of(build()));
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public Builder<T> uvLock(boolean uvLock) {
            this.uvLock = uvLock;
            return this;
        }

        public ConfiguredModel[] build() {
            if (model == null) {
                throw new IllegalStateException("No model set");
            }
            List<ConfiguredModel> models = new ArrayList<>(previous);
            models.add(new ConfiguredModel(model, 0, rotationY, uvLock));
            return models.toArray(ConfiguredModel[]::new);
        }

        public T addModel() {
            return callback.apply(build());
        }
    }
}
