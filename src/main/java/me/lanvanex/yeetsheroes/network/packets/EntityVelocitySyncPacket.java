/*
 * Carries an entity's network id and its velocity as three doubles under the
 * "yeetsheroes:entity_vel_sync" type. The static helper reads the entity's current delta movement,
 * packs it, and sends it through the mod channel to every player tracking the entity, plus the
 * entity itself if it is a server player.
 */
package me.lanvanex.yeetsheroes.network.packets;

import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public record EntityVelocitySyncPacket(int entityId, double vx, double vy, double vz) implements CustomPacketPayload {
    public static final Type<EntityVelocitySyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("yeetsheroes", "entity_vel_sync"));

    /**
     * Each frame is 4 + 3 × 8 = 28 bytes: the int id first, then x, y and z in that order.
     */
    public static final StreamCodec<FriendlyByteBuf, EntityVelocitySyncPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> { buf.writeInt(pkt.entityId); buf.writeDouble(pkt.vx); buf.writeDouble(pkt.vy); buf.writeDouble(pkt.vz); },
            buf -> new EntityVelocitySyncPacket(buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble())
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Sends the entity's velocity to everyone tracking it, and to the entity itself if it is a player. */
    public static void sendToTrackers(Entity entity) {
        // The velocity is read at call time, so this helper must run after the motion has been
        // updated, or clients receive the old value.
        Vec3 vel = entity.getDeltaMovement();
        EntityVelocitySyncPacket packet = new EntityVelocitySyncPacket(
                entity.getId(), vel.x, vel.y, vel.z);
        // TRACKING_ENTITY does not include the entity itself, which is why a player gets the
        // separate send below.
        HeroModNetworkHandler.CHANNEL.send(packet,
                PacketDistributor.TRACKING_ENTITY.with(entity));
        if (entity instanceof ServerPlayer player)
            HeroModNetworkHandler.CHANNEL.send(packet,
                    PacketDistributor.PLAYER.with(player));
    }
}
