package me.lanvanex.yeetsheroes.item;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;

public class ModItemProperties {
    public static void addCustomItemProperties() {
        // The Captain America shield is a ShieldItem: switch to its blocking model while it is raised
        ItemProperties.register(ModItems.CAPTAIN_AMERICA_SHIELD.get(), ResourceLocation.fromNamespaceAndPath("minecraft", "blocking"),
                (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);
    }
}
