/*
 * Registers the yeetsheroes placement modifier types, currently one that serializes
 * ModOrePlacement.AvoidanceFilter through its codec. register must receive the mod event bus for
 * the deferred entry to be created.
 */
package me.lanvanex.yeetsheroes.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModPlacementModifierTypes {
	public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPES = DeferredRegister
		.create(Registries.PLACEMENT_MODIFIER_TYPE, "yeetsheroes");


	public static final RegistryObject<PlacementModifierType<ModOrePlacement.AvoidanceFilter>> AVOIDANCE_FILTER = PLACEMENT_MODIFIER_TYPES
		.register("avoidance_filter",
			() -> () -> ModOrePlacement.AvoidanceFilter.CODEC);


	public static void register(IEventBus eventBus){
		PLACEMENT_MODIFIER_TYPES.register(eventBus);
	}
}
