/*
 * Draws a fading afterimage trail behind players whose speed boost is active. At the END phase of
 * each client tick, onClientTick records one snapshot per boosted player: position, scale, body
 * rotation and the part transforms from PlayerRotationStorage. It keeps the newest six per player
 * and drops the trails of players who are no longer boosted. onRenderLevel sets
 * ClientRenderState.isWorldRendered to true from AFTER_SKY until AFTER_ENTITIES and then draws the
 * trails. For each snapshot older than the newest, the shared player model is posed from that
 * snapshot and drawn translucent, and the model is then returned to the pose it had before.
 */
package me.lanvanex.yeetsheroes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import me.lanvanex.yeetsheroes.client.handling.ClientSpeedBoostHandler;
import me.lanvanex.yeetsheroes.client.handling.PlayerRotationStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

/**
 * Listens on the Forge event bus, on the client only.
 */
@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SpeedsterContrailRenderer {

    /** The player-model parts whose transforms are stored, in storage order. */
    public static final List<Function<PlayerModel<?>, ModelPart>> PART_GETTERS = List.of(
            model -> model.head,
            model -> model.hat,
            model -> model.body,
            model -> model.rightArm,
            model -> model.leftArm,
            model -> model.rightLeg,
            model -> model.leftLeg,
            model -> model.jacket,
            model -> model.rightSleeve,
            model -> model.leftSleeve,
            model -> model.rightPants,
            model -> model.leftPants
    );

    /**
     * Largest number of snapshots kept per player, counting the newest one, which is never drawn.
     * That leaves at most five ghosts.
     */
    private static final int TRAIL_LENGTH = 6;
    /**
     * Alpha a ghost would have at index 0. Real ghosts start lower; see the alpha calculation.
     */
    private static final float MAX_ALPHA = 0.5F;

    /**
     * Newest snapshot first. Every key is a player who was boosted at the last recorded tick.
     */
    private static final Map<UUID, Deque<Snapshot>> trails = new HashMap<>();

    /**
     * One recorded tick for one player, holding everything needed to redraw the model where and
     * how it stood.
     */
    private record Snapshot(Vec3 position, float scale, Quaternionf rotation, PlayerRotationStorage.PartTransform[] parts) {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only at END records exactly one snapshot per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, old trails are cleared so they never appear in the next world.
        if (mc.level == null) {
            trails.clear();
            return;
        }

        Set<UUID> boosted = new HashSet<>();
        for (AbstractClientPlayer player : mc.level.players()) {
            UUID playerId = player.getUUID();
            if (!ClientSpeedBoostHandler.isSpeedBoostActive(playerId)) continue;

            Quaternionf rotation = PlayerRotationStorage.getRotation(playerId);
            PlayerRotationStorage.PartTransform[] parts = PlayerRotationStorage.getModelTransforms(playerId);
            // A player without stored rotation or transforms is left out of boosted, so any trail
            // they have is removed at the retainAll below.
            if (rotation == null || parts == null) continue;

            boosted.add(playerId);
            Deque<Snapshot> trail = trails.computeIfAbsent(playerId, id -> new ArrayDeque<>());
            // The rotation is copied so later changes to the stored quaternion cannot move old
            // snapshots; the parts array is kept as returned.
            trail.addFirst(new Snapshot(player.position(), player.getScale(), new Quaternionf(rotation), parts));
            // addFirst keeps the newest at the head, so trimming from the tail drops the oldest.
            while (trail.size() > TRAIL_LENGTH) {
                trail.removeLast();
            }
        }
        // Removes the trails of every player not recorded this tick: boost ended, data missing or
        // no longer in the level.
        trails.keySet().retainAll(boosted);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            // Entities drawn from here on are drawn in the world (not in a GUI), so their poses get stored
            ClientRenderState.isWorldRendered = true;
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            // The flag is cleared before the trails are drawn, so the model drawn below is not
            // counted as a world render.
            ClientRenderState.isWorldRendered = false;
            renderTrails();
        }
    }

    private static void renderTrails() {
        Minecraft mc = Minecraft.getInstance();
        // Nothing to draw, or no level to look players up in.
        if (mc.level == null || trails.isEmpty()) return;

        Vec3 camPos = mc.gameRenderer.getMainCamera().getPosition();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        for (Map.Entry<UUID, Deque<Snapshot>> entry : trails.entrySet()) {
            // Players not found this frame are skipped, but their trail stays until the next tick
            // prunes it.
            if (!(mc.level.getPlayerByUUID(entry.getKey()) instanceof AbstractClientPlayer player)) continue;
            if (!(mc.getEntityRenderDispatcher().getRenderer(player) instanceof PlayerRenderer renderer)) continue;

            PlayerModel<AbstractClientPlayer> model = renderer.getModel();
            // The renderer's model is shared, so its current pose is saved here before the
            // snapshots overwrite it.
            PlayerRotationStorage.PartTransform[] current = capture(model);
            // A translucent type with the player's own skin, so each ghost looks like the player
            // but see-through. One buffer serves the player's whole trail.
            VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(player.getSkin().texture()));

            int index = 0;
            for (Snapshot snapshot : entry.getValue()) {
                // The newest snapshot is where the player itself is drawn
                if (index++ == 0) continue;

                apply(model, snapshot.parts());

                // A new pose stack starts at identity, and subtracting the camera position makes
                // the snapshot's world position camera-relative.
                PoseStack poseStack = new PoseStack();
                poseStack.translate(snapshot.position().x - camPos.x, snapshot.position().y - camPos.y, snapshot.position().z - camPos.z);
                poseStack.scale(snapshot.scale(), snapshot.scale(), snapshot.scale());
                poseStack.mulPose(snapshot.rotation());
                // Same model space as the living-entity renderer
                poseStack.scale(-1.0F, -1.0F, 1.0F);
                poseStack.scale(0.9375F, 0.9375F, 0.9375F);
                poseStack.translate(0.0F, -1.501F, 0.0F);

                // index has already moved one past the snapshot's position, so the first ghost
                // uses 2: 0.5 × (1 − 2/7) ≈ 0.357. The oldest of six uses 6: 0.5 × (1 − 6/7) ≈
                // 0.071.
                float alpha = MAX_ALPHA * (1.0F - (float) index / (TRAIL_LENGTH + 1));
                // Alpha goes into the top byte over white RGB. For example, 0.357 × 255 truncates
                // to 91 (0x5B), which gives 0x5BFFFFFF.
                int color = ((int) (alpha * 255.0F) << 24) | 0xFFFFFF;
                // Full brightness draws every ghost at the same light whatever the light at its
                // old position.
                model.renderToBuffer(poseStack, vertexConsumer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, color);
            }

            // Leave the shared model as the renderer left it
            apply(model, current);
        }
    }

    /**
     * Copies position, rotation, scale and visibility of each part in PART_GETTERS order into a
     * new array, so apply can restore them later.
     */
    private static PlayerRotationStorage.PartTransform[] capture(PlayerModel<?> model) {
        PlayerRotationStorage.PartTransform[] transforms = new PlayerRotationStorage.PartTransform[PART_GETTERS.size()];
        for (int i = 0; i < PART_GETTERS.size(); i++) {
            ModelPart part = PART_GETTERS.get(i).apply(model);
            transforms[i] = new PlayerRotationStorage.PartTransform(
                    part.x, part.y, part.z,
                    part.xRot, part.yRot, part.zRot,
                    part.xScale, part.yScale, part.zScale,
                    part.visible);
        }
        return transforms;
    }

    private static void apply(PlayerModel<?> model, PlayerRotationStorage.PartTransform[] transforms) {
        // Stops at the shorter of the two lengths, so a shorter array leaves the remaining parts
        // as they are.
        for (int i = 0; i < PART_GETTERS.size() && i < transforms.length; i++) {
            ModelPart part = PART_GETTERS.get(i).apply(model);
            PlayerRotationStorage.PartTransform transform = transforms[i];
            part.x = transform.x();
            part.y = transform.y();
            part.z = transform.z();
            part.xRot = transform.xRot();
            part.yRot = transform.yRot();
            part.zRot = transform.zRot();
            part.xScale = transform.xScale();
            part.yScale = transform.yScale();
            part.zScale = transform.zScale();
            part.visible = transform.visible();
        }
    }
}
