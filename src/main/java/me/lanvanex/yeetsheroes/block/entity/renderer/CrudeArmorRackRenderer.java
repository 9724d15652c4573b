package me.lanvanex.yeetsheroes.block.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import me.lanvanex.yeetsheroes.block.custom.CrudeArmorRack;
import me.lanvanex.yeetsheroes.block.entity.custom.CrudeArmorRackBlockEntity;
import me.lanvanex.yeetsheroes.client.models.ironman.arc_reactors.PalladiumArcReactorMarkIModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIBootsModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIChestplateModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIHelmetModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkILeggingsModel;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.ArmorStandModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class CrudeArmorRackRenderer implements BlockEntityRenderer<CrudeArmorRackBlockEntity> {

    /**
     * Drawn as the stand itself and also used as the pose source that copyModelPose copies into
     * every armor model.
     */
    private final ArmorStandModel armorStandModel;
    /**
     * getArmorModel uses this model only for leggings, and outerArmorModel for head, chest and
     * feet, so the outer model is shared across three slots.
     */
    private final ArmorStandArmorModel innerArmorModel;
    private final ArmorStandArmorModel outerArmorModel;
    private static final ResourceLocation ARMOR_STAND_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/armorstand/wood.png");

    private final IronManMarkIBootsModel ironManBootsModel;
    private final IronManMarkIHelmetModel ironManHelmetModel;
    private final IronManMarkIChestplateModel ironManChestplateModel;
    private final IronManMarkILeggingsModel ironManLeggingsModel;
    private final PalladiumArcReactorMarkIModel palladiumArcReactorMarkIModel;

    /**
     * Every layer is baked once here, so each layer location used must have a registered
     * definition for bakeLayer to find.
     */
    public CrudeArmorRackRenderer(BlockEntityRendererProvider.Context context) {
        this.armorStandModel = new ArmorStandModel(context.bakeLayer(ModelLayers.ARMOR_STAND));
        this.innerArmorModel = new ArmorStandArmorModel(context.bakeLayer(ModelLayers.ARMOR_STAND_INNER_ARMOR));
        this.outerArmorModel = new ArmorStandArmorModel(context.bakeLayer(ModelLayers.ARMOR_STAND_OUTER_ARMOR));

        this.ironManBootsModel = new IronManMarkIBootsModel(context.bakeLayer(IronManMarkIBootsModel.LAYER_LOCATION));
        this.ironManHelmetModel = new IronManMarkIHelmetModel(context.bakeLayer(IronManMarkIHelmetModel.LAYER_LOCATION));
        this.ironManChestplateModel = new IronManMarkIChestplateModel(context.bakeLayer(IronManMarkIChestplateModel.LAYER_LOCATION));
        this.ironManLeggingsModel = new IronManMarkILeggingsModel(context.bakeLayer(IronManMarkILeggingsModel.LAYER_LOCATION));
        this.palladiumArcReactorMarkIModel = new PalladiumArcReactorMarkIModel(context.bakeLayer(PalladiumArcReactorMarkIModel.LAYER_LOCATION));
    }

    @Override
    public void render(CrudeArmorRackBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

        BlockState blockState = blockEntity.getBlockState();
        // getValue on a state without the PART or FACING property fails, so a state that is no
        // longer a rack is dropped before those reads.
        if (!(blockState.getBlock() instanceof CrudeArmorRack)) {
            return;
        }

        // Only the bottom-left part of the multiblock renders the rack
        CrudeArmorRack.MultiblockPart part = blockState.getValue(CrudeArmorRack.PART);
        // The multiblock has several block entities, and without this check the rack would be
        // drawn once per part.
        if (part != CrudeArmorRack.MultiblockPart.BOTTOM_LEFT) {
            return;
        }

        poseStack.pushPose();

        Direction facing = blockState.getValue(CrudeArmorRack.FACING);
        // The translate runs after the rotation, so its offsets are in the turned frame. The Y
        // lift of 4.5 pairs with the -3 Y scale below: a model point at y 1.5 lands at 4.5 - 1.5 *
        // 3 = 0, the block's base. A facing outside these four cases is neither turned nor lifted.
        switch (facing) {
            case NORTH:
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                poseStack.translate(-1.0, 4.5, -0.5);
                break;
            case SOUTH:
                poseStack.mulPose(Axis.YP.rotationDegrees(0));
                poseStack.translate(-0.0, 4.5, 0.5);
                break;
            case WEST:
                poseStack.mulPose(Axis.YP.rotationDegrees(-90));
                poseStack.translate(0.0, 4.5, -0.5);
                break;
            case EAST:
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
                poseStack.translate(-1.0, 4.5, 0.5);
                break;
        }

        // The negative Y turns the model's downward Y axis upward and reverses face winding. The
        // no-cull render types used below draw faces whatever their winding.
        poseStack.scale(3.0F, -3.0F, 3.0F);

        // Always render armor stand first
        renderArmorStand(poseStack, bufferSource, packedLight);

        // Render armor pieces on top
        renderArmorPieces(blockEntity, poseStack, bufferSource, packedLight);

        poseStack.popPose();
    }

    private void renderArmorStand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The 0.95 shrink and 0.08 lift are inside their own push/pop, so they move only the stand
        // and not the armor drawn afterwards.
        poseStack.pushPose();
        poseStack.scale(0.95F, 0.95F, 0.95F);
        poseStack.translate(0, 0.08, 0);

        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(ARMOR_STAND_TEXTURE));
        armorStandModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }

    private void renderArmorPieces(CrudeArmorRackBlockEntity blockEntity, PoseStack poseStack,
                                   MultiBufferSource bufferSource, int packedLight) {
        // Both counts are read once and passed to all four helpers, so the pieces shown always
        // come from the same pair of values.
        int leatherCount = blockEntity.getLeatherCount();
        int alloyCount = blockEntity.getAlloyCount();

        // Boot (feet slot) - only if not claimed
        ItemStack boots = getBootsForProgress(leatherCount, alloyCount);
        // An empty stack means the leather count is below that piece's threshold.
        if (!boots.isEmpty() && !blockEntity.isBootsClaimed()) {
            renderArmorPiece(boots, EquipmentSlot.FEET, poseStack, bufferSource, packedLight);
        }

        // Leggings (legs slot) - only if not claimed
        ItemStack leggings = getLeggingsForProgress(leatherCount, alloyCount);
        if (!leggings.isEmpty() && !blockEntity.isLeggingsClaimed()) {
            renderArmorPiece(leggings, EquipmentSlot.LEGS, poseStack, bufferSource, packedLight);
        }

        // Chestplate (chest slot) - only if not claimed
        ItemStack chestplate = getChestplateForProgress(leatherCount, alloyCount);
        if (!chestplate.isEmpty() && !blockEntity.isChestplateClaimed()) {
            renderArmorPiece(chestplate, EquipmentSlot.CHEST, poseStack, bufferSource, packedLight);

            // Arc Reactor MK I - only if placed (on chestplate)
            if (blockEntity.getArcReactor() == 1) {
                renderArcReactorMarkI(poseStack, bufferSource, packedLight);
            }
        }

        // Helmet (head slot) - only if not claimed
        ItemStack helmet = getHelmetForProgress(leatherCount, alloyCount);
        if (!helmet.isEmpty() && !blockEntity.isHelmetClaimed()) {
            renderArmorPiece(helmet, EquipmentSlot.HEAD, poseStack, bufferSource, packedLight);
        }
    }

    private void renderArmorPiece(ItemStack armorStack, EquipmentSlot slot, PoseStack poseStack,
                                  MultiBufferSource bufferSource, int packedLight) {
        // Stacks whose item is not an ArmorItem draw nothing.
        if (!(armorStack.getItem() instanceof ArmorItem armorItem)) {
            return;
        }

        // Check if it's one of our Mark I pieces
        if (isMarkIArmor(armorItem)) {
            renderCustomArmorPiece(armorStack, slot, poseStack, bufferSource, packedLight);
        } else {
            // Regular armor piece - vanilla rendering
            renderVanillaArmorPiece(armorStack, slot, poseStack, bufferSource, packedLight);
        }
    }

    private boolean isMarkIArmor(ArmorItem armorItem) {
        // Compares by identity with the registered item instances.
        return armorItem == ModItems.IRON_MAN_MARK_I_HELMET.get() ||
                armorItem == ModItems.IRON_MAN_MARK_I_CHESTPLATE.get() ||
                armorItem == ModItems.IRON_MAN_MARK_I_LEGGINGS.get() ||
                armorItem == ModItems.IRON_MAN_MARK_I_BOOTS.get();
    }

    private void renderCustomArmorPiece(ItemStack armorStack, EquipmentSlot slot, PoseStack poseStack,
                                        MultiBufferSource bufferSource, int packedLight) {
        // The cast relies on renderArmorPiece having already matched ArmorItem.
        ArmorItem armorItem = (ArmorItem) armorStack.getItem();

        HumanoidModel<LivingEntity> customModel = getCustomArmorModel(armorItem);
        if (customModel == null) {
            return;
        }

        copyModelPose(this.armorStandModel, customModel);

        poseStack.pushPose();

        // Scale based on armor piece
        if (slot == EquipmentSlot.HEAD) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0, 1.425, 0);
        }

        if(slot == EquipmentSlot.CHEST) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0, 1.5, 0);
        }

        if(slot == EquipmentSlot.LEGS) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0, 1.5, 0);
        }

        if(slot == EquipmentSlot.FEET) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0, 1.5, 0);
        }

        VertexConsumer vertexConsumer = bufferSource.getBuffer(
                RenderType.armorCutoutNoCull(getArmorTexture(armorItem, slot)));

        customModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }

    private HumanoidModel<LivingEntity> getCustomArmorModel(ArmorItem armorItem) {
        if (armorItem == ModItems.IRON_MAN_MARK_I_BOOTS.get()) {
            return this.ironManBootsModel;
        } else if (armorItem == ModItems.IRON_MAN_MARK_I_HELMET.get()) {
            return this.ironManHelmetModel;
        } else if (armorItem == ModItems.IRON_MAN_MARK_I_CHESTPLATE.get()) {
            return this.ironManChestplateModel;
        } else if (armorItem == ModItems.IRON_MAN_MARK_I_LEGGINGS.get()) {
            return this.ironManLeggingsModel;
        }
        return null;
    }

    private void renderArcReactorMarkI(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        poseStack.scale(0.5F, 0.5F, 0.5F);
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "textures/models/armor/iron_man_mark_i_layer_1.png")));

        palladiumArcReactorMarkIModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }

    private void renderVanillaArmorPiece(ItemStack armorStack, EquipmentSlot slot, PoseStack poseStack,
                                         MultiBufferSource bufferSource, int packedLight) {
        ArmorItem armorItem = (ArmorItem) armorStack.getItem();
        // Null would come only from a slot outside head, chest, legs and feet, which
        // renderArmorPieces never passes.
        ArmorStandArmorModel armorModel = getArmorModel(slot);
        if (armorModel == null) {
            return;
        }

        copyModelPose(this.armorStandModel, armorModel);
        // The outer model serves three slots, so the previous slot's parts are hidden before this
        // slot's parts are shown. Otherwise a chestplate drawn after boots would also draw leg
        // parts.
        hideAllArmorParts(armorModel);
        showArmorPart(armorModel, slot);

        poseStack.pushPose();

        // Scale based on armor slot
        if (slot == EquipmentSlot.HEAD) {
            // The two head scales compound to 0.6, and the 0.45 lift then moves 0.45 * 0.6 = 0.27
            // rack units, or 0.81 blocks downward under the -3 Y scale.
            poseStack.scale(0.75F, 0.75F, 0.75F);
            poseStack.scale(0.8F, 0.8F, 0.8F);
            poseStack.translate(0, 0.45, 0);
        }

        if(slot == EquipmentSlot.CHEST) {
            poseStack.scale(0.75F, 0.75F, 0.75F);
            poseStack.translate(0, 0.2, 0);
        }

        if(slot == EquipmentSlot.LEGS) {
            poseStack.scale(0.8F, 0.8F, 0.8F);
            poseStack.translate(0, 0.4, 0);
        }

        if(slot == EquipmentSlot.FEET) {
            poseStack.scale(0.8F, 0.8F, 0.8F);
            poseStack.translate(0, 0.4, 0);
        }

        VertexConsumer vertexConsumer = bufferSource.getBuffer(
                RenderType.armorCutoutNoCull(getArmorTexture(armorItem, slot)));

        // Leather pieces get a fixed ARGB tint through the five-argument overload, and other
        // pieces use the untinted one.
        if (isLeatherArmor(armorItem)) {
            armorModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFB56D51);
        } else {
            armorModel.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
        }

        poseStack.popPose();
    }

    private void hideAllArmorParts(ArmorStandArmorModel armorModel) {
        armorModel.head.visible = false;
        armorModel.hat.visible = false;
        armorModel.body.visible = false;
        armorModel.rightArm.visible = false;
        armorModel.leftArm.visible = false;
        armorModel.rightLeg.visible = false;
        armorModel.leftLeg.visible = false;
    }

    /**
     * Chest and legs both turn on body, so a shared model shows a torso for either. Other slots
     * leave every part hidden.
     */
    private void showArmorPart(ArmorStandArmorModel armorModel, EquipmentSlot slot) {
        switch (slot) {
            case HEAD -> {
                armorModel.head.visible = true;
                armorModel.hat.visible = true;
            }
            case CHEST -> {
                armorModel.body.visible = true;
                armorModel.rightArm.visible = true;
                armorModel.leftArm.visible = true;
            }
            case LEGS -> {
                armorModel.body.visible = true;
                armorModel.rightLeg.visible = true;
                armorModel.leftLeg.visible = true;
            }
            case FEET -> {
                armorModel.rightLeg.visible = true;
                armorModel.leftLeg.visible = true;
            }
        }
    }

    private boolean isLeatherArmor(ArmorItem armorItem) {
        return armorItem == Items.LEATHER_HELMET || armorItem == Items.LEATHER_CHESTPLATE
                || armorItem == Items.LEATHER_LEGGINGS || armorItem == Items.LEATHER_BOOTS;
    }

    /**
     * Hand and body slots fall to null.
     */
    private ArmorStandArmorModel getArmorModel(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD, CHEST, FEET -> this.outerArmorModel;
            case LEGS -> this.innerArmorModel;
            default -> null;
        };
    }

    private ResourceLocation getArmorTexture(ArmorItem armorItem, EquipmentSlot slot) {
        if (isMarkIArmor(armorItem)) {
            String layer = (slot == EquipmentSlot.LEGS) ? "layer_2" : "layer_1";
            return ResourceLocation.fromNamespaceAndPath("yeetsheroes",
                    "textures/models/armor/iron_man_mark_i_" + layer + ".png");
        } else {
            // Vanilla leather texture
            String layer = (slot == EquipmentSlot.LEGS) ? "layer_2" : "layer_1";
            return ResourceLocation.fromNamespaceAndPath("minecraft",
                    "textures/models/armor/leather_" + layer + ".png");
        }
    }

    private void copyModelPose(ArmorStandModel from, HumanoidModel<?> to) {
        to.head.copyFrom(from.head);
        // The hat takes the head's pose so the two stay together.
        to.hat.copyFrom(from.head);
        to.body.copyFrom(from.body);
        to.rightArm.copyFrom(from.rightArm);
        to.leftArm.copyFrom(from.leftArm);
        to.rightLeg.copyFrom(from.rightLeg);
        to.leftLeg.copyFrom(from.leftLeg);
    }

    // Helper methods for armor determination
    private ItemStack getHelmetForProgress(int leatherCount, int alloyCount) {
        if (leatherCount < 12) return ItemStack.EMPTY;

        int alloyNeeded = 37;
        if (alloyCount >= alloyNeeded) {
            return new ItemStack(ModItems.IRON_MAN_MARK_I_HELMET.get());
        } else {
            return new ItemStack(Items.LEATHER_HELMET);
        }
    }

    private ItemStack getChestplateForProgress(int leatherCount, int alloyCount) {
        if (leatherCount < 9) return ItemStack.EMPTY;

        int alloyNeeded = 27;
        if (alloyCount >= alloyNeeded) {
            return new ItemStack(ModItems.IRON_MAN_MARK_I_CHESTPLATE.get());
        } else {
            return new ItemStack(Items.LEATHER_CHESTPLATE);
        }
    }

    private ItemStack getLeggingsForProgress(int leatherCount, int alloyCount) {
        if (leatherCount < 6) return ItemStack.EMPTY;

        int alloyNeeded = 18;
        if (alloyCount >= alloyNeeded) {
            return new ItemStack(ModItems.IRON_MAN_MARK_I_LEGGINGS.get());
        } else {
            return new ItemStack(Items.LEATHER_LEGGINGS);
        }
    }

    private ItemStack getBootsForProgress(int leatherCount, int alloyCount) {
        if (leatherCount < 3) return ItemStack.EMPTY;

        int alloyNeeded = 9;
        if (alloyCount >= alloyNeeded) {
            return new ItemStack(ModItems.IRON_MAN_MARK_I_BOOTS.get());
        } else {
            return new ItemStack(Items.LEATHER_BOOTS);
        }
    }
}
