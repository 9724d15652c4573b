// Stand-in for Minecraft's Player (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

// Inventory (36 + 4 armour + 1 offhand), abilities, cooldowns, the open menu, and the chat messages it was sent.
// tick() posts Forge's PlayerTickEvent START before and END after the living tick, and lets touched entities react.
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = createItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final List<Component> systemMessages = new ArrayList<>();
    private int sleepCounter;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        setHealth(getMaxHealth());
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    protected ItemCooldowns createItemCooldowns() {
        return new ItemCooldowns();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public Component getDisplayName() {
        return getName();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        // Fixed at false in this stub; in the game the client and server player classes answer
        // from the game mode.
        return false;
    }

    public boolean isLocalPlayer() {
        return false;
    }

    public boolean isControlledByLocalInstance() {
        return isLocalPlayer();
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    @Override
    public float getEyeHeight() {
        float eye = switch (getPose()) {
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case SLEEPING, DYING -> 0.2F;
            default -> 1.62F;
        };
        return eye * getScale();
    }

    // Player sizes by pose: standing 0.6 x 1.8, crouching 1.5 high, swimming / gliding 0.6, sleeping and dying 0.2 x 0.2.
    @Override
    public float getBbWidth() {
        return (getPose() == Pose.SLEEPING || getPose() == Pose.DYING ? 0.2F : 0.6F) * getScale();
    }

    @Override
    public float getBbHeight() {
        float h = switch (getPose()) {
            case CROUCHING -> 1.5F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.6F;
            case SLEEPING, DYING -> 0.2F;
            default -> 1.8F;
        };
        return h * getScale();
    }

    // ---- messages ----
    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    // Stand-in only: chat messages sent to this player (sendSystemMessage / displayClientMessage(msg, false)), oldest first.
    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    // ---- equipment through the inventory ----
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            default -> { }
        }
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return inventory.armor;
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, includeThrowerName);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        // The game gives the dropped item a random spread and, when asked, records the thrower;
        // here a dropped-around item gets no motion, a thrown one moves exactly along the look
        // vector, and includeThrowerName is ignored.
        if (!dropAround) item.setDeltaMovement(getLookAngle().scale(0.3));
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    // ---- interaction ----
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        // A cancelled event gives PASS here, while Forge's hook returns the cancellation result
        // the event carries.
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.PASS;
        // Only the target's own interact runs; the game then also lets the held item interact with
        // a living target that did not consume the click.
        return target.interact(this, hand);
    }

    public void attack(Entity target) {
        if (!target.isAttackable()) return;
        // Damage is the bare attribute value; the game's attack also posts Forge's
        // AttackEntityEvent and applies attack cooldown, critical hits, sweeping, knockback and
        // enchantments.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (!target.hurt(damageSources().playerAttack(this), damage)) return;
        setLastHurtMob(target);
        // the weapon's hurtEnemy / postHurtEnemy on a living target
        ItemStack weapon = getMainHandItem();
        if (target instanceof LivingEntity living && !weapon.isEmpty() && weapon.getItem().hurtEnemy(weapon, living, this)) {
            weapon.getItem().postHurtEnemy(weapon, living, this);
        }
    }

    public void closeContainer() {
        if (containerMenu != null && containerMenu != inventoryMenu) containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    public boolean hasContainerOpen() {
        return containerMenu != inventoryMenu;
    }

    // ---- sleeping (Forge posts PlayerWakeUpEvent when a player leaves the bed) ----
    public int getSleepTimer() {
        return sleepCounter;
    }

    @Override
    public void startSleeping(BlockPos pos) {
        super.startSleeping(pos);
        sleepCounter = 0;
    }

    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
        stopSleeping();
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    // ---- damage and death ----
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || (abilities.invulnerable && !bypassesInvulnerability(source));
    }

    @Override
    protected void dropAllDeathLoot(DamageSource source) {
        if (!level().isClientSide) inventory.dropAll();
    }

    // A dead player stays in the level until it respawns.
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    // ---- ticking ----
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (isSleeping() && sleepCounter < 100) sleepCounter++;
        // as vanilla's rideTick: a sneaking passenger gets off (server side)
        if (!level().isClientSide && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            setShiftKeyDown(false);
        }
        super.tick();
        cooldowns.tick();
        if (!level().isClientSide) foodData.tick(this);
        if (!isSpectator() && isAlive()) touchNearbyEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private void touchNearbyEntities() {
        List<Entity> touched = level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved());
        for (Entity e : touched) e.playerTouch(this);
    }

    // ---- save ----
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The game also saves the inventory contents, experience progress and food data; none of
        // these are written here.
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
        abilities.addSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.getInt("SelectedItemSlot");
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
        abilities.loadSaveData(tag);
    }
}
