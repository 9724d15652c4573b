/*
 * Runs the mod's data generation once into a temporary directory, then reads back the JSON it
 * wrote. The tests check blockstates, models, loot tables, tags and worldgen features in that
 * output, and compare its data tree file by file with the shipped generated data. The last test
 * checks the ore avoidance filter against a live level. The helpers json, names, files and entry
 * all read from the static out path, so they work only after dataRun has set it.
 */
package me.lanvanex.yeetsheroes.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.worldgen.ModOrePlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A data run writes each provider's output, and the ore bootstraps reach their biome modifiers. */
class DataRunTest {
    /**
     * Root of this run's output, set once before any test; every helper resolves its paths against
     * it.
     */
    static Path out;

    @BeforeAll
    static void dataRun() throws IOException {
        Start.boot();
        // A new temporary directory keeps this run's output apart from the shipped data it is
        // later compared with.
        out = Files.createTempDirectory("yeetsheroes-data");
        Start.loader.runData(out, true, true);
    }

    /**
     * Appends ".json" to the path and parses the file as an object, so json("data/x") reads
     * out/data/x.json. An IOException is rethrown unchecked so the call can sit inside expressions
     * and lambdas.
     */
    static JsonObject json(String path) {
        try {
            return JsonParser.parseString(Files.readString(out.resolve(path + ".json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Lists only the directory's direct entries, without recursing, then removes ".json" from each
     * name and sorts them. The stream is closed by try-with-resources because Files.list holds the
     * directory open.
     */
    static List<String> names(String dir) {
        try (Stream<Path> files = Files.list(out.resolve(dir))) {
            return files.map(p -> p.getFileName().toString().replace(".json", "")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String str(JsonObject o, String key) {
        // A missing key makes o.get return null, so getAsString fails with a NullPointerException
        // rather than returning a default.
        return o.get(key).getAsString();
    }

    @Test
    void dataRunWritesEachProvidersOutput() {
        String a = "assets/yeetsheroes/";
        // The palladium block's blockstate, block model and item model each point at the expected
        // model or parent.
        assertEquals("yeetsheroes:block/palladium_block", str(json(a + "blockstates/palladium_block").getAsJsonObject("variants").getAsJsonObject(""), "model"));
        JsonObject model = json(a + "models/block/palladium_block");
        assertEquals("minecraft:block/cube_all", str(model, "parent"));
        assertEquals("yeetsheroes:block/palladium_block", str(model.getAsJsonObject("textures"), "all"));
        assertEquals("yeetsheroes:block/palladium_block", str(json(a + "models/item/palladium_block"), "parent"));
        // The trapdoor's item model takes its bottom block model as parent.
        assertEquals("yeetsheroes:block/dirt_brick_trapdoor_bottom", str(json(a + "models/item/dirt_brick_trapdoor"), "parent"));
        // the magnesium fire's texture variants are alternatives within a part, one drawn at random, not parts drawn together
        JsonArray fire = json(a + "blockstates/magnesium_fire").getAsJsonArray("multipart");
        // Ten parts; the size of each part's apply array is its number of alternatives, two in the
        // first part and four in the last.
        assertEquals(10, fire.size());
        assertEquals(2, fire.get(0).getAsJsonObject().getAsJsonArray("apply").size());
        assertEquals(4, fire.get(9).getAsJsonObject().getAsJsonArray("apply").size());

        // a table for each of the 55 blocks but the three fluid blocks (noLootTable)
        assertEquals(52, names("data/yeetsheroes/loot_table/blocks").size());
        // The count alone would not show which blocks were skipped, so one fluid block is checked
        // by name.
        assertFalse(names("data/yeetsheroes/loot_table/blocks").contains("potion_fluid"));
        JsonObject recycler = json("data/yeetsheroes/loot_table/blocks/recycler");
        assertEquals("minecraft:block", str(recycler, "type"));
        // Through entry(), the recycler's first pool and first entry drop the recycler itself.
        assertEquals("yeetsheroes:recycler", str(entry(recycler), "name"));

        // JsonArray.contains compares elements by equality, so the parsed quoted string gives a
        // primitive equal to the tag's value.
        assertTrue(json("data/minecraft/tags/block/mineable/pickaxe").getAsJsonArray("values").contains(JsonParser.parseString("\"yeetsheroes:palladium_ore\"")));
        assertEquals(15, json("data/minecraft/tags/block/needs_diamond_tool").getAsJsonArray("values").size());

        // Equal counts of configured features, placed features and biome modifiers;
        // oreFeaturesReachTheirBiomeModifiers checks that they link up one to one.
        assertEquals(10, names("data/yeetsheroes/worldgen/configured_feature").size());
        assertEquals(10, names("data/yeetsheroes/worldgen/placed_feature").size());
        assertEquals(10, names("data/yeetsheroes/forge/biome_modifier").size());
    }

    @Test
    void theShippedDataIsWhatADataRunWritesNow() throws IOException {
        // Only the data subtree is compared; the assets written by the run are not shipped, which
        // the last assertion checks.
        Path shipped = Start.GENERATED.resolve("data"), written = out.resolve("data");
        // The relative path lists are compared first, so a missing or extra file fails with the
        // regeneration hint before any file content is read.
        assertEquals(files(written), files(shipped), "run `exec:java -Dexec.args=data` (README)");
        for (Path file : files(written)) {
            assertEquals(Files.readString(written.resolve(file)), Files.readString(shipped.resolve(file)), file.toString());
        }
        // The shipped generated directory holds no assets folder at all.
        assertFalse(Files.exists(Start.GENERATED.resolve("assets")));
    }

    /**
     * Walks recursively, keeps regular files and makes each path relative to root, so two trees
     * match when they hold the same relative paths. Sorting gives a stable order for list
     * equality.
     */
    static List<Path> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }

    /**
     * Returns the first entry of the first pool; JsonArray.get throws IndexOutOfBoundsException if
     * either array is empty.
     */
    static JsonObject entry(JsonObject table) {
        return table.getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
    }

    @Test
    void lootTablesKeepOresSilkTouchFortuneAndHalves() {
        // ores: the block itself with silk touch, else the drop raised by fortune (phosphorus: 2-3 before fortune)
        JsonArray children = entry(json("data/yeetsheroes/loot_table/blocks/white_phosphorus_ore")).getAsJsonArray("children");
        assertEquals("yeetsheroes:white_phosphorus_ore", str(children.get(0).getAsJsonObject(), "name"));
        assertTrue(children.get(0).toString().contains("minecraft:silk_touch"));
        JsonObject drop = children.get(1).getAsJsonObject();
        assertEquals("yeetsheroes:white_phosphorus", str(drop, "name"));
        JsonArray functions = drop.getAsJsonArray("functions");
        // The order is part of the check: the count is set, the fortune bonus is applied to it,
        // then explosion decay.
        assertEquals(List.of("minecraft:set_count", "minecraft:apply_bonus", "minecraft:explosion_decay"),
                functions.asList().stream().map(f -> str(f.getAsJsonObject(), "function")).toList());
        assertEquals(2.0, functions.get(0).getAsJsonObject().getAsJsonObject("count").get("min").getAsDouble());
        assertEquals(3.0, functions.get(0).getAsJsonObject().getAsJsonObject("count").get("max").getAsDouble());
        assertEquals("minecraft:fortune", str(functions.get(1).getAsJsonObject(), "enchantment"));
        JsonObject palladium = entry(json("data/yeetsheroes/loot_table/blocks/palladium_ore")).getAsJsonArray("children").get(1).getAsJsonObject();
        assertEquals("yeetsheroes:palladium_raw", str(palladium, "name"));
        // Palladium's fortune uses the ore_drops formula, checked as a substring of its serialized
        // JSON.
        assertTrue(palladium.toString().contains("minecraft:ore_drops"));

        // glass only with silk touch; a door from its lower half only
        assertTrue(entry(json("data/yeetsheroes/loot_table/blocks/ruby_quartz_glass")).toString().contains("minecraft:silk_touch"));
        // A substring match on the serialized entry, so the exact spacing and key order of the
        // condition matter.
        assertTrue(entry(json("data/yeetsheroes/loot_table/blocks/dirt_brick_door")).toString().contains("\"half\":\"lower\""));
    }

    @Test
    void oreFeaturesReachTheirBiomeModifiers() {
        // The configured feature ids reached from the modifiers; as a set it drops repeats.
        Set<String> reached = new HashSet<>();
        for (String name : names("data/yeetsheroes/forge/biome_modifier")) {
            JsonObject modifier = json("data/yeetsheroes/forge/biome_modifier/" + name);
            assertEquals("forge:add_features", str(modifier, "type"));
            assertEquals("underground_ores", str(modifier, "step"));
            // Follows each id from modifier to placed feature to configured feature by cutting off
            // the "yeetsheroes:" prefix to form the file path.
            JsonObject placed = json("data/yeetsheroes/worldgen/placed_feature/" + str(modifier, "features").substring("yeetsheroes:".length()));
            JsonObject configured = json("data/yeetsheroes/worldgen/configured_feature/" + str(placed, "feature").substring("yeetsheroes:".length()));
            assertEquals("minecraft:ore", str(configured, "type"));
            reached.add(str(placed, "feature"));
            // only phosphorus keeps away from lava, water and fire
            boolean avoids = placed.toString().contains("\"type\":\"yeetsheroes:avoidance_filter\",\"radius\":3");
            // Exactly the white phosphorus modifier must carry the filter, and every other
            // modifier must lack it.
            assertEquals(name.equals("add_overworld_white_phosphorus_ore"), avoids, name);
        }
        // Ten distinct features for ten modifiers means no two modifiers share a feature.
        assertEquals(10, reached.size());
        // Biomes are written either as a tag string such as this one or as an explicit list.
        assertEquals("#minecraft:is_savanna", str(json("data/yeetsheroes/forge/biome_modifier/add_savanna_vibranium_ore"), "biomes"));
        assertEquals("[\"minecraft:jungle\",\"minecraft:desert\",\"minecraft:wooded_badlands\"]",
                json("data/yeetsheroes/forge/biome_modifier/add_overworld_common_chromium_ore").get("biomes").toString());
        assertEquals("#minecraft:is_nether", str(json("data/yeetsheroes/forge/biome_modifier/add_nether_ruby_quartz_ore"), "biomes"));
        // green phosphorus only replaces white phosphorus ore
        String green = json("data/yeetsheroes/worldgen/configured_feature/overworld_green_phosphorus_ore_key").toString();
        // The green ore's target names the white phosphorus ore block directly instead of matching
        // a tag.
        assertTrue(green.contains("\"block\":\"yeetsheroes:white_phosphorus_ore\"") && !green.contains("tag_match"));
    }

    @Test
    void avoidanceFilterRejectsSpotsNearLavaWaterOrFire() {
        // The element at index 3 of the returned placement list is the modifier under test.
        PlacementModifier filter = ModOrePlacement.reactiveOrePlacement(8,
                HeightRangePlacement.uniform(VerticalAnchor.absolute(-48), VerticalAnchor.absolute(64)), 3).get(3);
        PlacementContext context = new PlacementContext(Start.level);
        // Far from the area PowersTest uses at x and z 3000, so blocks placed there do not reach
        // this spot.
        BlockPos spot = new BlockPos(21000, 20, 21000);
        RandomSource random = RandomSource.create(1);
        // With nothing around, the filter passes the spot through: one position.
        assertEquals(1, filter.getPositions(context, random, spot).count());
        for (var block : List.of(Blocks.WATER, Blocks.LAVA, Blocks.FIRE)) {
            // The offset (3, -3, 3) is the corner of the radius-3 box, so the search covers the
            // whole cube, not just a sphere.
            Start.level.setBlock(spot.offset(3, -3, 3), block.defaultBlockState(), Block.UPDATE_ALL);
            assertEquals(0, filter.getPositions(context, random, spot).count(), block.toString());
            // Reset to air so each block type is tested alone and the spot is clean for the final
            // check.
            Start.level.setBlock(spot.offset(3, -3, 3), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        // Four blocks away is just outside the radius of 3, so water there still leaves the spot
        // accepted.
        Start.level.setBlock(spot.offset(4, 0, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(1, filter.getPositions(context, random, spot).count());
        Start.level.setBlock(spot.offset(4, 0, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
