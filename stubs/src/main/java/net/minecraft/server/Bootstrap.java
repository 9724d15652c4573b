// Stand-in for Minecraft's Bootstrap (Minecraft is not served here): only what the stand-in's start needs.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

// Loads the vanilla constant classes so their entries are in the registries before the mod registers (run once).
public class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Fluids.EMPTY);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(MobEffects.MOVEMENT_SPEED);
        Objects.requireNonNull(Potions.WATER);
        Objects.requireNonNull(ArmorMaterials.LEATHER);
        Objects.requireNonNull(RecipeType.CRAFTING);
        Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE);
        Objects.requireNonNull(Attributes.MAX_HEALTH);
        Objects.requireNonNull(EntityType.PLAYER);
    }
}
