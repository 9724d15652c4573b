// Stand-in for Minecraft's AttributeInstance (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

// Base value plus modifiers; getValue() = (base + sum ADD_VALUE) * (1 + sum ADD_MULTIPLIED_BASE) * prod(1 + ADD_MULTIPLIED_TOTAL), clamped by the attribute.
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<ResourceLocation> permanent = new LinkedHashSet<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        if (value != baseValue) {
            baseValue = value;
            onDirty.accept(this);
        }
    }

    public Set<AttributeModifier> getModifiers() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values()));
    }

    public Collection<AttributeModifier> getModifiers(AttributeModifier.Operation operation) {
        return modifiers.values().stream().filter(m -> m.operation() == operation).toList();
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        put(modifier);
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        put(modifier);
        permanent.add(modifier.id());
    }

    private void put(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        onDirty.accept(this);
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
    }

    public boolean removeModifier(ResourceLocation id) {
        permanent.remove(id);
        boolean removed = modifiers.remove(id) != null;
        if (removed) onDirty.accept(this);
        return removed;
    }

    public Set<AttributeModifier> getPermanentModifiers() {
        Set<AttributeModifier> out = new LinkedHashSet<>();
        for (ResourceLocation id : permanent) out.add(modifiers.get(id));
        return out;
    }

    /**
     * Recomputed on every call here; Minecraft caches the result and recalculates only after a
     * change marks the instance dirty, giving the same value.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_VALUE)) value += m.amount();
        double result = value;
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)) result += value * m.amount();
        for (AttributeModifier m : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)) result *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(result);
    }
}
