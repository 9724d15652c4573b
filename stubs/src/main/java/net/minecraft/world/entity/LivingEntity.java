// Stand-in for Minecraft's LivingEntity (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

// Health, hurt (posting Forge's LivingHurtEvent, then armour/resistance, then LivingDamageEvent, and LivingDeathEvent), effects,
// attributes with modifiers, and equipment slots.
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int hurtDuration;
    protected float lastHurt;
    public float yBodyRot;
    public float yHeadRot;
    public float attackAnim;
    public float oAttackAnim;
    public boolean swinging;
    public int swingTime;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedItemHand;
    private boolean fallFlying;
    private float swimAmount;
    @Nullable
    private net.minecraft.core.BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    /**
     * Registers nothing, unlike the game, which keeps health and other living state in synched
     * entity data; here health is a plain field.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // ---- attributes ----
    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public float getScale() {
        return attributes == null ? 1.0F : (float) getAttributeValue(Attributes.SCALE);
    }

    // The box scales with the SCALE attribute (checked when the box is remade: on setPos, pose change, refreshDimensions).
    @Override
    public float getBbWidth() {
        return super.getBbWidth() * getScale();
    }

    @Override
    public float getBbHeight() {
        return super.getBbHeight() * getScale();
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    @Override
    public double getGravity() {
        return isNoGravity() ? 0.0 : getAttributeValue(Attributes.GRAVITY);
    }

    // ---- health ----
    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        // Posts no Forge LivingHealEvent, unlike the game, where a listener can change or cancel
        // the heal.
        if (getHealth() > 0.0F && amount > 0) setHealth(getHealth() + amount);
    }

    public void setAbsorptionAmount(float amount) {
        // Only floored at zero; the game also caps absorption at the MAX_ABSORPTION attribute.
        absorption = Math.max(0.0F, amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    /**
     * Does nothing; the game records the mob and when it was hit.
     */
    public void setLastHurtMob(Entity entity) {
    }

    // Vanilla order with Forge's hooks: cooldown check, LivingHurtEvent, absorption, LivingDamageEvent, health, LivingDeathEvent.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, no Forge LivingAttackEvent is posted first, and there is no shield
        // blocking or knockback.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        amount = Math.max(0.0F, amount);
        boolean full = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (full) markHurt();
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        LivingHurtEvent hurtEvent = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurtEvent)) return;
        amount = hurtEvent.getAmount();
        if (amount <= 0) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        float afterAbsorb = Math.max(amount - absorption, 0.0F);
        setAbsorptionAmount(absorption - (amount - afterAbsorb));
        LivingDamageEvent damageEvent = new LivingDamageEvent(this, source, afterAbsorb);
        if (MinecraftForge.EVENT_BUS.post(damageEvent)) return;
        float damage = damageEvent.getAmount();
        if (damage != 0.0F) setHealth(getHealth() - damage);
    }

    private static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(DamageTypes.ON_FIRE, DamageTypes.IN_WALL,
            DamageTypes.DROWN, DamageTypes.FLY_INTO_WALL, DamageTypes.GENERIC, DamageTypes.WITHER, DamageTypes.DRAGON_BREATH,
            DamageTypes.STARVE, DamageTypes.FALL, DamageTypes.FREEZE, DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC,
            DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL, DamageTypes.SONIC_BOOM);

    private static boolean bypassesArmor(DamageSource source) {
        for (ResourceKey<DamageType> key : BYPASSES_ARMOR) {
            if (source.is(key)) return true;
        }
        return false;
    }

    // Vanilla's armour formula: damage * (1 - clamp(armor - damage / (2 + toughness / 4), armor * 0.2, 20) / 25).
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // A fixed list stands in for the game's bypasses_armor damage type tag, and worn armour
        // takes no durability damage here.
        if (bypassesArmor(source)) return amount;
        float armor = getArmorValue();
        float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        if (armor <= 0) return amount;
        float reduction = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / (2.0F + toughness / 4.0F)));
        return amount * (1.0F - reduction / 25.0F);
    }

    // Resistance: 20% less per level (not for falling out of the world or /kill).
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        // The game instead checks the bypasses_effects and bypasses_resistance tags and then
        // applies enchantment protection, which this stub leaves out.
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) return amount;
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance == null) return amount;
        int level = (resistance.getAmplifier() + 1) * 5;
        return Math.max(amount * (25 - level) / 25.0F, 0.0F);
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (isRemoved() || dead) return;
        dead = true;
        setPose(Pose.DYING);
        dropAllDeathLoot(source);
    }

    protected void dropAllDeathLoot(DamageSource source) {
    }

    // Death animation: removed 20 ticks after dying (players stay until respawn).
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    // ---- effects ----
    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // No canBeAffected check and no Forge effect events, unlike the game, so any effect is
        // accepted.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.onEffectStarted(this);
            return true;
        }
        return old.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeAllEffects() {
        // Clears the map directly, while the game removes each effect through its removal handling
        // and returns false on the client.
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    protected void tickEffects() {
        activeEffects.values().removeIf(e -> !e.tick(this, () -> { }));
    }

    // ---- equipment ----
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    @Override
    public Iterable<ItemStack> getHandSlots() {
        return List.of(getMainHandItem(), getOffhandItem());
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
                getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    // Items' attribute modifiers follow what is worn/held: checked each server tick, as the game does.
    protected void collectEquipmentChanges() {
        // Posts no LivingEquipmentChangeEvent, which Forge fires for each changed slot in the
        // game.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(last, now)) continue;
            if (!last.isEmpty()) {
                for (ItemAttributeModifiers.Entry e : last.getItem().getDefaultAttributeModifiers(last).modifiers()) {
                    if (e.slot().test(slot)) attributes.getInstance(e.attribute()).removeModifier(e.modifier().id());
                }
            }
            if (!now.isEmpty()) {
                for (ItemAttributeModifiers.Entry e : now.getItem().getDefaultAttributeModifiers(now).modifiers()) {
                    if (e.slot().test(slot)) attributes.getInstance(e.attribute()).addOrUpdateTransientModifier(e.modifier());
                }
            }
            lastEquipment.put(slot, now.copy());
        }
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
    }

    public HumanoidArm getMainArm() {
        // Fixed at RIGHT; in the game this method is abstract and each subclass supplies the arm.
        return HumanoidArm.RIGHT;
    }

    // ---- using items ----
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // Posts no LivingEntityUseItemEvent.Start, where Forge lets a listener change the duration
        // or cancel the use.
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedItemHand = hand;
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedItemHand = null;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand != null ? usedItemHand : InteractionHand.MAIN_HAND;
    }

    public float getAttackAnim(float partialTicks) {
        return oAttackAnim + (attackAnim - oAttackAnim) * partialTicks;
    }

    public float getSwimAmount(float partialTicks) {
        // Ignores partialTicks, and the field is never changed, so this is always 0; the game
        // interpolates between the previous and current swim amount.
        return swimAmount;
    }

    public boolean isFallFlying() {
        // No code here sets this, so it stays false; the game reads it from a shared entity flag.
        return fallFlying;
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public void startSleeping(net.minecraft.core.BlockPos pos) {
        sleepingPos = pos;
        setPose(Pose.SLEEPING);
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        setDeltaMovement(Vec3.ZERO);
    }

    public void stopSleeping() {
        sleepingPos = null;
        setPose(Pose.STANDING);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    // ---- ticking ----
    @Override
    public void tick() {
        // Posts no Forge LivingTickEvent first, which in the game can cancel the living part of
        // the tick.
        super.tick();
        refreshDimensions();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && level() != null) tickDeath();
        if (!level().isClientSide) {
            tickEffects();
            collectEquipmentChanges();
        }
        if (isUsingItem()) {
            if (--useItemRemaining <= 0) {
                ItemStack result = useItem.finishUsingItem(level(), this);
                InteractionHand hand = getUsedItemHand();
                stopUsingItem();
                setItemInHand(hand, result);
            }
        }
        updateSwingTime();
        aiStep();
    }

    protected void updateSwingTime() {
        oAttackAnim = attackAnim;
        if (swinging) {
            swingTime++;
            if (swingTime >= 6) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = swingTime / 6.0F;
    }

    // Plain movement: the stand-in has no terrain collision, so living entities are not pulled down by gravity
    // (getGravity() still reports the attribute); motion set on them moves them, with air drag.
    public void aiStep() {
        if (getDeltaMovement().lengthSqr() > 1.0E-12) travel(Vec3.ZERO);
    }

    public void travel(Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        m = new Vec3(m.x * 0.91, m.y * 0.98, m.z * 0.91);
        if (m.lengthSqr() < 1.0E-8) m = Vec3.ZERO;
        setDeltaMovement(m);
    }

    // ---- save ----
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Saves only these four values; the game also saves attributes, active effects, sleeping
        // position and more.
        tag.putFloat("Health", getHealth());
        tag.putFloat("AbsorptionAmount", absorption);
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        absorption = tag.getFloat("AbsorptionAmount");
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
    }
}
