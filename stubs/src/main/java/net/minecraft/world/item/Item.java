// Stand-in for Minecraft's Item (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    /** Block -> its item (filled by BlockItem's constructor); Block.asItem() reads it. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private final FoodProperties food;
    private final ItemAttributeModifiers attributeModifiers;
    /** Components every new stack of this item starts with (Properties.component). */
    final Map<DataComponentType<?>, Object> defaultComponents;
    @Nullable
    private String descriptionId;

    public Item(Item.Properties properties) {
        // Vanilla throws when an item is both damageable and stackable, but this stub forces a
        // stack size of 1 whenever maxDamage is above zero.
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.food = properties.food;
        this.attributeModifiers = properties.attributeModifiers;
        this.defaultComponents = new LinkedHashMap<>(properties.components);
    }

    @Override
    public Item asItem() {
        return this;
    }

    @SuppressWarnings("deprecation")
    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** Forge: per-stack variants. */
    public int getMaxStackSize(ItemStack stack) {
        return getMaxStackSize();
    }

    public int getMaxDamage(ItemStack stack) {
        return getMaxDamage();
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    public boolean isDamageable(ItemStack stack) {
        return canBeDepleted();
    }

    public boolean hasCraftingRemainingItem() {
        return craftingRemainingItem != null;
    }

    /** Forge: what stays in the grid after crafting. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(craftingRemainingItem);
    }

    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return hasCraftingRemainingItem();
    }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Vanilla starts eating only when the player can eat, meaning hungry or the food allows
        // always eating, and fails otherwise; here any food item starts being used.
        if (food != null) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (food == null) return stack;
        // Eating: apply the food's effects and use up one item (hunger itself is not modelled here).
        if (!level.isClientSide()) {
            for (FoodProperties.PossibleEffect e : food.effects()) {
                if (level.random.nextFloat() < e.probability()) entity.addEffect(e.effect());
            }
        }
        ItemStack remainder = food.usingConvertsTo().map(ItemStack::copy).orElse(ItemStack.EMPTY);
        stack.shrink(1);
        return stack.isEmpty() && !remainder.isEmpty() ? remainder : stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return food != null ? food.eatDurationTicks() : 0;
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public boolean isBarVisible(ItemStack stack) {
        return stack.isDamaged();
    }

    public int getBarWidth(ItemStack stack) {
        return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
    }

    public int getBarColor(ItemStack stack) {
        float f = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    @SuppressWarnings("deprecation")
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributeModifiers;
    }

    /** Forge: per-stack attribute modifiers. */
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        return getDefaultAttributeModifiers();
    }

    /** Forge: client-only rendering hooks (inert here). */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId() {
        return getOrCreateDescriptionId();
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    public static class Properties {
        int maxStackSize = DEFAULT_MAX_STACK_SIZE;
        int maxDamage;
        @Nullable
        Item craftingRemainingItem;
        @Nullable
        FoodProperties food;
        /**
         * Rarity, fire resistance and repairability are kept here, but nothing in this stub reads
         * them, whereas vanilla turns them into item components.
         */
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        boolean canRepair = true;
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        /**
         * Vanilla stores food as a FOOD component on each stack, but here it stays on the Item, so
         * a stack's component map never holds it.
         */
        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Vanilla also records durability and stack size as components, but this stub keeps them
         * in fields, so they never appear in a stack's components.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public interface TooltipContext {
    }
}
