/*
 * Defines the potion fluid's type. Its display name and tint depend on which potion it holds, read
 * either from a "PotionType" id string in a FluidStack's tag or from a PotionLiquidBlockEntity at
 * a world position. Names come from createPotionDisplayName, which maps the id's path, including
 * any long_ or strong_ prefix, to translation keys. Colours come from getPotionColor, which takes
 * the colour of the potion's first effect. Whenever the data is missing or unresolvable, the code
 * falls back to a generic translation key and the fixed ARGB colour 0xFF8B00FF, shared by every
 * tint method. The fluid renders with vanilla water textures, so the tint alone gives each potion
 * its look.
 */
package me.lanvanex.yeetsheroes.fluid.custom;

import java.util.Optional;
import java.util.function.Consumer;

import me.lanvanex.yeetsheroes.block.entity.custom.PotionLiquidBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;

public class PotionFluidTypes extends FluidType {
    /**
     * Water's greyscale-tinted textures are reused so that the tint colour fully decides how the
     * fluid looks.
     */
    private static final ResourceLocation WATER_STILL = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_still");
    private static final ResourceLocation WATER_FLOW = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_flow");
    private static final ResourceLocation WATER_OVERLAY = ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_overlay");

    public PotionFluidTypes(Properties properties) {
        super(properties);
    }

    @Override
    public Component getDescription(FluidStack stack) {
        if (stack.hasTag()) {
            CompoundTag fluidNBT = stack.getTag();

            // A name is built only when there is a tag, it has a "PotionType" key, and the id
            // resolves in the potion registry. Any other case gets the generic potion fluid name.
            // Unlike getPotionColor, nothing here catches an exception from parse on a malformed
            // id.
            if (fluidNBT.contains("PotionType")) {
                String potionTypeName = fluidNBT.getString("PotionType");

                ResourceLocation potionId = ResourceLocation.parse(potionTypeName);

                Optional<Holder.Reference<Potion>> potionHolder = BuiltInRegistries.POTION.getHolder(potionId);

                if (potionHolder.isPresent()) {
                    // The registry lookup only gates this branch; the name is built from the raw
                    // tag string. So "swiftness" passes the lookup, because parse defaults it to
                    // the minecraft namespace, but it has no colon and ends up named as the empty
                    // potion.
                    return createPotionDisplayName(potionTypeName);
                }
            }
        }

        return Component.translatable("fluid_type.yeetsheroes.potion");
    }

    /**
     * Example: "minecraft:strong_healing" splits into "minecraft" and "strong_healing". isStrong
     * strips 7 characters to give "healing", builds key "item.minecraft.potion.effect.healing",
     * and wraps it in "potion.yeetsheroes.prefix.strong". Input with no colon, or more than one,
     * gets the empty potion key.
     */
    public static Component createPotionDisplayName(String potionTypeName) {
        String[] parts = potionTypeName.split(":");
        if (parts.length == 2) {
            String namespace = parts[0];
            String path = parts[1];

            boolean isLong = path.startsWith("long_");
            boolean isStrong = path.startsWith("strong_");

            // 5 and 7 are the lengths of "long_" and "strong_". A path starting with "long_" is
            // never checked for "strong_".
            String basePotionName = isLong ? path.substring(5) : isStrong ? path.substring(7) : path;

            Component baseComponent = Component.translatable("item." + namespace + ".potion.effect." + basePotionName);

            if (isLong) {
                return Component.translatable("potion.yeetsheroes.prefix.long", baseComponent);
            } else if (isStrong) {
                return Component.translatable("potion.yeetsheroes.prefix.strong", baseComponent);
            }

            return baseComponent;
        }

        return Component.translatable("item.minecraft.potion.effect.empty");
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return WATER_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return WATER_FLOW;
            }

            @Override
            public ResourceLocation getOverlayTexture() {
                return WATER_OVERLAY;
            }

            @Override
            public int getTintColor() {
                // Default tint color when no specific fluid stack is available
                return 0xFF8B00FF;
            }

            @Override
            public int getTintColor(FluidStack stack) {
                // Get tint color based on the specific potion type in the fluid stack
                if (stack.hasTag()) {
                    // A stack without a tag, or whose tag lacks "PotionType", gets the default
                    // colour. Unknown ids also reach the default through getPotionColor.
                    CompoundTag fluidNBT = stack.getTag();
                    if (fluidNBT.contains("PotionType")) {
                        String potionTypeName = fluidNBT.getString("PotionType");
                        return getPotionColor(potionTypeName);
                    }
                }
                // Fallback to default potion color
                return 0xFF8B00FF;
            }

            // World rendering reads the potion from the block entity at the fluid's position. A
            // null getter or position, a different block entity, or a null potion type all give
            // the default colour.
            @Override
            public int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
                // Try to get tint color from the block entity at the position
                if (getter != null && pos != null) {
                    BlockEntity be = getter.getBlockEntity(pos);
                    if (be instanceof PotionLiquidBlockEntity potionBlockEntity) {
                        String potionType = potionBlockEntity.getPotionType();
                        if (potionType != null) {
                            return getPotionColor(potionType);
                        }
                    }
                }
                // Fallback to default potion color
                return 0xFF8B00FF;
            }
        });
    }

    /**
     * Returns the colour of the potion's first effect only, so multi-effect potions take that one
     * effect's colour. The effect colour carries no alpha, so OR-ing with 0xFF000000 makes it
     * opaque: an effect colour of 0x33EBFF becomes 0xFF33EBFF. Potions with no effects, unknown
     * ids, and any exception from parsing or lookup all yield the default colour.
     */
    public static int getPotionColor(String potionTypeName) {
        try {
            ResourceLocation potionId = ResourceLocation.parse(potionTypeName);
            Optional<Holder.Reference<Potion>> potionHolder = BuiltInRegistries.POTION.getHolder(potionId);

            if (potionHolder.isPresent()) {
                Potion potion = potionHolder.get().value();

                // Get the first effect's color, or use a default color
                if (!potion.getEffects().isEmpty()) {
                    MobEffectInstance firstEffect = potion.getEffects().getFirst();
                    // Get the color of the first effect with full alpha
                    return firstEffect.getEffect().value().getColor() | 0xFF000000;
                }
            }
        } catch (Exception e) {
            // Fallback in case of any errors
        }

        // Default potion color
        return 0xFF8B00FF;
    }

    /**
     * Reads only the potion holder from the stack's POTION_CONTENTS component. It turns the
     * holder's registry key into its string form and reuses getPotionColor, so items and fluid
     * stacks with the same potion get the same colour. Stacks without the component or without a
     * potion get the default.
     */
    public static int getPotionColorFromStack(ItemStack stack) {
        if (stack.has(DataComponents.POTION_CONTENTS)) {
            PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
            if (contents != null && contents.potion().isPresent()) {
                String potionTypeName = BuiltInRegistries.POTION.getKey(contents.potion().get().value()).toString();
                return getPotionColor(potionTypeName);
            }
        }
        return 0xFF8B00FF; // Default color
    }
}
