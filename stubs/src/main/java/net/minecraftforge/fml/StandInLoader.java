// Stand-in for Forge's mod loading (Forge is not served here): plays the loader's part for one mod in one process.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.JeiStandIn;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.StandInClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

/**
 * What Forge does for a mod, in one process with dist CLIENT:
 * loadMod: construct the @Mod class with its own mod bus; register the @Mod.EventBusSubscriber classes found among the
 * mod's compiled classes on the MOD or FORGE bus (for Dist.CLIENT); fire RegisterEvent per registry (blocks, fluids,
 * items, then the rest); FMLCommonSetupEvent; FMLClientSetupEvent; the client registration events
 * (StandInClient.fireRegistrationEvents); BuildCreativeModeTabContentsEvent per creative tab.
 * startServer: integrated server with one level; RegisterCommandsEvent, VillagerTradesEvent per profession,
 * ServerStartingEvent, ServerStartedEvent. login: one player logs in and the client joins. runJei: the @JeiPlugin.
 * runData: a data run into a folder (GatherDataEvent with the client and/or server providers, then they write). tick: one server tick then one client tick.
 */
public final class StandInLoader {
    private final Class<?> modClass;
    private final String modId;
    private final FMLJavaModLoadingContext context;
    private final List<Class<?>> modBusSubscribers = new ArrayList<>();
    private final List<Class<?>> forgeBusSubscribers = new ArrayList<>();
    private final List<Class<?>> jeiPluginClasses = new ArrayList<>();
    private final List<ResourceKey<? extends Registry<?>>> registrationOrder = new ArrayList<>();
    private final Map<ResourceKey<CreativeModeTab>, BuildCreativeModeTabContentsEvent> creativeTabContents = new LinkedHashMap<>();
    private final Map<VillagerProfession, Int2ObjectMap<List<VillagerTrades.ItemListing>>> villagerTrades = new LinkedHashMap<>();
    private final List<String> warnings = new ArrayList<>();
    private MinecraftServer server;
    private UUID localPlayerId;
    private JeiStandIn jei;

    private StandInLoader(Class<?> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod");
        this.modClass = modClass;
        this.modId = mod.value();
        this.context = new FMLJavaModLoadingContext(modId);
    }

    // ---------------------------------------------------------------- mod loading

    /** Constructs and sets up the mod: construction, subscribers, registration, setup and client registration events. */
    public static StandInLoader loadMod(Class<?> modClass) {
        StandInLoader loader = new StandInLoader(modClass);
        loader.construct();
        loader.registerSubscribers();
        loader.fireRegistration();
        loader.fireSetup();
        return loader;
    }

    private void construct() {
        FMLEnvironment.dist = Dist.CLIENT;
        Bootstrap.bootStrap(); // vanilla content first, as the game does before mods load
        FMLJavaModLoadingContext.setCurrent(context);
        try {
            Constructor<?> withContext = findConstructor(modClass, FMLJavaModLoadingContext.class);
            if (withContext != null) {
                withContext.newInstance(context);
            } else {
                Constructor<?> plain = modClass.getDeclaredConstructor();
                plain.setAccessible(true);
                plain.newInstance();
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static Constructor<?> findConstructor(Class<?> type, Class<?> param) {
        try {
            Constructor<?> c = type.getDeclaredConstructor(param);
            c.setAccessible(true);
            return c;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Forge's annotation scan: the mod's own compiled classes, under the @Mod class's package. */
    private void registerSubscribers() {
        for (String name : scanClassNames()) {
            Class<?> c;
            try {
                c = Class.forName(name, false, modClass.getClassLoader());
            } catch (Throwable t) {
                warnings.add("cannot load " + name + ": " + t);
                continue;
            }
            if (c.isAnnotationPresent(JeiPlugin.class)) jeiPluginClasses.add(c);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            if (sub.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                context.getModEventBus().register(c);
                modBusSubscribers.add(c);
            } else {
                MinecraftForge.EVENT_BUS.register(c);
                forgeBusSubscribers.add(c);
            }
        }
    }

    private List<String> scanClassNames() {
        String pkgPath = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            URL location = modClass.getProtectionDomain().getCodeSource().getLocation();
            Path root = Paths.get(location.toURI());
            if (Files.isDirectory(root)) {
                Path base = root.resolve(pkgPath);
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                        names.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                    });
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        if (n.startsWith(pkgPath) && n.endsWith(".class")) {
                            names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | NullPointerException e) {
            throw new IllegalStateException("Cannot scan the classes of " + modId, e);
        }
        Collections.sort(names);
        return names;
    }

    /** RegisterEvent once per registry: blocks, fluids, items, then every other registry in use. */
    private void fireRegistration() {
        Set<ResourceKey<? extends Registry<?>>> order = new LinkedHashSet<>();
        order.add(Registries.BLOCK);
        order.add(Registries.FLUID);
        order.add(Registries.ITEM);
        order.addAll(DeferredRegister.keysInUse());
        for (ResourceLocation id : BuiltInRegistries.REGISTRY.keySet()) order.add(ResourceKey.createRegistryKey(id));
        Set<ResourceLocation> seen = new LinkedHashSet<>();
        for (ResourceKey<? extends Registry<?>> key : order) {
            if (!seen.add(key.location())) continue;
            registrationOrder.add(key);
            context.getModEventBus().post(new RegisterEvent(key));
        }
    }

    private void fireSetup() {
        IEventBus modBus = context.getModEventBus();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        StandInClient.fireRegistrationEvents(modBus);
        for (ResourceKey<CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.registryKeySet()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            creativeTabContents.put(tab, event);
        }
    }

    // ---------------------------------------------------------------- the integrated server

    /** Starts the integrated server (one overworld level) and fires the server-start events. */
    public MinecraftServer startServer() {
        if (server != null) return server;
        server = new MinecraftServer();
        server.getRecipeManager().loadFromClasspath(); // data/<ns>/recipe/*.json through the registered serializers
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            villagerTrades.put(profession, trades);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** One player logs in to the server; the client joins with it; client-to-server packets come from this player. */
    public ServerPlayer login(UUID id, String name) {
        if (server == null) startServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(id, name));
        localPlayerId = id;
        SimpleChannel.setLocalPlayer(() -> server.getPlayerList().getPlayer(localPlayerId));
        // as in vanilla, the client has its level and player before the login event's packets reach it
        StandInClient.joinWorld(player);
        server.getPlayerList().placeNewPlayer(null, player);
        return player;
    }

    /** The local player logs out: the client leaves the world, then the server removes the player (PlayerLoggedOutEvent). */
    public void logout() {
        ServerPlayer player = localPlayer();
        StandInClient.leaveWorld();
        if (player != null) server.getPlayerList().remove(player);
        localPlayerId = null;
    }

    /** The local player as the server now knows it (a new object after a respawn). */
    public ServerPlayer localPlayer() {
        return server == null || localPlayerId == null ? null : server.getPlayerList().getPlayer(localPlayerId);
    }

    /** Constructs the mod's @JeiPlugin class(es) and runs their registration (after the client joined: recipes come from its level). */
    public JeiStandIn runJei() {
        if (jei != null) return jei;
        jei = new JeiStandIn();
        for (Class<?> c : jeiPluginClasses) {
            try {
                Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                jei.load((IModPlugin) ctor.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot run JEI plugin " + c.getName(), e);
            }
        }
        return jei;
    }

    /** A data run: GatherDataEvent (the client and/or server providers, vanilla lookup) on the mod bus, then the generator writes into output. */
    public DataGenerator runData(Path output, boolean client, boolean server) {
        DataGenerator generator = new DataGenerator(output);
        context.getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(VanillaRegistries.createLookup()), client, server));
        generator.run();
        return generator;
    }

    /** One server tick (levels, entities, block entities, tick events) then one client tick. */
    public void tick() {
        server.tickServer();
        Minecraft.getInstance().tick();
    }

    // ---------------------------------------------------------------- what was loaded

    public String modId() {
        return modId;
    }

    public List<Class<?>> modBusSubscribers() {
        return Collections.unmodifiableList(modBusSubscribers);
    }

    public List<Class<?>> forgeBusSubscribers() {
        return Collections.unmodifiableList(forgeBusSubscribers);
    }

    public List<ResourceKey<? extends Registry<?>>> registrationOrder() {
        return Collections.unmodifiableList(registrationOrder);
    }

    public Map<VillagerProfession, Int2ObjectMap<List<VillagerTrades.ItemListing>>> villagerTrades() {
        return Collections.unmodifiableMap(villagerTrades);
    }

    public JeiStandIn jei() {
        return jei;
    }

    /** Classes the scan could not load. */
    public List<String> warnings() {
        return Collections.unmodifiableList(warnings);
    }
}
