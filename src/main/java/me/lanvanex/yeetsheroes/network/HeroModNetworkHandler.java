/*
 * Sets up one Forge SimpleChannel and registers every message type the mod exchanges, pairing each
 * with its CODEC for encoding and decoding and with a handler. Most types are server-to-client
 * syncs. Their handlers queue work that pushes decoded values into client state: the ability
 * wheel, the ability manager screen, animations, beams, speed boost, time dilation, and entity
 * capabilities or velocity. Four types are registered without a direction. Three of them hand off
 * to AbilityPacketHandler, and the disabled-abilities request answers its sender. register() must
 * run before the static send helpers are used, since the channel can only send types it has been
 * given.
 */
package me.lanvanex.yeetsheroes.network;

import me.lanvanex.yeetsheroes.ability.DisabledAbilityManager;
import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.ability.PassiveAbilityManager;
import me.lanvanex.yeetsheroes.client.animation.ClientPlayerAnimationManager;
import me.lanvanex.yeetsheroes.client.handling.ClientClairvoyanceHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientEnergyBeamHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientSpeedBoostHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientTimeDilationHandler;
import me.lanvanex.yeetsheroes.client.huds.AbilityWheel;
import me.lanvanex.yeetsheroes.network.packets.AbilityPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityScrollPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityToggleLockPayload;
import me.lanvanex.yeetsheroes.network.packets.AbilityUsabilityPayload;
import me.lanvanex.yeetsheroes.network.packets.ActiveAbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.ClairvoyanceEffectPayload;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesRequestPayload;
import me.lanvanex.yeetsheroes.network.packets.DisabledAbilitiesSyncPayload;
import me.lanvanex.yeetsheroes.network.packets.EntityVelocitySyncPacket;
import me.lanvanex.yeetsheroes.network.packets.PassiveAbilitySyncPayload;
import me.lanvanex.yeetsheroes.network.packets.PlayerAnimationSyncPayload;
import me.lanvanex.yeetsheroes.network.packets.SlowFactorSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SlowFieldSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SpeedBoostSyncPacket;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamLengthPayload;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamStartPayload;
import me.lanvanex.yeetsheroes.network.packets.SyncBeamStopPayload;
import me.lanvanex.yeetsheroes.network.packets.TimeDilationSyncPacket;
import me.lanvanex.yeetsheroes.screen.custom.AbilityManagerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/**
 * This class handles the networking for the mod.
 */
public class HeroModNetworkHandler  {

    /**
     * Kept as text and parsed into the integer the channel builder takes, so it must stay a valid
     * integer or class initialisation fails with NumberFormatException.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Channel named yeetsheroes:main at protocol version 1. Both accepted-version predicates
     * return true for every status and version, so a peer announcing another version, or none, is
     * still let through. Changing PROTOCOL_VERSION alone therefore does not keep mismatched peers
     * apart.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "main"))
            .networkProtocolVersion(Integer.parseInt(PROTOCOL_VERSION))
            .clientAcceptedVersions((status, version) -> true)
            .serverAcceptedVersions((status, version) -> true)
            .simpleChannel();

    /**
     * No messageBuilder call gives an explicit index, so the channel numbers types in the order
     * they are added here. Both sides run this method, and inserting or reordering entries changes
     * the numbers, which stays consistent only when both run the same code. Every encoder lambda
     * swaps its arguments because the channel passes (message, buffer) while each CODEC.encode
     * takes (buffer, message).
     */
    public static void register() {
        // Registered without a NetworkDirection, so the channel does not limit which side may send
        // it. The context goes straight to AbilityPacketHandler, and no setPacketHandled call is
        // made here, unlike the client-bound handlers below.
        CHANNEL.messageBuilder(AbilityPayload.class)
                .encoder((payload, buf) -> AbilityPayload.CODEC.encode(buf, payload))
                .decoder(AbilityPayload.CODEC::decode)
                .consumerMainThread(AbilityPacketHandler::handleAbilityPayload)
                .add();

        CHANNEL.messageBuilder(AbilitySyncPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> AbilitySyncPayload.CODEC.encode(buf, payload))
                .decoder(AbilitySyncPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // The wheel is always updated first. The toggle-locked list reaches the
                    // manager screen only if that screen is the one open right now, so a closed
                    // screen misses this update.
                    context.enqueueWork(() -> {
                        AbilityWheel.updateFromSyncPayload(payload);
                        Screen currentScreen = Minecraft.getInstance().screen;

                        if (currentScreen instanceof AbilityManagerScreen screen) {
                            screen.updateToggleLocked(payload.screenToggleLockedAbilities());
                        }
                    });
                    // Marks the message consumed as soon as the work is queued, not after the
                    // queued work has run.
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(AbilityScrollPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> AbilityScrollPayload.CODEC.encode(buf, payload))
                .decoder(AbilityScrollPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // Only the wheel receives the scroll position; the payload is passed whole, so
                    // the wheel reads whichever fields it needs.
                    context.enqueueWork(() -> AbilityWheel.updateScrollPosition(payload));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(PlayerAnimationSyncPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> PlayerAnimationSyncPayload.CODEC.encode(buf, payload))
                .decoder(PlayerAnimationSyncPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    context.enqueueWork(() -> ClientPlayerAnimationManager.handleAnimationSync(payload));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(ActiveAbilitySyncPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> ActiveAbilitySyncPayload.CODEC.encode(buf, payload))
                .decoder(ActiveAbilitySyncPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    context.enqueueWork(() -> AbilityWheel.updateClientAbilities(payload));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(PassiveAbilitySyncPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> PassiveAbilitySyncPayload.CODEC.encode(buf, payload))
                .decoder(PassiveAbilitySyncPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    context.enqueueWork(() -> PassiveAbilityManager.handlePassiveSync(payload));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(ClairvoyanceEffectPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> ClairvoyanceEffectPayload.CODEC.encode(buf, payload))
                .decoder(ClairvoyanceEffectPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    context.enqueueWork(() -> ClientClairvoyanceHandler.handleClairvoyanceEffect(payload));
                    context.setPacketHandled(true);
                })
                .add();

        // Like AbilityPayload, this type has no direction and is handed whole to
        // AbilityPacketHandler, so any checks on who sent it and when are made there, not here.
        CHANNEL.messageBuilder(AbilityUsabilityPayload.class)
                .encoder((payload, buf) -> AbilityUsabilityPayload.CODEC.encode(buf, payload))
                .decoder(AbilityUsabilityPayload.CODEC::decode)
                .consumerMainThread(AbilityPacketHandler::handleAbilityUsabilityByClient)
                .add();

        CHANNEL.messageBuilder(DisabledAbilitiesSyncPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> DisabledAbilitiesSyncPayload.CODEC.encode(buf, payload))
                .decoder(DisabledAbilitiesSyncPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // Order matters: the screen and the wheel's disabled set are both updated
                    // before the refresh, so the redrawn group already reflects the new set.
                    context.enqueueWork(() -> {
                        // Update the screen
                        AbilityManagerScreen.handleDisabledAbilitiesSync(payload);
                        // Update disabled abilities in the wheel
                        AbilityWheel.updateDisabledAbilities(payload);
                        // Refresh the wheel display
                        AbilityWheel.refreshCurrentGroup();
                    });
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(DisabledAbilitiesRequestPayload.class)
                .encoder((payload, buf) -> DisabledAbilitiesRequestPayload.CODEC.encode(buf, payload))
                .decoder(DisabledAbilitiesRequestPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // The payload's contents are never read; its arrival alone triggers a
                    // disabled-abilities sync for the sender.
                    context.enqueueWork(() -> {
                        // getSender() supplies the server-side player whose connection delivered
                        // the request; Forge gives null there for client-bound deliveries.
                        DisabledAbilityManager.syncDisabledAbilitiesToClient(context.getSender());
                    });
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SyncBeamStartPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> SyncBeamStartPayload.CODEC.encode(buf, payload))
                .decoder(SyncBeamStartPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // A beam is identified by owner UUID plus beamId, so later length and stop
                    // messages must carry the same pair to reach the beam started here. Offset,
                    // size and keyframes arrive only in this message.
                    context.enqueueWork(() -> ClientEnergyBeamHandler.startBeam(
                            payload.ownerUUID(), payload.beamId(),
                            payload.offset(), payload.maxLength(),
                            payload.width(), payload.height(),
                            payload.keyframes()
                    ));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SyncBeamLengthPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> SyncBeamLengthPayload.CODEC.encode(buf, payload))
                .decoder(SyncBeamLengthPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // After start, only the current length is sent per update; nothing else about
                    // the beam changes through this path.
                    context.enqueueWork(() -> ClientEnergyBeamHandler.updateLength(
                            payload.ownerUUID(), payload.beamId(), payload.currentLength()
                    ));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SyncBeamStopPayload.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((payload, buf) -> SyncBeamStopPayload.CODEC.encode(buf, payload))
                .decoder(SyncBeamStopPayload.CODEC::decode)
                .consumerMainThread((payload, context) -> {
                    // Stop carries just the identifying pair, so it relies on an earlier start
                    // message having used the same owner and beamId.
                    context.enqueueWork(() -> ClientEnergyBeamHandler.stopBeam(
                            payload.ownerUUID(), payload.beamId()
                    ));
                    context.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SlowFactorSyncPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((pkt, buf) -> SlowFactorSyncPacket.CODEC.encode(buf, pkt))
                .decoder(SlowFactorSyncPacket.CODEC::decode)
                .consumerMainThread((pkt, ctx) -> {
                    ctx.enqueueWork(() -> {
                        // There is no client level outside a loaded world, for example on a menu
                        // screen, so the update is dropped.
                        ClientLevel level = Minecraft.getInstance().level;
                        if (level == null) {
                            return;
                        }

                        // Entity IDs are numbers within the level, so the lookup finds nothing
                        // when the entity is not loaded on this client. The factor is then
                        // discarded, not kept for later.
                        Entity entity = level.getEntity(pkt.entityId());
                        if (entity != null) {
                            // Entities without the time-dilation capability are passed over
                            // silently by ifPresent.
                            entity.getCapability(ITimeDilation.Provider.CAPABILITY).ifPresent(cap -> cap.setSlowFactor(pkt.factor()));
                        }
                    });
                    ctx.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(EntityVelocitySyncPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((pkt, buf) -> EntityVelocitySyncPacket.CODEC.encode(buf, pkt))
                .decoder(EntityVelocitySyncPacket.CODEC::decode)
                .consumerMainThread((pkt, ctx) -> {
                    ctx.enqueueWork(() -> {
                        // Same guard as the slow-factor handler: no level, nothing to move.
                        ClientLevel level = Minecraft.getInstance().level;
                        if (level == null) {
                            return;
                        }

                        Entity entity = level.getEntity(pkt.entityId());
                        if (entity != null) {
                            // Replaces the client's motion vector outright with no blending. For
                            // example, (0, 0.5, 0) replaces any earlier velocity, including
                            // horizontal speed.
                            entity.setDeltaMovement(pkt.vx(), pkt.vy(), pkt.vz());
                        }
                    });
                    ctx.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SpeedBoostSyncPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((pkt, buf) -> SpeedBoostSyncPacket.CODEC.encode(buf, pkt))
                .decoder(SpeedBoostSyncPacket.CODEC::decode)
                .consumerMainThread((pkt, ctx) -> {
                    // State is keyed by the player ID in the packet, so one message can describe
                    // any player, not only the local one. It carries an active flag and a level.
                    ctx.enqueueWork(() -> ClientSpeedBoostHandler.setActive(pkt.playerId(), pkt.active(), pkt.level()));
                    ctx.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(TimeDilationSyncPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((pkt, buf) -> TimeDilationSyncPacket.CODEC.encode(buf, pkt))
                .decoder(TimeDilationSyncPacket.CODEC::decode)
                .consumerMainThread((pkt, ctx) -> {
                    // Same shape as the speed-boost sync, with player ID, active flag and level,
                    // but routed to the time-dilation handler.
                    ctx.enqueueWork(() ->
                            ClientTimeDilationHandler.setActive(pkt.playerId(), pkt.active(), pkt.level()));
                    ctx.setPacketHandled(true);
                })
                .add();

        CHANNEL.messageBuilder(SlowFieldSyncPacket.class, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((pkt, buf) -> SlowFieldSyncPacket.CODEC.encode(buf, pkt))
                .decoder(SlowFieldSyncPacket.CODEC::decode)
                .consumerMainThread((pkt, ctx) -> {
                    // The whole collection of fields arrives in one packet and is handed over as
                    // is. Whether it replaces or merges with earlier fields is decided inside
                    // updateFields.
                    ctx.enqueueWork(() -> ClientTimeDilationHandler.updateFields(pkt.fields()));
                    ctx.setPacketHandled(true);
                })
                .add();

        // The fourth direction-free type, again left wholly to AbilityPacketHandler along with
        // marking the packet handled.
        CHANNEL.messageBuilder(AbilityToggleLockPayload.class)
                .encoder((payload, buf) -> AbilityToggleLockPayload.CODEC.encode(buf, payload))
                .decoder(AbilityToggleLockPayload.CODEC::decode)
                .consumerMainThread(AbilityPacketHandler::handleAbilityToggleLockByClient)
                .add();
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // PacketDistributor.SERVER takes no target and sends over the local client's connection,
        // so this is for client-side callers.
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    public static void sendToPlayer(CustomPacketPayload payload, ServerPlayer player) {
        // Reaches only the given player's own connection.
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }
    /**
     * Java picks this overload for an AbilityScrollPayload argument because its parameter type is
     * more specific. The destination and the call made are identical to the general overload.
     */
    public static void sendToPlayer(AbilityScrollPayload payload, ServerPlayer player) {
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }
    public static void sendToPlayersTracking(CustomPacketPayload payload, ServerPlayer trackedPlayer) {
        // TRACKING_ENTITY_AND_SELF reaches every client tracking trackedPlayer plus trackedPlayer
        // itself, so the player whose state changed receives the same message as those watching
        // it.
        CHANNEL.send(payload, PacketDistributor.TRACKING_ENTITY_AND_SELF.with(trackedPlayer));
    }
}
