// Stand-in for Minecraft's Blocks (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks this mod names (plus a few plain terrain blocks), registered as minecraft:<id>. */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block WATER = register("water", new LiquidBlock(() -> Fluids.WATER, BlockBehaviour.Properties.of()
            .mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY)
            .noLootTable().liquid().sound(SoundType.EMPTY)));
    public static final Block LAVA = register("lava", new LiquidBlock(() -> Fluids.LAVA, BlockBehaviour.Properties.of()
            .mapColor(MapColor.FIRE).replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(s -> 15)
            .pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
    /**
     * Both torches are plain Block here rather than the game's TorchBlock and WallTorchBlock, so
     * they carry no facing property and need no support to stay.
     */
    public static final Block TORCH = register("torch", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()
            .lightLevel(s -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY)));
    public static final Block WALL_TORCH = register("wall_torch", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()
            .lightLevel(s -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY)));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE)
            .replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    /**
     * The game uses its SoulFireBlock class here; this anonymous subclass has a codec that ignores
     * whatever it decodes and always returns this same instance.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new BaseFireBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_LIGHT_BLUE).replaceable().noCollission().instabreak().lightLevel(s -> 10)
            .sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY), 2.0F) {
        @Override
        protected com.mojang.serialization.MapCodec<? extends BaseFireBlock> codec() {
            return Block.simpleCodec(p -> this);
        }

        @Override
        protected boolean canBurn(net.minecraft.world.level.block.state.BlockState state) {
            return true;
        }
    });
    /**
     * Netherrack and the blocks below, except the two air blocks, are plain Block here, where the
     * game gives each its own class, so magma damage, lantern hanging, campfire cooking and the
     * like never happen.
     */
    public static final Block NETHERRACK = register("netherrack", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
            .requiresCorrectToolForDrops().strength(0.4F).sound(SoundType.NETHERRACK)));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()
            .lightLevel(s -> 10).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY)));
    public static final Block SOUL_WALL_TORCH = register("soul_wall_torch", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()
            .lightLevel(s -> 10).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY)));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE)
            .strength(1.0F).sound(SoundType.WOOD).lightLevel(s -> 15)));
    public static final Block END_STONE = register("end_stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SAND)
            .requiresCorrectToolForDrops().strength(3.0F, 9.0F)));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(2.0F).noOcclusion().lightLevel(s -> 15)));
    public static final Block LANTERN = register("lantern", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
            .forceSolidOn().requiresCorrectToolForDrops().strength(3.5F).sound(SoundType.LANTERN).lightLevel(s -> 15)
            .noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
            .requiresCorrectToolForDrops().lightLevel(s -> 3).randomTicks().strength(0.5F)));
    public static final Block CAMPFIRE = register("campfire", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL)
            .strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> 15).noOcclusion().ignitedByLava()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL)
            .strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> 10).noOcclusion().ignitedByLava()));
    public static final Block VOID_AIR = register("void_air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
