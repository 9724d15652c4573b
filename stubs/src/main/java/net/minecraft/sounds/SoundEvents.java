// Stand-in for Minecraft's SoundEvents (Minecraft is not served here): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Vanilla sounds, registered in BuiltInRegistries.SOUND_EVENT under minecraft:<lower-case constant name with '_' as '.'>.
public class SoundEvents {
    /**
     * Each id here is the minecraft namespace plus the given short name, such as
     * minecraft:item.pickup, not the vanilla id, which carries a category prefix, such as
     * minecraft:entity.item.pickup.
     */
    public static final SoundEvent ITEM_PICKUP = register("item.pickup");
    public static final SoundEvent REDSTONE_TORCH_BURNOUT = register("redstone.torch.burnout");
    public static final SoundEvent SHIELD_BLOCK = register("shield.block");
    public static final SoundEvent SNOWBALL_THROW = register("snowball.throw");
    public static final SoundEvent TRIDENT_THROW = register("trident.throw");
    public static final SoundEvent VILLAGER_WORK_ARMORER = register("villager.work.armorer");
    public static final SoundEvent ARROW_HIT = register("arrow.hit");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = registerForHolder("armor.equip.iron");
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = registerForHolder("armor.equip.diamond");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = registerForHolder("armor.equip.leather");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GOLD = registerForHolder("armor.equip.gold");

    private static SoundEvent register(String name) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace(name), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)));
    }

    private static Holder<SoundEvent> registerForHolder(String name) {
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace(name), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)));
    }
}
