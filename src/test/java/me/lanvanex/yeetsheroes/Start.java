/*
 * Starts the mod in-process for tests and for a console run, holding the loader, server, overworld
 * and current player in static fields. boot() runs once per JVM: it loads HeroMod, starts an
 * integrated server, logs in the Dev player and runs JEI. tick(n) boots if needed, advances n
 * server and client rounds, and refreshes the player field. main() either performs a data run that
 * rewrites the generated resources, or boots, ticks 20 times and prints what the mod registered,
 * its ability groups, genetic types, JEI categories, the player's state and the network traffic.
 */
package me.lanvanex.yeetsheroes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import me.lanvanex.yeetsheroes.ability.AbilityGroupSetup;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.ability.ITimeDilation;
import me.lanvanex.yeetsheroes.client.Keybinds;
import me.lanvanex.yeetsheroes.event.GeneticType;
import me.lanvanex.yeetsheroes.event.GeneticTypeRegistry;
import me.lanvanex.yeetsheroes.network.AbilityPacketHandler;
import me.lanvanex.yeetsheroes.network.HeroModNetworkHandler;
import me.lanvanex.yeetsheroes.network.ServerAbilityManager.AbilityConfig;

import mezz.jei.library.JeiStandIn;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInLoader;

/**
 * Boots the mod once the way Forge would (through the stand-in's StandInLoader): construct HeroMod, register its event
 * subscribers, registration, setup, client registration, an integrated server with one level and one player, JEI.
 * Tests call boot() (once per JVM) and tick(n); main() boots, ticks and prints what was registered, or with the
 * argument "data" does a data run instead.
 */
public class Start {
    /**
     * Fixed identity for the Dev player. Other tests use it to find Dev and log Dev back in.
     */
    public static final UUID PLAYER_ID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    /** Where a data run writes the data the mod ships (Forge's convention). */
    public static final Path GENERATED = Path.of("src/generated/resources");

    /**
     * A non-null loader marks the boot as done. dataRun also sets it, but without starting a
     * server.
     */
    public static StandInLoader loader;
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    public static synchronized void boot() {
        // Later calls return at once, so every test class can call boot and only the first call
        // builds anything. synchronized stops two threads from booting at the same time.
        if (loader != null) return;
        // Each step uses what the step before produced: the server comes from the loader, the
        // overworld from the server, and the login and JEI run on the started loader.
        loader = StandInLoader.loadMod(HeroMod.class);
        server = loader.startServer();
        level = server.overworld();
        player = loader.login(PLAYER_ID, "Dev");
        loader.runJei();
    }

    /** n rounds of one server tick then one client tick; packets are delivered as they are sent. */
    public static void tick(int n) {
        boot();
        for (int i = 0; i < n; i++) {
            loader.tick();
        }
        // Read again after ticking, so the field holds the loader's current local player rather
        // than the one captured at boot.
        player = loader.localPlayer();
    }

    /** A server data run (Forge's data launcher with --server): loot tables, tags and world-gen entries, replacing the last run's. */
    static void dataRun() throws IOException {
        // Only the mod is loaded here. server, level and player stay null after a data run.
        loader = StandInLoader.loadMod(HeroMod.class);
        if (Files.exists(GENERATED)) {
            try (Stream<Path> old = Files.walk(GENERATED)) {
                // Reverse path order deletes files before their parent directories, because
                // File.delete cannot remove a directory that is not empty. The GENERATED directory
                // itself goes last.
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        loader.runData(GENERATED, false, true);
        try (Stream<Path> written = Files.walk(GENERATED)) {
            // Only regular files are counted, not directories.
            System.out.println("data run: " + written.filter(Files::isRegularFile).count() + " files in " + GENERATED);
        }
    }

    public static void main(String[] args) throws IOException {
        // Any other first argument, or no argument, falls through to the normal boot.
        if (args.length > 0 && args[0].equals("data")) {
            dataRun();
            return;
        }
        boot();
        // tick calls boot again, which returns at once because the loader is already set.
        tick(20);

        System.out.println("== " + loader.modId() + " booted");
        System.out.println("subscribers: " + loader.modBusSubscribers().size() + " on the mod bus, "
                + loader.forgeBusSubscribers().size() + " on the Forge bus");

        System.out.println("-- registered (" + HeroMod.MOD_ID + " entries per registry)");
        for (ResourceKey<? extends Registry<?>> key : loader.registrationOrder()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            // Registries missing from BuiltInRegistries.REGISTRY are skipped, and registries with
            // no HeroMod entries print nothing.
            if (registry == null) continue;
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(HeroMod.MOD_ID)).count();
            if (count > 0) System.out.println("  " + key.location() + ": " + count);
        }

        System.out.println("-- key mappings");
        for (KeyMapping key : Keybinds.ABILITY_KEYS) {
            System.out.println("  " + key.getName());
        }

        System.out.println("-- ability groups (" + AbilityGroupSetup.groupId + ")");
        // Groups are numbered from 0 up to groupId - 1, so groupId serves as the count.
        for (int group = 0; group < AbilityGroupSetup.groupId; group++) {
            List<AbilityConfig> abilities = AbilityPacketHandler.getAbilityConfigsForGroup(group);
            StringBuilder names = new StringBuilder();
            // The separator goes in only when the builder already has text, so the names A and B
            // print as "A, B".
            for (AbilityConfig a : abilities) names.append(names.isEmpty() ? "" : ", ").append(a.name);
            System.out.println("  " + group + ": " + names);
        }
        System.out.println("-- genetic types");
        for (GeneticType type : GeneticTypeRegistry.getAll()) {
            System.out.println("  " + type.name() + " (group " + type.groupId() + ")");
        }

        JeiStandIn jei = loader.jei();
        System.out.println("-- JEI: " + jei.categories().size() + " categories");
        jei.categories().forEach(c -> System.out.println("  " + c.getRecipeType().getUid() + ": "
                + jei.recipes(c.getRecipeType()).size() + " recipes, " + jei.catalysts(c.getRecipeType()).size() + " catalysts"));

        System.out.println("-- player " + player.getGameProfile().getName() + " " + player.getUUID());
        System.out.println("  position " + player.position() + ", health " + player.getHealth() + "/" + player.getMaxHealth());
        System.out.println("  flying allowed " + player.getAbilities().mayfly + ", ticks lived " + player.tickCount);
        System.out.println("  time dilation capability " + player.getCapability(ITimeDilation.Provider.CAPABILITY).isPresent());
        System.out.println("  genetic ability groups " + AbilityHandler.getGeneticAbilityGroups(player));
        System.out.println("  persistent data " + player.getPersistentData());
        System.out.println("-- channel " + HeroModNetworkHandler.CHANNEL.getName() + ": " + HeroModNetworkHandler.CHANNEL.log().size() + " messages sent");
        // distinct collapses repeated messages into one line per message type and direction.
        HeroModNetworkHandler.CHANNEL.log().stream().map(s -> s.message().getClass().getSimpleName() + (s.toClient() ? " -> client" : " -> server"))
                .distinct().forEach(s -> System.out.println("  " + s));
        // A decoder that left bytes unread gives a non-zero count here, and that is reported as a
        // warning.
        long unread = HeroModNetworkHandler.CHANNEL.log().stream().filter(s -> s.unreadBytes() != 0).count();
        if (unread > 0) System.out.println("warning: " + unread + " messages decoded without reading all their bytes");
        for (String warning : loader.warnings()) System.out.println("warning: " + warning);
    }
}
