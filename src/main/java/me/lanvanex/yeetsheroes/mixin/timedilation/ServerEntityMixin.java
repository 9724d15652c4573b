package me.lanvanex.yeetsheroes.mixin.timedilation;

import me.lanvanex.yeetsheroes.ability.ITimeDilation;

import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerEntity.class)
public class ServerEntityMixin {

    @Shadow
    @Final
    private Entity entity;

    @Shadow
    private int tickCount;

    @Shadow private Vec3 lastSentMovement;

    /**
     * When an entity calls the send changes method to send movement updates to the client, allow time dilated entities
     * to always send their movement updates.
     *
     * @param ci Info object passed by Mixin
     */
    @Inject(method = "sendChanges", at = @At("HEAD"))
    public void forceUpdateThroughTomfoolery(CallbackInfo ci) {
        entity.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(dilation -> {
            if (dilation.getSlowFactor() < 1.0){
                // Zeroing tickCount and placing lastSentMovement 100 blocks off the current
                // position make every sendChanges call see the entity as due for a movement update
                // while it is slowed.
                tickCount = 0;
                lastSentMovement = entity.position().add(100, 100, 100);
            }
        });
    }
}
