/*
 * Adds a time-dilation capability provider to each entity for which Forge fires the entity
 * capability-attach event.
 */
package me.lanvanex.yeetsheroes.event;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CapabilityAttacher {
    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // A fresh provider is created per entity under the key yeetsheroes:time_dilation.
        e.addCapability(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "time_dilation"), new ITimeDilation.Provider());
    }
}
