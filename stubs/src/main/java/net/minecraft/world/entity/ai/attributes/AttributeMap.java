// Stand-in for Minecraft's AttributeMap (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

// Instances are made on first use with the attribute's default value (the stand-in has no per-type supplier tables).
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, i -> { }));
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getBaseValue();
    }

    public void assignBaseValues(AttributeMap other) {
        other.instances.forEach((a, inst) -> getInstance(a).setBaseValue(inst.getBaseValue()));
    }

    public void assignPermanentModifiers(AttributeMap other) {
        other.instances.forEach((a, inst) -> {
            AttributeInstance mine = getInstance(a);
            for (AttributeModifier m : inst.getPermanentModifiers()) mine.addOrReplacePermanentModifier(m);
        });
    }
}
