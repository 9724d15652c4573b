// Stand-in for Minecraft's PotionContents (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

/** The POTION_CONTENTS data component: a potion, an optional custom colour and extra effects. */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    public static final int BASE_POTION_COLOR = -13083194;

    /** JSON/NBT form: {"potion": "ns:id", "custom_color": int} (custom effects are not written). */
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.POTION.holderByNameCodec().optionalFieldOf("potion").forGetter(PotionContents::potion),
            Codec.INT.optionalFieldOf("custom_color").forGetter(PotionContents::customColor)
    ).apply(inst, (p, c) -> new PotionContents(p, c, List.of())));

    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC = StreamCodec.of(
            (buf, pc) -> {
                buf.writeUtf(pc.potion().flatMap(Holder::unwrapKey).map(k -> k.location().toString()).orElse(""));
                buf.writeBoolean(pc.customColor().isPresent());
                buf.writeInt(pc.customColor().orElse(0));
            },
            buf -> {
                String id = buf.readUtf();
                Optional<Holder<Potion>> p = id.isEmpty() ? Optional.empty()
                        : BuiltInRegistries.POTION.getHolder(ResourceLocation.parse(id)).map(h -> (Holder<Potion>) h);
                boolean hasColor = buf.readBoolean();
                int color = buf.readInt();
                return new PotionContents(p, hasColor ? Optional.of(color) : Optional.empty(), List.of());
            });

    static {
        // Vanilla potions register when Potions loads; load it so ids resolve.
        java.util.Objects.requireNonNull(Potions.WATER);
    }

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of());
    }

    public PotionContents {
        customEffects = List.copyOf(customEffects);
    }

    public PotionContents withPotion(Holder<Potion> potion) {
        return new PotionContents(Optional.of(potion), customColor, customEffects);
    }

    public PotionContents withEffectAdded(MobEffectInstance effect) {
        List<MobEffectInstance> list = new ArrayList<>(customEffects);
        list.add(effect);
        return new PotionContents(potion, customColor, list);
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get().value() == other.value();
    }

    public boolean hasEffects() {
        return !customEffects.isEmpty() || potion.map(p -> !p.value().getEffects().isEmpty()).orElse(false);
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    /** Custom colour if set, else a mix of the effects' colours (base potion colour when none). */
    public int getColor() {
        return customColor.orElseGet(() -> getColorOptional(getAllEffects()).orElse(BASE_POTION_COLOR));
    }

    public static int getColor(Holder<Potion> potion) {
        return getColorOptional(potion.value().getEffects()).orElse(BASE_POTION_COLOR);
    }

    public static Optional<Integer> getColorOptional(Iterable<MobEffectInstance> effects) {
        int r = 0, g = 0, b = 0, n = 0;
        for (MobEffectInstance e : effects) {
            if (!e.isVisible()) continue;
            int c = e.getEffect().value().getColor();
            int w = e.getAmplifier() + 1;
            r += w * ((c >> 16) & 255);
            g += w * ((c >> 8) & 255);
            b += w * (c & 255);
            n += w;
        }
        if (n == 0) return Optional.empty();
        return Optional.of(0xFF000000 | ((r / n) << 16) | ((g / n) << 8) | (b / n));
    }
}
