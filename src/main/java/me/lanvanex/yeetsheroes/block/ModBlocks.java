/*
 * Declares the mod's blocks through Forge's deferred registration and, for most of them, a
 * matching inventory item. Each public field holds a RegistryObject whose supplier builds the
 * block only when the block registry event fires, so until then the fields are empty handles.
 * Blocks declared through registerBlock also queue a BlockItem of the same name in ModItems.ITEMS.
 * The fire block and the three fluid blocks go straight to BLOCKS and get no item. register must
 * be handed the mod event bus during setup, or none of these suppliers ever runs.
 */
package me.lanvanex.yeetsheroes.block;

import java.util.function.Supplier;

import me.lanvanex.yeetsheroes.block.custom.CoalTarLiquidBlock;
import me.lanvanex.yeetsheroes.block.custom.CrucibleFurnaceBlock;
import me.lanvanex.yeetsheroes.block.custom.CrudeArmorRack;
import me.lanvanex.yeetsheroes.block.custom.ElectroplaterBlock;
import me.lanvanex.yeetsheroes.block.custom.GeneratorBlock;
import me.lanvanex.yeetsheroes.block.custom.GreenPhosphorusOre;
import me.lanvanex.yeetsheroes.block.custom.MagnesiumBlock;
import me.lanvanex.yeetsheroes.block.custom.MagnesiumDeepslateOre;
import me.lanvanex.yeetsheroes.block.custom.MagnesiumFire;
import me.lanvanex.yeetsheroes.block.custom.MagnesiumOre;
import me.lanvanex.yeetsheroes.block.custom.MicrofluidizerBlock;
import me.lanvanex.yeetsheroes.block.custom.PolymerReactorBlock;
import me.lanvanex.yeetsheroes.block.custom.PotionLiquidBlock;
import me.lanvanex.yeetsheroes.block.custom.Recliner;
import me.lanvanex.yeetsheroes.block.custom.RecyclerBlock;
import me.lanvanex.yeetsheroes.block.custom.VacuumChamberBlock;
import me.lanvanex.yeetsheroes.block.custom.VitaRayChamber;
import me.lanvanex.yeetsheroes.block.custom.WasteLiquidBlock;
import me.lanvanex.yeetsheroes.block.custom.WhitePhosphorusOre;
import me.lanvanex.yeetsheroes.fluid.ModFluids;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TintedGlassBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Static fields initialise top to bottom when the class first loads. That is when each
 * registerBlock call below queues its block and item, but no block object is constructed at that
 * point.
 */
public class ModBlocks {
    /**
     * Must stay above every other field, because each later initialiser calls BLOCKS during static
     * initialisation; declared lower, those calls would find it null and class loading would fail.
     * The second argument is the namespace, so the entry "steel_block" becomes
     * yeetsheroes:steel_block.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "yeetsheroes");
    /**
     * strength(6f, 7f) sets destroy time 6 and explosion resistance 7. requiresCorrectToolForDrops
     * means a break without a suitable tool yields no drop.
     */
    public static final RegistryObject<Block> PALLADIUM_BLOCK = registerBlock("palladium_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(6f, 7f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    /**
     * Each raw block in this list copies the exact properties of its refined counterpart. This
     * holds for palladium, magnesium, titanium, vibranium and chromium.
     */
    public static final RegistryObject<Block> PALLADIUM_RAW_BLOCK = registerBlock("palladium_raw_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(6f, 7f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    /**
     * DropExperienceBlock awards experience on mining drawn from UniformInt.of(2, 3), so each
     * break gives 2 or 3 points, both ends included.
     */
    public static final RegistryObject<Block> PALLADIUM_ORE = registerBlock("palladium_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE).strength(4, 4).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Each deepslate variant keeps the stone ore's resistance but adds 1.5 to its destroy time,
     * here 4 to 5.5. The same step appears for magnesium (3 to 4.5), titanium (6 to 7.5),
     * vibranium (10 to 11.5) and chromium (8 to 9.5).
     */
    public static final RegistryObject<Block> PALLADIUM_ORE_DEEPSLATE = registerBlock("palladium_ore_deepslate",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE).strength(5.5f, 4).requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)));

    /**
     * Built as MagnesiumBlock rather than a plain Block. Its explosion resistance of 1 is far
     * below that of every plain Block with metal sound in this list, whose resistance is at least
     * 7.
     */
    public static final RegistryObject<Block> MAGNESIUM_BLOCK = registerBlock("magnesium_block",
            () -> new MagnesiumBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(5f, 1f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final RegistryObject<Block> MAGNESIUM_RAW_BLOCK = registerBlock("magnesium_raw_block",
            () -> new MagnesiumBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(5f, 1f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    /**
     * Uses the same 2-to-3 experience range as the plain ores but goes through MagnesiumOre. Its
     * resistance of 0.5 is the lowest of any ore in this list.
     */
    public static final RegistryObject<Block> MAGNESIUM_ORE = registerBlock("magnesium_ore",
            () -> new MagnesiumOre(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE).strength(3f, 0.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    public static final RegistryObject<Block> MAGNESIUM_ORE_DEEPSLATE = registerBlock("magnesium_ore_deepslate",
            () -> new MagnesiumDeepslateOre(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE).strength(4.5f, 0.5f).requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)));

    /**
     * Destroy time 16 with resistance 8, so this alloy takes longer to mine than any single-metal
     * storage block here while resisting blasts less than several of them.
     */
    public static final RegistryObject<Block> IRON_COPPER_MAGNESIUM_ALLOY_BLOCK = registerBlock("iron_copper_magnesium_alloy_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(16f, 8f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> TITANIUM_BLOCK = registerBlock("titanium_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(8f, 9f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final RegistryObject<Block> TITANIUM_RAW_BLOCK = registerBlock("titanium_raw_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(8f, 9f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> GOLD_TITANIUM_ALLOY_BLOCK = registerBlock("gold_titanium_alloy_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_YELLOW)
                    .strength(24f, 45f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> TITANIUM_STEEL_ALLOY_BLOCK = registerBlock("titanium_steel_alloy_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(18f, 16f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> CHROMED_TITANIUM_STEEL_ALLOY_BLOCK = registerBlock("chromed_titanium_steel_alloy_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
                    .strength(20f, 20f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> TITANIUM_ORE = registerBlock("titanium_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE).strength(6f, 6f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    public static final RegistryObject<Block> TITANIUM_ORE_DEEPSLATE = registerBlock("titanium_ore_deepslate",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE).strength(7.5f, 6f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)));

    public static final RegistryObject<Block> VIBRANIUM_BLOCK = registerBlock("vibranium_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLUE)
                    .strength(12f, 13f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final RegistryObject<Block> VIBRANIUM_RAW_BLOCK = registerBlock("vibranium_raw_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLUE)
                    .strength(12f, 13f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> VIBRANIUM_ORE = registerBlock("vibranium_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE).strength(10f, 10f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    public static final RegistryObject<Block> VIBRANIUM_ORE_DEEPSLATE = registerBlock("vibranium_ore_deepslate",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE).strength(11.5f, 10f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)));

    public static final RegistryObject<Block> CHROMIUM_BLOCK = registerBlock("chromium_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY)
                    .strength(10f, 13f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final RegistryObject<Block> CHROMIUM_RAW_BLOCK = registerBlock("chromium_raw_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY)
                    .strength(10f, 13f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    public static final RegistryObject<Block> CHROMIUM_ORE = registerBlock("chromium_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE).strength(8f, 10f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    public static final RegistryObject<Block> CHROMIUM_ORE_DEEPSLATE = registerBlock("chromium_ore_deepslate",
            () -> new DropExperienceBlock(UniformInt.of(2, 3), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE).strength(9.5f, 10f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE)));

    public static final RegistryObject<Block> STEEL_BLOCK = registerBlock("steel_block",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                    .strength(6f, 7f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    /**
     * With one argument, strength sets destroy time and resistance to the same value, here 2.5 for
     * both. Experience rolls 3 or 4.
     */
    public static final RegistryObject<Block> WHITE_PHOSPHORUS_ORE = registerBlock("white_phosphorus_ore",
            () -> new WhitePhosphorusOre(UniformInt.of(3, 4), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.TERRACOTTA_WHITE).strength(2.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Shares the WhitePhosphorusOre class, map colour and STONE sound with the stone version. It
     * differs only in strength 4.0 for both values.
     */
    public static final RegistryObject<Block> WHITE_PHOSPHORUS_ORE_DEEPSLATE = registerBlock("white_phosphorus_ore_deepslate",
            () -> new WhitePhosphorusOre(UniformInt.of(3, 4), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.TERRACOTTA_WHITE).strength(4.0f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Experience is drawn from 5 to 7 inclusive, so one of 5, 6 or 7 points per break.
     */
    public static final RegistryObject<Block> GREEN_PHOSPHORUS_ORE = registerBlock("green_phosphorus_ore",
            () -> new GreenPhosphorusOre(UniformInt.of(5, 7), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GREEN).strength(4.5f, 3f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Only the destroy time changes from the stone version, 4.5 to 6. Resistance stays 3 and the
     * sound stays STONE.
     */
    public static final RegistryObject<Block> GREEN_PHOSPHORUS_ORE_DEEPSLATE = registerBlock("green_phosphorus_ore_deepslate",
            () -> new GreenPhosphorusOre(UniformInt.of(5, 7), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GREEN).strength(6f, 3f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Uses the same strength and experience numbers as the green phosphorus ore, with the
     * NETHER_ORE sound instead.
     */
    public static final RegistryObject<Block> RUBY_QUARTZ_ORE_NETHER = registerBlock("ruby_quartz_ore_nether",
            () -> new DropExperienceBlock(UniformInt.of(5, 7), BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_RED).strength(4.5f, 3f).requiresCorrectToolForDrops().sound(SoundType.NETHER_ORE)));
    /**
     * noOcclusion stops neighbouring faces from being culled behind this block, so they render
     * through it. Each of the four predicates returns false for every state and position: mobs
     * cannot spawn on it, it does not conduct redstone, entities inside it do not suffocate, and
     * it does not block the view. The HAT instrument gives note blocks that read it the click
     * sound.
     */
    public static final RegistryObject<Block> RUBY_QUARTZ_GLASS = registerBlock("ruby_quartz_glass",
            () -> new TintedGlassBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_RED)
                    .instrument(NoteBlockInstrument.HAT)
                    .strength(0.3F)
                    .sound(SoundType.GLASS)
                    .noOcclusion()
                    .isValidSpawn(
                            (state, worldReader, pos, entity) -> false
                    )
                    .isRedstoneConductor(
                            (state, worldReader, pos) -> false
                    )
                    .isSuffocating(
                            (state, worldReader, pos) -> false
                    )
                    .isViewBlocking(
                            (state, worldReader, pos) -> false
                    )));

    /**
     * strength(1f) gives destroy time 1 and resistance 1. The dirt brick variants further down set
     * their own strength of 3 and do not copy these properties.
     */
    public static final RegistryObject<Block> DIRT_BRICKS = registerBlock("dirt_bricks",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DIRT)
                    .strength(1f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.MUD_BRICKS)));

    public static final RegistryObject<Block> RECYCLER = registerBlock("recycler",
            () -> new RecyclerBlock(BlockBehaviour.Properties.of()));

    /**
     * PushReaction.DESTROY makes a piston break this block instead of moving it. noOcclusion keeps
     * adjacent faces drawn next to a model that is not a full cube. The armor rack,
     * microfluidizer, electroplater and vacuum chamber use the same two settings.
     */
    public static final RegistryObject<Block> CRUCIBLE_FURNACE = registerBlock("crucible_furnace",
            () -> new CrucibleFurnaceBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(2f, 1f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)
            ));

    public static final RegistryObject<Block> CRUDE_ARMOR_RACK = registerBlock("crude_armor_rack",
            () -> new CrudeArmorRack(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(8f, 4f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)
            ));

    /**
     * No pushReaction call, so the Properties default applies. Its resistance of 50 is the highest
     * of any non-fluid block in this list.
     */
    public static final RegistryObject<Block> VITA_RAY_CHAMBER = registerBlock("vita_ray_chamber",
            () -> new VitaRayChamber(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(12f, 50f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
            ));

    public static final RegistryObject<Block> RECLINER = registerBlock("recliner",
            () -> new Recliner(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(8f, 6f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
            ));

    public static final RegistryObject<Block> MICROFLUIDIZER = registerBlock("microfluidizer",
            () -> new MicrofluidizerBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3f, 2f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)
            ));

    public static final RegistryObject<Block> ELECTROPLATER = registerBlock("electroplater",
            () -> new ElectroplaterBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3f, 2f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)
            ));

    /**
     * No mapColor call and the BAMBOO sound, where the other machines here use metal settings.
     */
    public static final RegistryObject<Block> VACUUM_CHAMBER = registerBlock("vacuum_chamber",
            () -> new VacuumChamberBlock(BlockBehaviour.Properties.of()
                    .strength(2f, 1f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.BAMBOO)
                    .noOcclusion()
                    .pushReaction(PushReaction.DESTROY)
            ));

    /**
     * PushReaction.BLOCK means pistons cannot move it at all, whereas machines set to DESTROY are
     * broken by them.
     */
    public static final RegistryObject<Block> POLYMER_REACTOR = registerBlock("polymer_reactor",
            () -> new PolymerReactorBlock(BlockBehaviour.Properties.of()
                    .strength(12f, 20f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK)
            ));

    /**
     * Omits noOcclusion, so unlike the other machines it counts as an occluding cube for face
     * culling.
     */
    public static final RegistryObject<Block> GENERATOR = registerBlock("generator",
            () -> new GeneratorBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(8f, 4f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)
            ));

    /**
     * The get() call sits inside the supplier, so it runs at registration time rather than at
     * class load, when DIRT_BRICKS would still hold no block. DIRT_BRICKS is added to BLOCKS
     * earlier, so it is already registered by then. registerBlock's type parameter keeps the field
     * typed as StairBlock.
     */
    public static final RegistryObject<StairBlock> DIRT_BRICK_STAIRS = registerBlock("dirt_brick_stairs",
            () -> new StairBlock(ModBlocks.DIRT_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    /**
     * The variant blocks set no mapColor or sound, so they take the Properties defaults rather
     * than the dirt brick settings. strength(3f) sets destroy time and resistance to 3.
     */
    public static final RegistryObject<SlabBlock> DIRT_BRICK_SLAB = registerBlock("dirt_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    /**
     * BlockSetType.IRON supplies the plate's click sounds and activation rules.
     */
    public static final RegistryObject<PressurePlateBlock> DIRT_BRICK_PRESSURE_PLATE = registerBlock("dirt_brick_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.IRON, BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    /**
     * noCollission lets entities walk through the button. The 1 is how many ticks it stays pressed
     * after use.
     */
    public static final RegistryObject<ButtonBlock> DIRT_BRICK_BUTTON = registerBlock("dirt_brick_button",
            () -> new ButtonBlock(BlockSetType.IRON, 1, BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
                    .noCollission()
            ));

    public static final RegistryObject<FenceBlock> DIRT_BRICK_FENCE = registerBlock("dirt_brick_fence",
            () -> new FenceBlock(BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    /**
     * WoodType.ACACIA supplies the gate's open and close sounds.
     */
    public static final RegistryObject<FenceGateBlock> DIRT_BRICK_FENCE_GATE = registerBlock("dirt_brick_fence_gate",
            () -> new FenceGateBlock(WoodType.ACACIA, BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    public static final RegistryObject<WallBlock> DIRT_BRICK_WALL = registerBlock("dirt_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
            ));

    /**
     * With BlockSetType.IRON, the door cannot be opened by hand, only by redstone; the trapdoor
     * below behaves the same way. noOcclusion lets the thin model render without hiding
     * neighbouring faces.
     */
    public static final RegistryObject<DoorBlock> DIRT_BRICK_DOOR = registerBlock("dirt_brick_door",
            () -> new DoorBlock(BlockSetType.IRON, BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
                    .noOcclusion()
            ));

    public static final RegistryObject<TrapDoorBlock> DIRT_BRICK_TRAPDOOR = registerBlock("dirt_brick_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.IRON, BlockBehaviour.Properties
                    .of()
                    .strength(3f)
                    .requiresCorrectToolForDrops()
                    .noOcclusion()
            ));

    /**
     * Registered directly on BLOCKS instead of through registerBlock, so no item form is created.
     * replaceable lets a placed block overwrite it, and noCollission with instabreak leave it
     * intangible and broken in one hit. The light function returns 15, the maximum, for every
     * state.
     */
    public static final RegistryObject<Block> MAGNESIUM_FIRE = BLOCKS.register("magnesium_fire",
            () -> new MagnesiumFire(BlockBehaviour.Properties
                    .of()
                    .mapColor(MapColor.METAL)
                    .replaceable()
                    .noCollission()
                    .instabreak()
                    .forceSolidOn()
                    .lightLevel((state) -> 15)
                    .sound(SoundType.WOOL)
                    .pushReaction(PushReaction.DESTROY)
            ));
    /**
     * Also registered without an item. The fluid source is handed to the block, which links this
     * block to that fluid. noLootTable means removing it drops nothing, and liquid() marks the
     * properties as a liquid's.
     */
    public static final RegistryObject<LiquidBlock> POTION_FLUID_BLOCK = BLOCKS.register("potion_fluid",
            () -> new PotionLiquidBlock(ModFluids.POTION_FLUID_SOURCE,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PURPLE)
                            .replaceable()
                            .noCollission()
                            .strength(100.0F)
                            .pushReaction(PushReaction.DESTROY)
                            .noLootTable()
                            .liquid()));
    /**
     * Same layout as the potion fluid block, linked to the coal tar source and shown black on
     * maps.
     */
    public static final RegistryObject<LiquidBlock> COAL_TAR_FLUID_BLOCK = BLOCKS.register("coal_tar_fluid",
            () -> new CoalTarLiquidBlock(ModFluids.COAL_TAR_FLUID_SOURCE,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.TERRACOTTA_BLACK)
                            .replaceable()
                            .noCollission()
                            .strength(100.0F)
                            .pushReaction(PushReaction.DESTROY)
                            .noLootTable()
                            .liquid()));
    /**
     * Same layout again, linked to the waste source and using the dirt map colour.
     */
    public static final RegistryObject<LiquidBlock> WASTE_FLUID_BLOCK = BLOCKS.register("waste_fluid",
            () -> new WasteLiquidBlock(ModFluids.WASTE_FLUID_SOURCE,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.DIRT)
                            .replaceable()
                            .noCollission()
                            .strength(100.0F)
                            .pushReaction(PushReaction.DESTROY)
                            .noLootTable()
                            .liquid()));

    /**
     * The type parameter T lets callers keep the concrete block type, such as DoorBlock or
     * SlabBlock, in their fields. Reusing a name already registered in BLOCKS makes
     * DeferredRegister throw, so each name here must be unique.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // Runs after the block is queued, because the item's supplier captures toReturn and needs
        // that handle. The item shares the block's name, so "dirt_bricks" yields both
        // yeetsheroes:dirt_bricks block and item.
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block) {
        // block.get() runs only when the item supplier is invoked. Forge registers blocks before
        // items, so the block already exists at that point. Each item uses default
        // Item.Properties, for example a stack size of 64.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Call once with the mod event bus while the mod is being constructed. BLOCKS builds its
     * suppliers only in response to the registry event on that bus, and before that any get() on
     * these fields throws. This method attaches only BLOCKS, not ModItems.ITEMS.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
