/*
 * Drives the server side (placing blocks, filling menus, starting animations and beams, writing
 * persistent data) and checks what the client then draws. It checks four kinds of output: render
 * types that received geometry (through drawn), strings and blits from mc.renderFrame, item tint
 * colours, and widget narration. boot removes the player's first-join genes, so the only active
 * groups are the ones the tests install as cybernetics. restore puts those genes back after all
 * tests. All tests share one server player and one Minecraft client, and reset clears cybernetic
 * storage, disabled abilities, the open screen and the camera mode after each test.
 */
package me.lanvanex.yeetsheroes.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.ability.DisabledAbilityManager;
import me.lanvanex.yeetsheroes.ability.powers.EyeBeamAbility;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.custom.CrudeArmorRack;
import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.entity.custom.CrudeArmorRackBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.MicrofluidizerBlockEntity;
import me.lanvanex.yeetsheroes.block.entity.custom.VitaRayChamberBlockEntity;
import me.lanvanex.yeetsheroes.client.animation.ClientPlayerAnimationManager;
import me.lanvanex.yeetsheroes.client.animation.PlayerAnimationHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientEnergyBeamHandler;
import me.lanvanex.yeetsheroes.client.huds.AbilityWheel;
import me.lanvanex.yeetsheroes.client.render.EnergyBeamLayer;
import me.lanvanex.yeetsheroes.client.render.XMenAngelRenderer;
import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.BatteryItem;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager;
import me.lanvanex.yeetsheroes.network.ServerPlayerAnimationManager.AnimationType;
import me.lanvanex.yeetsheroes.particle.FlamethrowerParticles;
import me.lanvanex.yeetsheroes.particle.ModParticles;
import me.lanvanex.yeetsheroes.screen.custom.AbilityManagerScreen;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerScreen;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the client draws from the state the server and the block entities give it. */
class ClientDrawingTest {
    static final Minecraft mc = Minecraft.getInstance();
    /**
     * Base coordinates for placed blocks, which sit at offsets of 0, 20 and 30 on x so the blocks
     * from different tests do not overlap.
     */
    static final int X = 11000, Z = 11000;

    /**
     * A copy of the player's persistent data taken at boot, used only to put the genes back in
     * restore.
     */
    static CompoundTag genes;

    @BeforeAll
    static void boot() { // without the player's random first-join genes, so the groups are those installed here
        Start.boot();
        // The copy is taken before the removal, so the original genes survive for restore.
        genes = p().getPersistentData().copy();
        p().getPersistentData().remove("YeetsHeroesGeneticAbilities");
    }

    @AfterAll
    static void restore() {
        // Writes the tag back only if the player had genes at boot.
        if (genes.contains("YeetsHeroesGeneticAbilities")) p().getPersistentData().put("YeetsHeroesGeneticAbilities", genes.get("YeetsHeroesGeneticAbilities"));
        Start.tick(1);
    }

    static ServerPlayer p() {
        return Start.loader.localPlayer();
    }

    @AfterEach
    void reset() {
        p().getPersistentData().remove("YeetsHeroesCyberneticStorage");
        DisabledAbilityManager.getDisabledAbilities(p()).clear();
        mc.setScreen(null);
        // Some tests switch to third person, so each test starts again from first person.
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        Start.tick(2);
    }

    /** Render types the drawing asked for (their names carry the texture). */
    static List<String> drawn(Consumer<MultiBufferSource.BufferSource> draw) {
        // Ending the batch first flushes pending geometry, so the snapshot taken next holds only
        // draws made before this call.
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        buffers.endBatch();
        var before = buffers.getDrawnTypes();
        draw.accept(buffers); // other handlers may end the batch on the way (the clairvoyance outlines do)
        buffers.endBatch();
        // Keeps each render type whose entry differs from the snapshot. A type missing from the
        // snapshot gives null there, so every newly used type counts as drawn.
        return buffers.getDrawnTypes().entrySet().stream().filter(e -> !e.getValue().equals(before.get(e.getKey())))
                .map(e -> e.getKey().toString()).toList();
    }

    /**
     * A plain substring match, because a render type's name contains its texture path.
     */
    static boolean has(List<String> types, String texture) {
        return types.stream().anyMatch(t -> t.contains(texture));
    }

    static void install(Item... items) {
        // Fills a 15-slot list from slot 0, one stack per item; more than 15 items would make set
        // throw. The list is saved under the cybernetic storage key, and two ticks let the server
        // pick it up and sync it.
        NonNullList<ItemStack> list = NonNullList.withSize(15, ItemStack.EMPTY);
        for (int i = 0; i < items.length; i++) list.set(i, new ItemStack(items[i]));
        p().getPersistentData().put("YeetsHeroesCyberneticStorage", ContainerHelper.saveAllItems(new CompoundTag(), list, p().registryAccess()));
        Start.tick(2);
    }

    static List<String> narration(AbstractWidget w) {
        List<String> said = new ArrayList<>();
        // Gathers the text of every narration entry the widget reports, ignoring the narration
        // type.
        w.updateNarration((type, text) -> said.add(text.getString()));
        return said;
    }

    @Test
    void menuOpensItsScreenWhichDrawsLabelsProgressEnergyAndFluid() {
        // Every menu type in the mod's namespace must have a client screen registered.
        BuiltInRegistries.MENU.keySet().stream().filter(id -> id.getNamespace().equals("yeetsheroes"))
                .forEach(id -> assertTrue(MenuScreens.isRegistered(BuiltInRegistries.MENU.get(id)), id + " has a screen"));
        BlockPos pos = new BlockPos(X, 64, Z);
        // The stone gives the microfluidizer a surface to be placed on.
        Start.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        ServerPlayer p = p();
        p.getInventory().selected = 8;
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.MICROFLUIDIZER.get()));
        // Clicks the top face of the stone at pos.below(), so the block is placed at pos.
        p.gameMode.useItemOn(p, Start.level, p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos.below(), false));
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // An empty-hand use on the placed block opens its menu, and the client must then show a
        // MicrofluidizerScreen.
        p.gameMode.useItemOn(p, Start.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        MicrofluidizerScreen screen = assertInstanceOf(MicrofluidizerScreen.class, mc.screen);
        MicrofluidizerBlockEntity be = (MicrofluidizerBlockEntity) Start.level.getBlockEntity(pos);
        List<ItemStack> in = List.of(BatteryItem.createFullBattery(), new ItemStack(Items.WATER_BUCKET));
        // Menu slots 36 and 37 receive the full battery and the water bucket. One tick passes
        // before slot 37 is overwritten with redstone and slot 38 gets copper.
        for (int i = 0; i < in.size(); i++) p.containerMenu.slots.get(36 + i).set(in.get(i));
        Start.tick(1);
        p.containerMenu.slots.get(37).set(new ItemStack(Items.REDSTONE));
        p.containerMenu.slots.get(38).set(new ItemStack(Items.COPPER_INGOT));
        // Forty ticks give the machine time to start crafting before the screen is drawn.
        Start.tick(40);
        // Centres a 176×166 GUI. Worked numbers: on a 320×240 screen, left is 72 and top is 37.
        int left = (screen.width - 176) / 2, top = (screen.height - 166) / 2;
        // Draws the frame with the point at left+10, top+20 inside the GUI, and the strings then
        // checked include the tank's fluid readout.
        GuiGraphics tank = mc.renderFrame(left + 10, top + 20, 0);
        List<String> s = tank.getDrawnStrings();
        assertTrue(s.containsAll(List.of(be.getDisplayName().getString(), Component.translatable("container.inventory").getString())), s.toString());
        assertTrue(s.contains(be.getFluidStored() + " / " + be.getFluidCapacity() + " mB"), s.toString());
        assertTrue(be.isCrafting());
        // The progress blit's width must equal the block entity's progress scaled to 24 pixels,
        // and it must be positive while crafting.
        assertTrue(tank.blits.stream().anyMatch(b -> b.texture().getPath().endsWith("burn_progress") && b.width() == be.getScaledProgress(24) && b.width() > 0));
        // A frame drawn with the point at left+158, top+30 shows the energy readout instead.
        assertTrue(mc.renderFrame(left + 158, top + 30, 0).getDrawnStrings().contains(be.getEnergyStored() + " / " + be.getEnergyStoredMax() + " FE"));
        mc.setScreen(null);
        // Closes the client screen and the server-side container alike.
        p.closeContainer();
    }

    @Test
    void blockEntityAndEntityRenderersDrawTheirSubjects() {
        BlockPos rackPos = new BlockPos(X + 20, 64, Z);
        // The rack block is set to its bottom-left part.
        Start.level.setBlockAndUpdate(rackPos, ModBlocks.CRUDE_ARMOR_RACK.get().defaultBlockState()
                .setValue(CrudeArmorRack.PART, CrudeArmorRack.MultiblockPart.BOTTOM_LEFT));
        CrudeArmorRackBlockEntity rack = (CrudeArmorRackBlockEntity) Start.level.getBlockEntity(rackPos);
        for (int i = 0; i < 6; i++) rack.incrementLeatherCount();
        for (int i = 0; i < 9; i++) rack.incrementAlloyCount();
        // 6 leather, 9 alloy: Mark I boots (custom model, layer 1) and leather leggings (vanilla model, layer 2), no chestplate
        List<String> rackDrawn = drawn(b -> mc.getBlockEntityRenderDispatcher().render(rack, 0, new PoseStack(), b));
        assertTrue(has(rackDrawn, "armorstand/wood.png") && has(rackDrawn, "iron_man_mark_i_layer_1") && has(rackDrawn, "leather_layer_2"), rackDrawn.toString());
        assertFalse(has(rackDrawn, "leather_layer_1"), rackDrawn.toString());
        // Marking the boots as claimed removes them from what the rack draws.
        rack.setBootsClaimed(true); // a claimed piece leaves the rack
        assertFalse(has(drawn(b -> mc.getBlockEntityRenderDispatcher().render(rack, 0, new PoseStack(), b)), "iron_man_mark_i_layer_1"));

        BlockPos chamberPos = new BlockPos(X + 30, 64, Z);
        // The chamber is placed in its complete state, so its model is drawn.
        Start.level.setBlockAndUpdate(chamberPos, ModBlocks.VITA_RAY_CHAMBER.get().defaultBlockState().setValue(VitaRayChamber.COMPLETE, true));
        VitaRayChamberBlockEntity chamber = (VitaRayChamberBlockEntity) Start.level.getBlockEntity(chamberPos);
        List<String> chamberDrawn = drawn(b -> mc.getBlockEntityRenderDispatcher().render(chamber, 0, new PoseStack(), b));
        assertTrue(has(chamberDrawn, "vita_ray_chamber.png"), chamberDrawn.toString());
        Start.level.setBlockAndUpdate(chamberPos, Start.level.getBlockState(chamberPos).setValue(VitaRayChamber.PART, VitaRayChamber.MultiblockPart.values()[1]));
        // With the part switched to the second enum value, the chamber's renderer draws nothing at
        // all.
        assertEquals(List.of(), drawn(b -> mc.getBlockEntityRenderDispatcher().render(Start.level.getBlockEntity(chamberPos), 0, new PoseStack(), b)));

        // The seat must draw nothing, while each of the other three entities must draw its own
        // texture.
        for (var type : List.of(ModEntities.MISSILE, ModEntities.CAPTAIN_AMERICA_SHIELD, ModEntities.SONIC_SHRIEK, ModEntities.SEAT)) {
            Entity e = type.get().create(Start.level);
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> r = (EntityRenderer<Entity>) mc.getEntityRenderDispatcher().getRenderers().get(type.get());
            assertNotNull(r, type.getId().toString());
            // 0xF000F0 is full block and sky light.
            List<String> d = drawn(b -> r.render(e, 0, 0, new PoseStack(), b, 0xF000F0));
            if (type == ModEntities.SEAT) assertEquals(List.of(), d);
            else assertTrue(has(d, r.getTextureLocation(e).getPath()), type.getId() + " " + d);
        }
    }

    @Test
    void injectionTintIsItsGroupColourPotionBucketAndFlameParticles() {
        ItemStack injection = InjectionItem.withGroupId(12);
        int[] colours = InjectionItem.getGroupColors(12);
        // Layer 0 is untinted (-1), and layers 1 and 2 take group 12's two colours.
        assertEquals(List.of(-1, colours[0], colours[1]), List.of(mc.getItemColors().getColor(injection, 0),
                mc.getItemColors().getColor(injection, 1), mc.getItemColors().getColor(injection, 2)));
        // An injection with no group on layer 1, and unknown group 99 on layer 2, each give a
        // fixed fallback value.
        assertEquals(List.of(-65316, -16711679), List.of(mc.getItemColors().getColor(new ItemStack(ModItems.INJECTION.get()), 1),
                mc.getItemColors().getColor(InjectionItem.withGroupId(99), 2)));
        ItemStack bucket = new ItemStack(ModItems.POTION_BUCKET.get());
        // An empty potion bucket has a default tint on layer 1, which changes once it holds a
        // healing potion. Layer 0 stays untinted.
        assertEquals(0xFF8B00FF, mc.getItemColors().getColor(bucket, 1));
        bucket.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.HEALING));
        assertNotEquals(0xFF8B00FF, mc.getItemColors().getColor(bucket, 1));
        assertEquals(-1, mc.getItemColors().getColor(bucket, 0));

        FlamethrowerParticles flame = assertInstanceOf(FlamethrowerParticles.class,
                mc.getParticleEngine().createParticle(ModParticles.FLAMETHROWER_PARTICLES.get(), 0, 70, 0, 0.5, 0, 0));
        float size = flame.getQuadSize(0);
        for (int i = 0; i < 5; i++) mc.getParticleEngine().tick();
        // The quad grows over five ticks, and 20 more ticks later the particle has left the
        // engine.
        assertTrue(flame.getQuadSize(0) > size);
        for (int i = 0; i < 20; i++) mc.getParticleEngine().tick();
        assertFalse(mc.getParticleEngine().getParticles().contains(flame));
    }

    @Test
    void layersAndAnimatedModelDrawWhatTheServerSynced() throws InterruptedException {
        for (var renderer : mc.getEntityRenderDispatcher().getSkinMap().values()) {
            LivingEntityRenderer<?, ?> living = (LivingEntityRenderer<?, ?>) renderer;
            assertInstanceOf(PlayerAnimationHandler.class, living.getModel());
            // Each player skin renderer uses the animated model and carries the wing layer and the
            // beam layer, two layers in total.
            assertEquals(2, living.getLayers().stream().filter(l -> l instanceof XMenAngelRenderer || l instanceof EnergyBeamLayer).count());
        }
        // Third person is needed so the local player is drawn at all.
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        PlayerRenderer renderer = (PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(mc.player);
        Consumer<MultiBufferSource.BufferSource> player = b -> renderer.render(mc.player, 0, 0, new PoseStack(), b, 0xF000F0);
        assertFalse(has(drawn(player), "xmen_angel_wings"));
        ServerPlayerAnimationManager.startAnimation(p(), AnimationType.GLIDING);
        // One tick lets the server send the animation state to the client.
        Start.tick(1);
        assertTrue(ClientPlayerAnimationManager.isPlayerAnimationActive(mc.player, AnimationType.GLIDING));
        assertTrue(has(drawn(player), "xmen_angel_wings"));
        ServerPlayerAnimationManager.stopAnimation(p(), AnimationType.GLIDING);
        Start.tick(1);
        assertFalse(has(drawn(player), "xmen_angel_wings"));

        // the arm lift the server started poses the animated model's arm
        var model = (PlayerAnimationHandler<?>) renderer.getModel();
        // Drawing once first records the arm's rest pose.
        drawn(player);
        float rest = model.rightArm.xRot;
        ServerPlayerAnimationManager.startAnimation(p(), AnimationType.RIGHT_ARM_LIFT);
        Start.tick(1);
        // The animation runs on client wall time, and 120 ms is longer than 1/12 s, which is about
        // 83 ms.
        Thread.sleep(120); // the lift takes 1/12 s of client time
        drawn(player);
        // The 1.2 radian threshold is about 69 degrees.
        assertTrue(model.rightArm.xRot < rest - 1.2f, rest + " -> " + model.rightArm.xRot); // about 88 degrees up
        ServerPlayerAnimationManager.stopAnimation(p(), AnimationType.RIGHT_ARM_LIFT);
        Start.tick(1);

        startBeam();
        assertTrue(has(drawn(player), "custom_renderer.png"));
        EyeBeamAbility.stopBeam(p(), "t11");
        Start.tick(2);
        // Two ticks after stopping beam t11 on the server, the client no longer holds it.
        assertFalse(ClientEnergyBeamHandler.hasBeam(mc.player));
    }

    static void startBeam() {
        // Starts eye beam t11 on the server with a single keyframe, ticks three times, and
        // requires the client to hold the beam.
        EyeBeamAbility.startBeam(p(), "t11", Vec3.ZERO, 20, 0.1f, 0.05f, 0, 5,
                new PhaseKeyframe[]{new PhaseKeyframe(0f, 0.4f, 0.4f, 1f, new int[]{0x80D91414}, new float[0])});
        Start.tick(3);
        assertTrue(ClientEnergyBeamHandler.hasBeam(mc.player));
    }

    @Test
    void hudDrawsTheSyncedGroupsAbilities() {
        install(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        // The two installed cybernetics make groups 8 and 13 the active groups.
        assertEquals(Set.of(8, 13), AbilityWheel.getClientActiveAbilities());
        int group = AbilityWheel.getActiveGroupId();
        var configs = AbilityPacketHandler.getAbilityConfigsForGroup(group);
        GuiGraphics hud = mc.renderFrame(0, 0, 0);
        // With two groups active, the HUD shows the active group's position as 1/2 or 2/2.
        assertTrue(hud.getDrawnStrings().stream().anyMatch(t -> t.matches("[12]/2")), hud.getDrawnStrings().toString());
        // The HUD's item icons must be the active group's configured icons, in the same order.
        assertEquals(configs.stream().map(c -> c.icon.getItem()).toList(), hud.getRenderedItems().stream().map(ItemStack::getItem).toList());
        // With a chat screen open, the HUD also draws the names of the abilities.
        mc.setScreen(new ChatScreen(""));
        List<String> s = mc.renderFrame(0, 0, 0).getDrawnStrings();
        assertTrue(s.containsAll(configs.stream().map(c -> c.name).toList()), s.toString());
    }

    @Test
    void managerScreenDrawsGroupsAndTheirStates() {
        install(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        // Disabling one ability of group 13 turns that group's state to Mixed, while group 8 stays
        // Enabled.
        DisabledAbilityManager.getDisabledAbilities(p()).add("group_13_ability_1");
        mc.setScreen(new AbilityManagerScreen(mc.player));
        Start.tick(1);
        AbilityManagerScreen screen = (AbilityManagerScreen) mc.screen;
        List<String> s = mc.renderFrame(0, 0, 0).getDrawnStrings();
        assertTrue(s.containsAll(List.of("Ability Manager", "Kiroshi Clairvoyant Optics", "Militech Apogee Sandevistan")), s.toString());
        List<String> states = screen.children().stream().filter(c -> c instanceof AbstractWidget).flatMap(c -> narration((AbstractWidget) c).stream())
                .filter(n -> n.matches("Enabled|Disabled|Mixed")).toList();
        // Only narrations that are exactly Enabled, Disabled or Mixed are kept, in widget order.
        assertEquals(List.of("Enabled", "Mixed"), states);
    }

    @Test
    void firstPersonPassDrawsOnlyTheOwnBeams() {
        ServerPlayerAnimationManager.startAnimation(p(), AnimationType.GLIDING);
        startBeam();
        // A first-person level pass draws the player's own beam but not their wings.
        List<String> firstPerson = drawn(b -> mc.renderLevel(0));
        assertTrue(has(firstPerson, "custom_renderer.png"), firstPerson.toString());
        assertFalse(has(firstPerson, "xmen_angel_wings"), firstPerson.toString());
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // In third person, the beam is no longer part of the level pass.
        assertFalse(has(drawn(b -> mc.renderLevel(0)), "custom_renderer.png"));
        ServerPlayerAnimationManager.stopAnimation(p(), AnimationType.GLIDING);
        // reset does not stop animations or beams, so this test stops its own.
        EyeBeamAbility.stopBeam(p(), "t11");
    }
}
