/*
 * Declares item data component types in a deferred register under the mod namespace.
 * register(eventBus) has to be called during mod setup for the entries to be created. Each
 * component is persistent, meaning it is saved with the item stack through its codec, and
 * network-synchronized, meaning it is sent to clients through its stream codec.
 */
package me.lanvanex.yeetsheroes.item;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModDataComponentTypes {
    /**
     * The entries below exist only after this register has been attached to the mod event bus.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "yeetsheroes");

    /**
     * ENERGY_STORED and the two ITEM_STORED components all hold a free-form CompoundTag, so the
     * code that writes them decides what keys they use.
     */
    public static final RegistryObject<DataComponentType<CompoundTag>> ENERGY_STORED = DATA_COMPONENT_TYPES.register("energy_stored",
            () -> DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG).build());
    public static final RegistryObject<DataComponentType<CompoundTag>> ITEM_STORED_1 = DATA_COMPONENT_TYPES.register("item_stored_1",
            () -> DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG).build());
    public static final RegistryObject<DataComponentType<CompoundTag>> ITEM_STORED_2 = DATA_COMPONENT_TYPES.register("item_stored_2",
            () -> DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG).build());
    /**
     * A plain boolean flag, saved with Codec.BOOL and sent with the BOOL stream codec.
     */
    public static final RegistryObject<DataComponentType<Boolean>> BROKEN = DATA_COMPONENT_TYPES.register("broken",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    /**
     * An integer sent as a variable-length int, so small group ids take fewer bytes on the wire.
     */
    public static final RegistryObject<DataComponentType<Integer>> GENETIC_GROUP_ID = DATA_COMPONENT_TYPES.register("genetic_group_id",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /**
     * Attaches the deferred register to the given mod event bus so the types above get registered.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
