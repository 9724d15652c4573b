/*
 * Enlarges players in the angel mutation gliding set, both when drawn and in collision, on the
 * client side only. Before any living entity renders, a player's pose is pushed and scaled, and
 * after rendering the post handler pops it, so both handlers must keep the same Player check to
 * stay balanced. Each player tick rebuilds a gliding player's bounding box with extra width.
 */
package me.lanvanex.yeetsheroes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import me.lanvanex.yeetsheroes.ability.powers.AngelMutationAbilities;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PlayerSize {

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<LivingEntity, EntityModel<LivingEntity>> event) {
        LivingEntity entity = event.getEntity();
        // Only players get a pushed pose, which matches the post handler popping only for players.
        if (entity instanceof Player player) {
            float scaleFactor = 1.0f;

            if (AngelMutationAbilities.glidingQueue.contains(player.getUUID())) {
                // Gliding gives a uniform scale of 1.5, so a model drawn 1.8 high appears about
                // 2.7 high.
                scaleFactor += 0.5f;
            }

            PoseStack poseStack = event.getPoseStack();
            // Pushing first keeps the scale confined to this entity until the matching popPose.
            poseStack.pushPose();
            poseStack.scale(scaleFactor, scaleFactor, scaleFactor);
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<LivingEntity, EntityModel<LivingEntity>> event) {
        if (event.getEntity() instanceof Player) {
            event.getPoseStack().popPose();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        updateBoundingBox(player);
    }

    /**
     * Widens the player's bounding box by 0.25 while gliding.
     */
    private static void updateBoundingBox(Player player) {
        float width = player.getBbWidth();
        float height = player.getBbHeight();

        if (AngelMutationAbilities.glidingQueue.contains(player.getUUID())) {
            width += 0.25f;

            if (player.getBbWidth() != width || player.getBbHeight() != height) {
                // The box is centred on the player's X and Z and runs from the feet up by the
                // height; a width of 0.6 becomes 0.85, spanning x minus 0.425 to x plus 0.425.
                player.setBoundingBox(new AABB(
                        player.getX() - width / 2.0D,
                        player.getY(),
                        player.getZ() - width / 2.0D,
                        player.getX() + width / 2.0D,
                        player.getY() + height,
                        player.getZ() + width / 2.0D
                ));
            }
        }
    }
}
