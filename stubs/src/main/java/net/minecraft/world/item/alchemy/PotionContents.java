// Stand-in for Minecraft's PotionContents (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item.alchemy;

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
}
