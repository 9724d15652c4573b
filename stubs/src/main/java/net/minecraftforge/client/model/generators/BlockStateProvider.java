// Stand-in for Forge's BlockStateProvider (Forge is not served here): only what this mod calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

// Datagen for blockstates plus the block and item models they use. run() calls registerStatesAndModels() and writes
// assets/<modid>/blockstates/*.json and models/{block,item}/*.json as JSON (gson) through the CachedOutput.
// Shaped blocks (stairs, slabs, doors, ...) get their models from the vanilla templates; per-state rotations are
// plain: y from "facing" (north 0, east 90, south 180, west 270), x 180 for top halves.
public abstract class BlockStateProvider implements DataProvider {
    protected final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        models().clear();
        itemModels().clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        futures.add(models().generateAll(cache));
        futures.add(itemModels().generateAll(cache));
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        registeredBlocks.forEach((block, state) -> futures.add(DataProvider.saveStable(cache, state.toJson(), paths.json(key(block)))));
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", name);
    }

    private ResourceLocation key(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block);
    }

    private String name(Block block) {
        return key(block).getPath();
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation name = key(block);
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(), ModelProvider.BLOCK_FOLDER + "/" + name.getPath());
    }

    public ModelFile cubeAll(Block block) {
        return models().cubeAll(name(block), blockTexture(block));
    }

    /**
     * Here a block that already holds a multipart builder has it silently replaced by a new
     * variant builder; Forge's getVariantBuilder fails its state check and throws instead.
     */
    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        IGeneratedBlockState existing = registeredBlocks.get(block);
        if (existing instanceof VariantBlockStateBuilder variants) {
            return variants;
        }
        VariantBlockStateBuilder builder = new VariantBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    /**
     * The same holds in reverse: a variant builder is replaced here, where Forge throws.
     */
    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        IGeneratedBlockState existing = registeredBlocks.get(block);
        if (existing instanceof MultiPartBlockStateBuilder multipart) {
            return multipart;
        }
        MultiPartBlockStateBuilder builder = new MultiPartBlockStateBuilder(block);
        registeredBlocks.put(block, builder);
        return builder;
    }

    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).setModels(new ConfiguredModel(model));
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(name(block)).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    // --- shaped blocks ---

    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile straight = sideBottomTop(name, "stairs", texture);
        ModelFile inner = sideBottomTop(name + "_inner", "inner_stairs", texture);
        ModelFile outer = sideBottomTop(name + "_outer", "outer_stairs", texture);
        getVariantBuilder(block).forAllStates(state -> {
            String shape = value(state, "shape");
            ModelFile model = shape.startsWith("inner") ? inner : shape.startsWith("outer") ? outer : straight;
            // Rotation here comes from the facing table alone, so a straight east stair gets y 90,
            // and uvlock is always on. Forge, like vanilla, gives it y 0, turns left-hand corners
            // a further 270 and top corners a further 90, and locks UVs only when the stair is
            // rotated or on the top half.
            return new ConfiguredModel[]{new ConfiguredModel(model, "top".equals(value(state, "half")) ? 180 : 0, yRot(state), true)};
        });
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        String name = name(block);
        ModelFile bottom = sideBottomTop(name, "slab", texture);
        ModelFile top = sideBottomTop(name + "_top", "slab_top", texture);
        ModelFile full = new ModelFile.UncheckedModelFile(doubleslab);
        getVariantBuilder(block).forAllStates(state -> {
            String type = value(state, "type");
            ModelFile model = "top".equals(type) ? top : "double".equals(type) ? full : bottom;
            return new ConfiguredModel[]{new ConfiguredModel(model)};
        });
    }

    public void buttonBlock(ButtonBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile button = textured(name, "button", texture);
        ModelFile pressed = textured(name + "_pressed", "button_pressed", texture);
        // Forge's buttonBlock writes no inventory model, but this stub does, as fenceBlock and
        // wallBlock also do for theirs.
        textured(name + "_inventory", "button_inventory", texture);
        getVariantBuilder(block).forAllStates(state -> {
            String face = value(state, "face");
            int x = "ceiling".equals(face) ? 180 : "wall".equals(face) ? 90 : 0;
            // Ceiling buttons get the same y as floor ones here. Forge, like vanilla, turns them a
            // further 180, so a ceiling button facing north gets y 180.
            return new ConfiguredModel[]{new ConfiguredModel("true".equals(value(state, "powered")) ? pressed : button, x, yRot(state), "wall".equals(face))};
        });
    }

    public void pressurePlateBlock(PressurePlateBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile up = textured(name, "pressure_plate_up", texture);
        ModelFile down = textured(name + "_down", "pressure_plate_down", texture);
        getVariantBuilder(block).forAllStates(state ->
                new ConfiguredModel[]{new ConfiguredModel("true".equals(value(state, "powered")) ? down : up)});
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile post = textured(name + "_post", "fence_post", texture);
        ModelFile side = textured(name + "_side", "fence_side", texture);
        textured(name + "_inventory", "fence_inventory", texture);
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block);
        builder.part().modelFile(post).addModel().end();
        sideParts(builder, block, side, "true");
    }

    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile gate = textured(name, "template_fence_gate", texture);
        ModelFile open = textured(name + "_open", "template_fence_gate_open", texture);
        ModelFile wall = textured(name + "_wall", "template_fence_gate_wall", texture);
        ModelFile wallOpen = textured(name + "_wall_open", "template_fence_gate_wall_open", texture);
        getVariantBuilder(block).forAllStates(state -> {
            boolean isOpen = "true".equals(value(state, "open"));
            boolean inWall = "true".equals(value(state, "in_wall"));
            ModelFile model = inWall ? (isOpen ? wallOpen : wall) : (isOpen ? open : gate);
            // Forge, like vanilla, rotates a gate by the facing's own yaw (south 0, north 180),
            // which is half a turn from the table used here.
            return new ConfiguredModel[]{new ConfiguredModel(model, 0, yRot(state), true)};
        });
    }

    public void wallBlock(WallBlock block, ResourceLocation texture) {
        String name = name(block);
        ModelFile post = withWallTexture(name + "_post", "template_wall_post", texture);
        ModelFile side = withWallTexture(name + "_side", "template_wall_side", texture);
        ModelFile sideTall = withWallTexture(name + "_side_tall", "template_wall_side_tall", texture);
        withWallTexture(name + "_inventory", "wall_inventory", texture);
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block);
        Property<?> up = property(block, "up");
        if (up != null) {
            condition(builder.part().modelFile(post).addModel(), up, "true").end();
        } else {
            builder.part().modelFile(post).addModel().end();
        }
        sideParts(builder, block, side, "low");
        sideParts(builder, block, sideTall, "tall");
    }

    public void doorBlockWithRenderType(DoorBlock block, ResourceLocation bottom, ResourceLocation top, String renderType) {
        String name = name(block);
        Map<String, ModelFile> models = new LinkedHashMap<>();
        for (String half : new String[]{"bottom", "top"}) {
            for (String hinge : new String[]{"left", "right"}) {
                for (String open : new String[]{"", "_open"}) {
                    String suffix = "_" + half + "_" + hinge + open;
                    models.put(suffix, models().withExistingParent(name + suffix, mcLoc("block/door" + suffix))
                            .texture("bottom", bottom).texture("top", top).renderType(renderType));
                }
            }
        }
        getVariantBuilder(block).forAllStates(state -> {
            String half = "upper".equals(value(state, "half")) ? "top" : "bottom";
            String hinge = value(state, "hinge").isEmpty() ? "left" : value(state, "hinge");
            String open = "true".equals(value(state, "open")) ? "_open" : "";
            // Here y follows the facing table alone. Forge, like vanilla, gives a closed east door
            // y 0, adds a quarter turn when it is open, and adds a further half turn for open
            // right-hinged doors.
            return new ConfiguredModel[]{new ConfiguredModel(models.get("_" + half + "_" + hinge + open), 0, yRot(state), false)};
        });
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock block, ResourceLocation texture, boolean orientable, String renderType) {
        String name = name(block);
        String template = orientable ? "template_orientable_trapdoor_" : "template_trapdoor_";
        ModelFile bottom = models().withExistingParent(name + "_bottom", mcLoc("block/" + template + "bottom")).texture("texture", texture).renderType(renderType);
        ModelFile top = models().withExistingParent(name + "_top", mcLoc("block/" + template + "top")).texture("texture", texture).renderType(renderType);
        ModelFile open = models().withExistingParent(name + "_open", mcLoc("block/" + template + "open")).texture("texture", texture).renderType(renderType);
        getVariantBuilder(block).forAllStates(state -> {
            boolean isOpen = "true".equals(value(state, "open"));
            boolean isTop = "top".equals(value(state, "half"));
            ModelFile model = isOpen ? open : isTop ? top : bottom;
            int x = orientable && isOpen && isTop ? 180 : 0;
            // Here y always follows the facing table. Forge gives a closed non-orientable trapdoor
            // y 0 whatever its facing, and for an open top orientable one it adds 180 to y as well
            // as to x.
            return new ConfiguredModel[]{new ConfiguredModel(model, x, yRot(state), false)};
        });
    }

    // --- helpers ---

    private ModelFile sideBottomTop(String name, String parent, ResourceLocation texture) {
        return models().withExistingParent(name, mcLoc("block/" + parent))
                .texture("side", texture).texture("bottom", texture).texture("top", texture);
    }

    private ModelFile textured(String name, String parent, ResourceLocation texture) {
        return models().withExistingParent(name, mcLoc("block/" + parent)).texture("texture", texture);
    }

    private ModelFile withWallTexture(String name, String parent, ResourceLocation texture) {
        return models().withExistingParent(name, mcLoc("block/" + parent)).texture("wall", texture);
    }

    private void sideParts(MultiPartBlockStateBuilder builder, Block block, ModelFile side, String whenValue) {
        String[] directions = {"north", "east", "south", "west"};
        for (int i = 0; i < directions.length; i++) {
            Property<?> property = property(block, directions[i]);
            if (property != null) {
                condition(builder.part().modelFile(side).rotationY(i * 90).uvLock(true).addModel(), property, whenValue).end();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MultiPartBlockStateBuilder.PartBuilder condition(MultiPartBlockStateBuilder.PartBuilder part, Property<?> property, String valueName) {
        Property raw = property;
        java.util.Optional<?> value = raw.getValue(valueName);
        return value.isPresent() ? part.condition(raw, (Comparable) value.get()) : part;
    }

    private static Property<?> property(Block block, String name) {
        for (Property<?> property : block.defaultBlockState().getValues().keySet()) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String value(BlockState state, String propertyName) {
        for (Map.Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet()) {
            if (entry.getKey().getName().equals(propertyName)) {
                return ((Property) entry.getKey()).getName((Comparable) entry.getValue());
            }
        }
        return "";
    }

    private static int yRot(BlockState state) {
        return switch (value(state, "facing")) {
            case "east" -> 90;
            case "south" -> 180;
            case "west" -> 270;
            default -> 0;
        };
    }
}
