/*
 * Entry point that wires the mod's content and event handlers into Forge when the mod is loaded.
 * The constructor hands the mod event bus to each registry holder, attaches lifecycle listeners,
 * and subscribes handler classes to the game event bus, adding the client-only ones only on a
 * physical client. ClientModEvents listens on the mod bus for client setup, so it can register
 * screens, entity and block-entity renderers, model layers, particle providers and item tints.
 * ClientForgeEvents listens on the game bus to add an inventory button, draw first-person effects,
 * and scale players while they render; its Pre and Post handlers must stay paired so the pose
 * stack balances.
 */
package me.lanvanex.yeetsheroes;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import me.lanvanex.yeetsheroes.ability.AbilityGroupSetup;
import me.lanvanex.yeetsheroes.ability.powers.AngelMutationAbilities;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.entity.ModBlockEntities;
import me.lanvanex.yeetsheroes.block.entity.model.VitaRayChamberModel;
import me.lanvanex.yeetsheroes.block.entity.renderer.CrudeArmorRackRenderer;
import me.lanvanex.yeetsheroes.block.entity.renderer.VitaRayChamberRenderer;
import me.lanvanex.yeetsheroes.client.animation.PlayerAnimationHandler;
import me.lanvanex.yeetsheroes.client.handling.ClientClairvoyanceHandler;
import me.lanvanex.yeetsheroes.client.huds.AbilityWheel;
import me.lanvanex.yeetsheroes.client.models.RubyQuartzVisorModel;
import me.lanvanex.yeetsheroes.client.models.ironman.arc_reactors.PalladiumArcReactorMarkIModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIBootsModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIChestplateModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkIHelmetModel;
import me.lanvanex.yeetsheroes.client.models.ironman.mark_i.IronManMarkILeggingsModel;
import me.lanvanex.yeetsheroes.client.models.wings.XMenAngelModel;
import me.lanvanex.yeetsheroes.client.render.EnergyBeamLayer;
import me.lanvanex.yeetsheroes.client.render.FirstPersonPlayerRenderer;
import me.lanvanex.yeetsheroes.client.render.XMenAngelRenderer;
import me.lanvanex.yeetsheroes.entity.ModEntities;
import me.lanvanex.yeetsheroes.entity.ModVillagers;
import me.lanvanex.yeetsheroes.entity.PlayerSize;
import me.lanvanex.yeetsheroes.entity.client.CaptainAmericaShieldProjectileModel;
import me.lanvanex.yeetsheroes.entity.client.CaptainAmericaShieldProjectileRenderer;
import me.lanvanex.yeetsheroes.entity.client.InvisibleRenderer;
import me.lanvanex.yeetsheroes.entity.client.MissileProjectileModel;
import me.lanvanex.yeetsheroes.entity.client.MissileProjectileRenderer;
import me.lanvanex.yeetsheroes.entity.client.ModModelLayers;
import me.lanvanex.yeetsheroes.entity.client.custom.PolygonEntityRenderer;
import me.lanvanex.yeetsheroes.event.PlayerEventHandler;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.fluid.custom.PotionFluidTypes;
import me.lanvanex.yeetsheroes.item.ModCreativeModeTabs;
import me.lanvanex.yeetsheroes.item.ModDataComponentTypes;
import me.lanvanex.yeetsheroes.item.ModItemProperties;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.InjectionItem;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.particle.FlamethrowerParticles;
import me.lanvanex.yeetsheroes.particle.ModParticles;
import me.lanvanex.yeetsheroes.recipe.ModRecipes;
import me.lanvanex.yeetsheroes.screen.ModMenuTypes;
import me.lanvanex.yeetsheroes.screen.custom.AbilityManagerScreen;
import me.lanvanex.yeetsheroes.screen.custom.CrucibleFurnaceScreen;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticEventHandler;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticScreen;
import me.lanvanex.yeetsheroes.screen.custom.ElectroplaterScreen;
import me.lanvanex.yeetsheroes.screen.custom.GeneratorScreen;
import me.lanvanex.yeetsheroes.screen.custom.IronManMarkIRefuelScreen;
import me.lanvanex.yeetsheroes.screen.custom.MicrofluidizerScreen;
import me.lanvanex.yeetsheroes.screen.custom.PolymerReactorScreen;
import me.lanvanex.yeetsheroes.screen.custom.RecyclerScreen;
import me.lanvanex.yeetsheroes.screen.custom.VacuumChamberScreen;
import me.lanvanex.yeetsheroes.worldgen.ModPlacementModifierTypes;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Forge builds one instance of this class for the id in MOD_ID, so the constructor runs once at
 * load time, before any setup event fires.
 */
@Mod(HeroMod.MOD_ID)
public class HeroMod {
	// Define mod id in a common place for everything to reference
	public static final String MOD_ID = "yeetsheroes";
	// Directly reference a slf4j logger
	public static final Logger LOGGER = LogUtils.getLogger();

	public HeroMod() {

		// The mod bus carries lifecycle and registration events, while MinecraftForge.EVENT_BUS
		// carries in-game events; the two are registered separately below.
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

		modEventBus.addListener(this::commonSetup);

		// Registering the instance subscribes only its non-static @SubscribeEvent methods, here
		// onServerStarting; the static nested classes are registered as classes further down.
		MinecraftForge.EVENT_BUS.register(this);

		// Each holder receives the mod bus now, during construction, so its entries are in place
		// before the registry events that bus will later fire.
		ModCreativeModeTabs.register(modEventBus);
		ModItems.register(modEventBus);
		ModBlocks.register(modEventBus);
		ModDataComponentTypes.register(modEventBus);
		ModBlockEntities.register(modEventBus);
		ModEntities.register(modEventBus);
		ModMenuTypes.register(modEventBus);
		ModRecipes.register(modEventBus);
		ModParticles.register(modEventBus);
		ModPlacementModifierTypes.register(modEventBus);
		ModFluids.register(modEventBus);
		ModVillagers.register(modEventBus);

		HeroModNetworkHandler.register();

		modEventBus.addListener(this::addCreative);

		// These classes load client rendering and GUI types, and ClientForgeEvents is marked
		// @OnlyIn(Dist.CLIENT), so they are registered only when running on the client
		// distribution. Passing a Class subscribes its static @SubscribeEvent methods.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			modEventBus.register(ClientModEvents.class);
			MinecraftForge.EVENT_BUS.register(ClientForgeEvents.class);
			MinecraftForge.EVENT_BUS.register(AbilityWheel.class);
			MinecraftForge.EVENT_BUS.register(ClientClairvoyanceHandler.class);
		}

		// These three handlers are registered on both client and server, unlike the block above.
		MinecraftForge.EVENT_BUS.register(CyberneticEventHandler.class);
		MinecraftForge.EVENT_BUS.register(PlayerEventHandler.class);
		MinecraftForge.EVENT_BUS.register(PlayerSize.class);
	}

	private void commonSetup(final FMLCommonSetupEvent event) {
		// enqueueWork defers the ability group setup to the main thread after the parallel setup
		// phase, rather than running it on whatever thread delivers this event.
		event.enqueueWork(AbilityGroupSetup::registerAllAbilityGroups);
	}

	/**
	 * Attached to the mod bus in the constructor but does nothing with the event.
	 */
	private void addCreative(BuildCreativeModeTabContentsEvent event) {
	}

	@SubscribeEvent
	public void onServerStarting(ServerStartingEvent event) {
	}

	public static class ClientModEvents {

		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			// Screen and renderer registration is queued onto the main thread for the same reason
			// as in commonSetup; each ifPresent skips an entry whose registry object is not
			// present instead of throwing.
			event.enqueueWork(() -> {
				ModMenuTypes.RECYCLER_MENU.ifPresent(type -> MenuScreens.register(type, RecyclerScreen::new));
				ModMenuTypes.IRON_MAN_MARK_I_REFUEL_MENU.ifPresent(type -> MenuScreens.register(type, IronManMarkIRefuelScreen::new));
				ModMenuTypes.CRUCIBLE_FURNACE_MENU.ifPresent(type -> MenuScreens.register(type, CrucibleFurnaceScreen::new));
				ModMenuTypes.GENERATOR_MENU.ifPresent(type -> MenuScreens.register(type, GeneratorScreen::new));
				ModMenuTypes.MICROFLUIDIZER_MENU.ifPresent(type -> MenuScreens.register(type, MicrofluidizerScreen::new));
				ModMenuTypes.ELECTROPLATER_MENU.ifPresent(type -> MenuScreens.register(type, ElectroplaterScreen::new));
				ModMenuTypes.CYBERNETIC_MENU.ifPresent(type -> MenuScreens.register(type, CyberneticScreen::new));
				ModMenuTypes.VACUUM_CHAMBER_MENU.ifPresent(type -> MenuScreens.register(type, VacuumChamberScreen::new));
				ModMenuTypes.POLYMER_REACTOR_MENU.ifPresent(type -> MenuScreens.register(type, PolymerReactorScreen::new));

				ModEntities.MISSILE.ifPresent(type -> EntityRenderers.register(type, MissileProjectileRenderer::new));
				ModEntities.CAPTAIN_AMERICA_SHIELD.ifPresent(type -> EntityRenderers.register(type, CaptainAmericaShieldProjectileRenderer::new));
				ModEntities.SEAT.ifPresent(seatEntityModRegistryObject -> EntityRenderers.register(seatEntityModRegistryObject, InvisibleRenderer::new));

				ModItemProperties.addCustomItemProperties();
			});
		}

		@SubscribeEvent
		public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
			EntityModelSet entityModels = event.getEntityModels();

			// Runs once per player skin model (for example wide and slim), each with its own
			// PlayerRenderer, so layers and the swapped model are applied to every variant.
			for (PlayerSkin.Model model : event.getSkins()) {
				PlayerRenderer playerRenderer = event.getPlayerSkin(model);

				// The wing model is baked from XMenAngelModel.LAYER_LOCATION, which only works
				// because onRegisterLayerDefinitions registers that location.
				playerRenderer.addLayer(new XMenAngelRenderer(playerRenderer, new XMenAngelModel(entityModels.bakeLayer(XMenAngelModel.LAYER_LOCATION))));
				playerRenderer.addLayer(new EnergyBeamLayer(playerRenderer));

				// Swap the renderer's player model for the animated one via reflection
				boolean slim = model == PlayerSkin.Model.SLIM;
				// The slim skin has narrower arms, so the baked part must match the renderer's
				// skin type or the arms would be misdrawn.
				ModelPart modelPart = entityModels.bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER);
				try {
					// The renderer's model is replaced by looking up the field named "model" on
					// LivingEntityRenderer; if the lookup or the write fails, the stack trace is
					// printed and that renderer keeps its existing model while the layers added
					// above remain.
					Field modelField = LivingEntityRenderer.class.getDeclaredField("model");
					modelField.setAccessible(true);
					modelField.set(playerRenderer, new PlayerAnimationHandler<>(modelPart, slim));
				} catch (NoSuchFieldException | IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		@SubscribeEvent
		public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
			// Every location baked elsewhere through bakeLayer needs its definition registered
			// here first, or baking that layer fails.
			event.registerLayerDefinition(PalladiumArcReactorMarkIModel.LAYER_LOCATION, PalladiumArcReactorMarkIModel::createBodyLayer);

			event.registerLayerDefinition(IronManMarkIHelmetModel.LAYER_LOCATION, IronManMarkIHelmetModel::createBodyLayer);
			event.registerLayerDefinition(IronManMarkIChestplateModel.LAYER_LOCATION, IronManMarkIChestplateModel::createBodyLayer);
			event.registerLayerDefinition(IronManMarkILeggingsModel.LAYER_LOCATION, IronManMarkILeggingsModel::createBodyLayer);
			event.registerLayerDefinition(IronManMarkIBootsModel.LAYER_LOCATION, IronManMarkIBootsModel::createBodyLayer);

			event.registerLayerDefinition(XMenAngelModel.LAYER_LOCATION, XMenAngelModel::createBodyLayer);

			event.registerLayerDefinition(RubyQuartzVisorModel.LAYER_LOCATION, RubyQuartzVisorModel::createBodyLayer);

			event.registerLayerDefinition(ModModelLayers.MISSILE, MissileProjectileModel::createBodyLayer);
			event.registerLayerDefinition(ModModelLayers.CAPTAIN_AMERICA_SHIELD, CaptainAmericaShieldProjectileModel::createBodyLayer);

			event.registerLayerDefinition(VitaRayChamberModel.LAYER_LOCATION, VitaRayChamberModel::createBodyLayer);
		}

		@SubscribeEvent
		public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
			// get() is called directly, which relies on these block entity and entity types
			// already being registered when the RegisterRenderers event fires.
			event.registerBlockEntityRenderer(ModBlockEntities.CRUDE_ARMOR_RACK_BE.get(), CrudeArmorRackRenderer::new);

			event.registerBlockEntityRenderer(ModBlockEntities.VITA_RAY_CHAMBER_BE.get(), VitaRayChamberRenderer::new);

			// The sonic shriek entity uses the generic polygon renderer with one fixed texture
			// under this mod's namespace.
			event.registerEntityRenderer(ModEntities.SONIC_SHRIEK.get(), (ctx) ->
					new PolygonEntityRenderer<>(ctx,
							ResourceLocation.fromNamespaceAndPath(MOD_ID, "textures/entity/custom_renderer.png")));
		}

		@SubscribeEvent
		public static void registerParticleProvider(RegisterParticleProvidersEvent event) {
			// registerSpriteSet lets the provider receive the sprite set loaded for the
			// flamethrower particle type.
			event.registerSpriteSet(
					ModParticles.FLAMETHROWER_PARTICLES.get(),
					FlamethrowerParticles.Provider::new
			);
		}

		@SubscribeEvent
		public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
			// Tint layer 1 takes colors[0] and layer 2 takes colors[1], so getGroupColors must
			// return at least two entries; any other layer gets -1, which leaves it untinted. An
			// injection with no group id falls back to group -1, so a stack without a group is
			// still coloured.
			event.register((stack, tintIndex) -> {
				Integer groupId = InjectionItem.getGroupId(stack);
				int[] colors = InjectionItem.getGroupColors(groupId != null ? groupId : -1);
				return tintIndex == 1 ? colors[0] : tintIndex == 2 ? colors[1] : -1;
			}, ModItems.INJECTION.get());

			event.register((stack, tintIndex) -> {
				// Only layer 1 of the potion bucket is tinted with the stored potion colour; the
				// bucket layer keeps -1.
				return tintIndex == 1 ? PotionFluidTypes.getPotionColorFromStack(stack) : -1;
			}, ModItems.POTION_BUCKET.get());
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static class ClientForgeEvents {
		@SubscribeEvent
		public static void onScreenInit(ScreenEvent.Init.Post event) {
			// The pattern match restricts the button to the survival inventory screen; other
			// screens are left unchanged.
			if (event.getScreen() instanceof InventoryScreen screen) {
				// The button is 98 wide, so subtracting 49 from half the width centres it: on a
				// 320-wide screen x is 160 - 49 = 111 and the button spans 111 to 209.
				int x = screen.width / 2 - 49;
				int y = 10;
				Button abilityButton = Button.builder(
						Component.translatable("screen.yeetsheroes.ability_manager"),
						button -> {
							// The ability manager opens for the client's own player, taken from
							// the screen's Minecraft instance when the button is pressed.
							screen.getMinecraft().setScreen(new AbilityManagerScreen(screen.getMinecraft().player));
						}).bounds(x, y, 98, 20).build();

				event.addListener(abilityButton);
			}
		}

		// Render first-person effects after entities
		@SubscribeEvent
		public static void onRenderLevel(RenderLevelStageEvent event) {
			// This event fires for several stages each frame, so everything except the stage after
			// entities is ignored to draw the effect only once.
			if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
				return;
			}
			// The predicate limits first-person drawing to EnergyBeamLayer layers, so other layers
			// on the player are not redrawn in first person.
			FirstPersonPlayerRenderer.renderIfFirstPerson(
					event.getPartialTick(),
					renderLayer -> renderLayer instanceof EnergyBeamLayer
			);
		}

		@SubscribeEvent
		public static void onRenderLivingPre(RenderLivingEvent.Pre<LivingEntity, EntityModel<LivingEntity>> event) {
			if (event.getEntity() instanceof Player player) {
				// Scale starts at 1 and becomes 1.5 while the player's UUID is in glidingQueue;
				// for example a gliding player is drawn at 1.5 times size on all three axes.
				float scale = 1f;

				if (AngelMutationAbilities.glidingQueue.contains(player.getUUID()))
					scale += 0.5f;

				// Apply a scale
				event.getPoseStack().pushPose();
				event.getPoseStack().scale(scale, scale, scale);
			}
		}

		@SubscribeEvent
		public static void onRenderLivingPost(RenderLivingEvent.Post<LivingEntity, EntityModel<LivingEntity>> event) {
			// The same Player check as in onRenderLivingPre keeps pops matched to pushes, so
			// non-player entities never pop a pose they did not push.
			if (event.getEntity() instanceof Player) {
				// Undo the scaling
				event.getPoseStack().popPose();
			}
		}
	}
}
