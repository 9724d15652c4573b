// Stand-in for Forge's FluidStack (Forge is not served here): only what this mod calls.
package net.minecraftforge.fluids;

import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** An amount (mB) of a fluid, with an optional tag (this mod keeps potion ids there). */
public class FluidStack {
    /**
     * EMPTY is built with a null fluid, so getRawFluid() on it gives null; Forge builds EMPTY from
     * Fluids.EMPTY.
     */
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    /** JSON/NBT form: {"id": "namespace:fluid", "amount": n}. */
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").forGetter(FluidStack::getFluid),
            Codec.INT.fieldOf("amount").forGetter(FluidStack::getAmount)
    ).apply(inst, (Fluid fluid, Integer amount) -> new FluidStack(fluid, (int) amount)));

    private final Fluid fluid;
    private int amount;
    private CompoundTag tag;

    /**
     * Accepts a null or unregistered fluid, where Forge throws IllegalArgumentException.
     */
    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, CompoundTag nbt) {
        this(fluid, amount);
        if (nbt != null) tag = nbt.copy();
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.getFluid(), amount, stack.tag);
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
        if (nbt == null || !nbt.contains("FluidName")) return EMPTY;
        Fluid fluid = BuiltInRegistries.FLUID.get(ResourceLocation.parse(nbt.getString("FluidName")));
        if (fluid == null || fluid == Fluids.EMPTY) return EMPTY;
        FluidStack stack = new FluidStack(fluid, nbt.getInt("Amount"));
        if (nbt.contains("Tag")) stack.tag = nbt.getCompound("Tag").copy();
        return stack;
    }

    public CompoundTag writeToNBT(CompoundTag nbt) {
        nbt.putString("FluidName", String.valueOf(BuiltInRegistries.FLUID.getKey(getFluid())));
        nbt.putInt("Amount", amount);
        if (tag != null) nbt.put("Tag", tag.copy());
        return nbt;
    }

    /** Fluids.EMPTY when this stack is empty. */
    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public Fluid getRawFluid() {
        return fluid;
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == null || fluid == Fluids.EMPTY;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        // Only the EMPTY instance itself is refused; Forge refuses any stack whose raw fluid is
        // Fluids.EMPTY.
        if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack.");
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    public boolean hasTag() {
        return tag != null;
    }

    public CompoundTag getTag() {
        return tag;
    }

    public void setTag(CompoundTag tag) {
        if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack.");
        this.tag = tag;
    }

    public Component getDisplayName() {
        return getFluid().getFluidType().getDescription(this);
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(getFluid(), amount, tag);
    }

    /** Same fluid and same tag. */
    public boolean isFluidEqual(FluidStack other) {
        return getFluid() == other.getFluid() && isFluidStackTagEqual(other);
    }

    private boolean isFluidStackTagEqual(FluidStack other) {
        return tag == null ? other.tag == null : other.tag != null && tag.equals(other.tag);
    }

    /** Same fluid and tag, and at least other's amount. */
    public boolean containsFluid(FluidStack other) {
        return isFluidEqual(other) && amount >= other.amount;
    }

    @Override
    public final int hashCode() {
        // Forge also mixes the amount into the hash; here only the fluid and the tag count.
        int code = 1;
        code = 31 * code + getFluid().hashCode();
        code = 31 * code + Objects.hashCode(tag);
        return code;
    }

    /** Like Forge: equality ignores the amount. */
    @Override
    public final boolean equals(Object o) {
        return o instanceof FluidStack other && isFluidEqual(other);
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidStack.EMPTY" : amount + "mB " + BuiltInRegistries.FLUID.getKey(fluid) + (tag != null ? " " + tag : "");
    }
}
