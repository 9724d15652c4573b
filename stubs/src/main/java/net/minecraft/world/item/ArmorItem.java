// Stand-in for Minecraft's ArmorItem (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final ArmorItem.Type type;
    protected final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public ArmorItem.Type getType() {
        return type;
    }

    public Holder<ArmorMaterial> getMaterial() {
        return material;
    }

    public EquipmentSlot getEquipmentSlot() {
        return type.getSlot();
    }

    /** Right-click equips the piece into its slot if that slot is empty. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        EquipmentSlot slot = getEquipmentSlot();
        // Minecraft swaps the held piece with the worn one instead of failing when the slot is
        // occupied.
        if (!player.getItemBySlot(slot).isEmpty()) return InteractionResultHolder.fail(held);
        player.setItemSlot(slot, held.copy());
        held.setCount(0);
        return InteractionResultHolder.sidedSuccess(held, level.isClientSide());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, 16, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, 15, "leggings"),
        BOOTS(EquipmentSlot.FEET, 13, "boots"),
        BODY(EquipmentSlot.BODY, 16, "body");

        private final EquipmentSlot slot;
        private final int durabilityFactor;

        Type(EquipmentSlot slot, int durabilityFactor, String name) {
            this.slot = slot;
            this.durabilityFactor = durabilityFactor;
        }

        public int getDurability(int multiplier) {
            return durabilityFactor * multiplier;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }
    }
}
