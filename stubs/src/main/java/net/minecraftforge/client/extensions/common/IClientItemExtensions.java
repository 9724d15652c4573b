// Stand-in for Forge's IClientItemExtensions (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Client-side extras of an item (custom armour models). of(...) asks the Item once (initializeClient) and keeps the answer.
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.getItem());
    }

    static IClientItemExtensions of(Item item) {
        return ClientItemExtensionsCache.get(item);
    }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot,
                                                   HumanoidModel<?> original) {
        return original;
    }

}

// The extensions each item gave through initializeClient (DEFAULT when it gave none).
final class ClientItemExtensionsCache {
    private static final Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

    private ClientItemExtensionsCache() {
    }

    static synchronized IClientItemExtensions get(Item item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] given = new IClientItemExtensions[1];
            i.initializeClient(extensions -> given[0] = extensions);
            return given[0] != null ? given[0] : IClientItemExtensions.DEFAULT;
        });
    }
}
