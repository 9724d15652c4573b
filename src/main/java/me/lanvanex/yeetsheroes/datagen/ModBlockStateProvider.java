/*
 * Generates blockstate JSON, block models and item models for the mod's blocks during data
 * generation. registerStatesAndModels goes through a fixed list of registered blocks and hands
 * each to a helper by shape: plain full cubes, a translucent cube, the dirt-brick building shapes
 * built with the inherited Forge helpers, and a fire block built as a multipart blockstate. The
 * full-cube helpers write the block model and the item model together. For the other shapes,
 * blockItem writes an item model that only points at a block model produced by another call. The
 * fire path must create its ten models before it builds the blockstate, because the blockstate
 * looks them up as existing files.
 */
package me.lanvanex.yeetsheroes.datagen;

import me.lanvanex.yeetsheroes.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.client.model.generators.BlockModelBuilder;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.client.model.generators.MultiPartBlockStateBuilder;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockStateProvider extends BlockStateProvider {
    /**
     * The "yeetsheroes" namespace is what modLoc and the inherited helpers prefix to every
     * generated path, so it must match the hard-coded "yeetsheroes:block/" strings in both
     * blockItem overloads.
     */
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "yeetsheroes", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {

        // Each such call writes a single-variant blockstate, a cube_all model textured with
        // block/<registry path> on all six faces, and an item model parented to that block model.
        blockWithItem(ModBlocks.PALLADIUM_BLOCK);
        blockWithItem(ModBlocks.PALLADIUM_RAW_BLOCK);

        blockWithItem(ModBlocks.PALLADIUM_ORE);
        blockWithItem(ModBlocks.PALLADIUM_ORE_DEEPSLATE);
        blockWithItem(ModBlocks.WHITE_PHOSPHORUS_ORE);
        blockWithItem(ModBlocks.WHITE_PHOSPHORUS_ORE_DEEPSLATE);
        blockWithItem(ModBlocks.GREEN_PHOSPHORUS_ORE);
        blockWithItem(ModBlocks.GREEN_PHOSPHORUS_ORE_DEEPSLATE);

        blockWithItem(ModBlocks.DIRT_BRICKS);
        blockWithItem(ModBlocks.RECYCLER);

        blockWithItem(ModBlocks.MAGNESIUM_BLOCK);
        blockWithItem(ModBlocks.MAGNESIUM_RAW_BLOCK);
        blockWithItem(ModBlocks.MAGNESIUM_ORE);
        blockWithItem(ModBlocks.MAGNESIUM_ORE_DEEPSLATE);

        blockWithItem(ModBlocks.TITANIUM_BLOCK);
        blockWithItem(ModBlocks.TITANIUM_RAW_BLOCK);
        blockWithItem(ModBlocks.TITANIUM_ORE);
        blockWithItem(ModBlocks.TITANIUM_ORE_DEEPSLATE);

        blockWithItem(ModBlocks.IRON_COPPER_MAGNESIUM_ALLOY_BLOCK);
        blockWithItem(ModBlocks.GOLD_TITANIUM_ALLOY_BLOCK);

        blockWithItem(ModBlocks.VIBRANIUM_BLOCK);
        blockWithItem(ModBlocks.VIBRANIUM_RAW_BLOCK);
        blockWithItem(ModBlocks.VIBRANIUM_ORE);
        blockWithItem(ModBlocks.VIBRANIUM_ORE_DEEPSLATE);

        blockWithItem(ModBlocks.STEEL_BLOCK);

        blockWithItem(ModBlocks.CHROMIUM_BLOCK);
        blockWithItem(ModBlocks.CHROMIUM_RAW_BLOCK);
        blockWithItem(ModBlocks.CHROMIUM_ORE);
        blockWithItem(ModBlocks.CHROMIUM_ORE_DEEPSLATE);

        blockWithItem(ModBlocks.TITANIUM_STEEL_ALLOY_BLOCK);
        blockWithItem(ModBlocks.CHROMED_TITANIUM_STEEL_ALLOY_BLOCK);

        blockWithItem(ModBlocks.RUBY_QUARTZ_ORE_NETHER);

        // Only an item model is written here, pointing at yeetsheroes:block/generator, and nothing
        // checks that such a model exists.
        blockItem(ModBlocks.GENERATOR);

        // region Non-Metal Blocks
        translucentBlockWithItem(ModBlocks.RUBY_QUARTZ_GLASS);
        // endregion

        // region Crafted Blocks
        stairsBlock(ModBlocks.DIRT_BRICK_STAIRS.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        // Forge's stairsBlock names its straight model after the block itself, so the item model
        // points at dirt_brick_stairs rather than at the inner or outer variants.
        blockItem(ModBlocks.DIRT_BRICK_STAIRS);

        // The second argument names the model used for a double slab: blockTexture(DIRT_BRICKS)
        // resolves to yeetsheroes:block/dirt_bricks, which is also the cube_all model written for
        // DIRT_BRICKS above, so a double slab renders as that full brick cube; the third argument
        // textures the half slabs.
        slabBlock(ModBlocks.DIRT_BRICK_SLAB.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        blockItem(ModBlocks.DIRT_BRICK_SLAB);

        buttonBlock(ModBlocks.DIRT_BRICK_BUTTON.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        // Forge writes the unpressed model under the block's own name and the pressed one with a
        // _down suffix, so the item model below shows the unpressed plate.
        pressurePlateBlock(ModBlocks.DIRT_BRICK_PRESSURE_PLATE.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        blockItem(ModBlocks.DIRT_BRICK_PRESSURE_PLATE);

        fenceBlock(ModBlocks.DIRT_BRICK_FENCE.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        // Of the four fence-gate models (closed, open, in-wall and in-wall open), the one under
        // the bare block name is the closed gate that the item model below uses.
        fenceGateBlock(ModBlocks.DIRT_BRICK_FENCE_GATE.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));
        blockItem(ModBlocks.DIRT_BRICK_FENCE_GATE);

        wallBlock(ModBlocks.DIRT_BRICK_WALL.get(), blockTexture(ModBlocks.DIRT_BRICKS.get()));

        // The bottom and top halves take separate textures, and the cutout render type lets fully
        // transparent texture pixels show through.
        doorBlockWithRenderType(ModBlocks.DIRT_BRICK_DOOR.get(), modLoc("block/dirt_brick_door_bottom"), modLoc("block/dirt_brick_door_top"), "cutout");
        // The true flag selects the orientable trapdoor models, whose texture turns with the
        // facing.
        trapdoorBlockWithRenderType(ModBlocks.DIRT_BRICK_TRAPDOOR.get(), modLoc("block/dirt_brick_trapdoor"), true, "cutout");
        // Forge gives the trapdoor models _bottom, _top and _open suffixes and writes none under
        // the bare name, so the suffix is required; the item parent becomes
        // yeetsheroes:block/dirt_brick_trapdoor_bottom.
        blockItem(ModBlocks.DIRT_BRICK_TRAPDOOR, "_bottom");
        // endregion

        registerFireBlock(ModBlocks.MAGNESIUM_FIRE);
    }

    /**
     * Both get() calls resolve the registry object, so this helper only works after the block has
     * been registered.
     */
    private void blockWithItem(RegistryObject<Block> blockRegistryObject) {
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }

    /**
     * UncheckedModelFile skips the existence check, so a misspelled path, or a block whose model
     * is generated nowhere, still produces an item model without any error during data generation.
     */
    private void blockItem (RegistryObject<? extends Block> blockRegistryObject) {
        simpleBlockItem(blockRegistryObject.get(), new ModelFile.UncheckedModelFile("yeetsheroes:block/" +
                ForgeRegistries.BLOCKS.getKey(blockRegistryObject.get()).getPath()));
    }

    /**
     * Works like the overload above but adds the suffix to the path, for blocks whose generated
     * models all carry one; for example, the path dirt_brick_trapdoor plus "_bottom" gives
     * yeetsheroes:block/dirt_brick_trapdoor_bottom.
     */
    private void blockItem (RegistryObject<? extends Block> blockRegistryObject, String appendix) {
        simpleBlockItem(blockRegistryObject.get(), new ModelFile.UncheckedModelFile("yeetsheroes:block/" +
                ForgeRegistries.BLOCKS.getKey(blockRegistryObject.get()).getPath() + appendix));
    }

    /**
     * Builds the cube_all model by hand instead of calling cubeAll(block) so that a translucent
     * render type can be attached. The model name and its texture are both block/<registry path>,
     * the same as cubeAll would produce.
     */
    private void translucentBlockWithItem(RegistryObject<Block> blockRegistryObject) {
        String blockName = ForgeRegistries.BLOCKS.getKey(blockRegistryObject.get()).getPath();
        ModelFile blockModel = models().cubeAll(blockName, modLoc("block/" + blockName)).renderType("translucent");
        simpleBlockWithItem(blockRegistryObject.get(), blockModel);
    }

    /**
     * Every model and texture name is derived from the id path; for a path p this gives models
     * such as p_floor0 and p_up_alt1 and the textures block/p_0 and block/p_1.
     */
    private void registerFireBlock(RegistryObject<Block> fire) {
        String fireName = fire.getId().getPath();
        // The models must be created first. ModelProvider registers each model it builds with the
        // ExistingFileHelper, and createFireBlockstate fetches them through getExistingFile, which
        // throws for a model that was neither generated nor found on disk.
        createFireModels(fireName);
        createFireBlockstate(fire.get(), fireName);
    }

    /**
     * Writes ten models: five vanilla fire templates (floor, side, side_alt, up and up_alt), each
     * in two copies that differ only in the fire texture. Names ending in 0 use block/<name>_0,
     * and names ending in 1 use block/<name>_1.
     */
    private void createFireModels(String fireName) {
        models().withExistingParent(fireName + "_floor0", "minecraft:block/template_fire_floor").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_0"));
        models().withExistingParent(fireName + "_floor1", "minecraft:block/template_fire_floor").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_1"));
        models().withExistingParent(fireName + "_side0", "minecraft:block/template_fire_side").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_0"));
        models().withExistingParent(fireName + "_side1", "minecraft:block/template_fire_side").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_1"));
        models().withExistingParent(fireName + "_side_alt0", "minecraft:block/template_fire_side_alt").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_0"));
        models().withExistingParent(fireName + "_side_alt1", "minecraft:block/template_fire_side_alt").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_1"));
        models().withExistingParent(fireName + "_up0", "minecraft:block/template_fire_up").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_0"));
        models().withExistingParent(fireName + "_up1", "minecraft:block/template_fire_up").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_1"));
        models().withExistingParent(fireName + "_up_alt0", "minecraft:block/template_fire_up_alt").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_0"));
        models().withExistingParent(fireName + "_up_alt1", "minecraft:block/template_fire_up_alt").renderType("cutout").texture("fire", modLoc("block/" + fireName + "_1"));
    }

    /**
     * The side templates face north, and rotationY values of 90, 180 and 270 turn the same four
     * models toward east, south and west. The final part draws the unrotated up templates when up
     * is true.
     */
    private void createFireBlockstate(Block fire, String fireName) {
        // These properties only supply the names and values written into the multipart "when"
        // conditions, so their names must match the properties declared by the fire block's state
        // definition.
        BooleanProperty north = BooleanProperty.create("north");
        BooleanProperty east = BooleanProperty.create("east");
        BooleanProperty south = BooleanProperty.create("south");
        BooleanProperty west = BooleanProperty.create("west");
        BooleanProperty up = BooleanProperty.create("up");

        // At runtime, every part whose conditions all hold is drawn, and the conditions within one
        // part must all be true together. The models chained with nextModel form a list, and one
        // of them is picked at random for each part.
        MultiPartBlockStateBuilder builder = getMultipartBuilder(fire);

        // floor
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_floor0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_floor1"))).addModel()
                .condition(north, false)
                .condition(east, false)
                .condition(south, false)
                .condition(west, false)
                .condition(up, false)
                .end();

        // north side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).addModel()
                .condition(north, true)
                .end();

        // fire side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).addModel()
                .condition(north, false)
                .condition(east, false)
                .condition(south, false)
                .condition(west, false)
                .condition(up, false)
                .end();

        // east side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(90).addModel()
                .condition(east, true)
                .end();

        // When all five flags are false, this part matches, and so do the floor part, the
        // unrotated all-false side part above and the 180 and 270 copies below. Fire with no flags
        // set therefore shows a floor flame plus side flames in all four directions, while
        // east=true with the rest false draws only the 90-degree set.
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(90).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(90).addModel()
                .condition(north, false)
                .condition(east, false)
                .condition(south, false)
                .condition(west, false)
                .condition(up, false)
                .end();

        // south side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(180).addModel()
                .condition(south, true)
                .end();

        // The south side is split the same way, with one 180-degree part for south=true and this
        // copy for the all-false state.
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(180).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(180).addModel()
                .condition(north, false)
                .condition(east, false)
                .condition(south, false)
                .condition(west, false)
                .condition(up, false)
                .end();

        // west side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(270).addModel()
                .condition(west, true)
                .end();

        // The west side likewise has one 270-degree part for west=true and this copy, which adds
        // the fourth side flame when no flag is set.
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side0"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side1"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt0"))).rotationY(270).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_side_alt1"))).rotationY(270).addModel()
                .condition(north, false)
                .condition(east, false)
                .condition(south, false)
                .condition(west, false)
                .condition(up, false)
                .end();

        // up side
        builder.part().modelFile(models().getExistingFile(modLoc("block/" + fireName + "_up0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_up1"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_up_alt0"))).nextModel()
                .modelFile(models().getExistingFile(modLoc("block/" + fireName + "_up_alt1"))).addModel()
                .condition(up, true)
                .end();
    }
}
