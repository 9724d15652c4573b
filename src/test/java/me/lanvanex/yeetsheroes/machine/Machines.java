package me.lanvanex.yeetsheroes.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.entity.custom.ConfigurableBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The booted world and the player's hand on the machines: placing a block item, clicking a block, the menu's slots. */
abstract class Machines {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @BeforeEach
    void keepInventory() {
        keep();
    }

    @AfterEach
    void closeMenu() {
        close();
    }

    static ServerPlayer player() {
        return Start.loader.localPlayer();
    }

    /** Places the block's item (sneaking) on the floor under pos, the player looking north. */
    static BlockPos place(ItemLike block, BlockPos pos) {
        // The click needs a solid face under pos to place against, so an air floor becomes stone
        // first. An existing floor block is left as it is.
        if (Start.level.getBlockState(pos.below()).isAir()) Start.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        // The yaw is saved and restored, so placing leaves the player facing the way the test had
        // it. A yaw of 180 faces north.
        float yRot = player().getYRot();
        player().setYRot(180);
        // Sneaking makes the click place the item even when the block below has its own use, such
        // as another machine.
        player().setShiftKeyDown(true);
        // This hits the floor's top face (the hit result's side is UP) at the centre of pos's
        // bottom, so the item lands at pos.
        click(pos.below(), new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), new ItemStack(block));
        player().setShiftKeyDown(false);
        player().setYRot(yRot);
        return pos;
    }

    /** Right-clicks pos at hit with the stack in the main hand; returns what is left in the hand. */
    static ItemStack click(BlockPos pos, Vec3 hit, ItemStack hand) {
        ServerPlayer p = player();
        int selected = p.getInventory().selected;
        p.getInventory().selected = 8; // what the block gives lands in the first slots, not in the hand
        p.setItemInHand(InteractionHand.MAIN_HAND, hand);
        p.gameMode.useItemOn(p, Start.level, hand, InteractionHand.MAIN_HAND, new BlockHitResult(hit, Direction.UP, pos, false));
        ItemStack left = p.getItemInHand(InteractionHand.MAIN_HAND);
        // The hand is emptied and the selection restored, so slot 8 never keeps the stack between
        // calls.
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.getInventory().selected = selected;
        return left;
    }

    /** Uses the block with an empty hand: the machine's menu opens on the server and its screen on the client. */
    static void open(BlockPos pos) {
        click(pos, Vec3.atCenterOf(pos), ItemStack.EMPTY);
        AbstractContainerScreen<?> screen = assertInstanceOf(AbstractContainerScreen.class, Minecraft.getInstance().screen);
        // The open screen must show the same menu class the server opened. A screen left over from
        // another menu fails here.
        assertEquals(player().containerMenu.getClass(), screen.getMenu().getClass());
    }

    /** Places the machine, opens it and puts the stacks (null: none) in its slots 0, 1, 2... */
    @SuppressWarnings("unchecked")
    static <T> T machine(ItemLike block, BlockPos pos, ItemStack... slots) {
        place(block, pos);
        open(pos);
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) put(i, slots[i]);
        // The cast is unchecked: a T that doesn't match the block entity fails with
        // ClassCastException where the caller assigns the result.
        return (T) Start.level.getBlockEntity(pos);
    }

    /** Puts the stack in the machine's slot through the open menu (machine slots follow the 36 player slots). */
    static void put(int slot, ItemStack stack) {
        // Slot is the machine's own index, so machine slot 0 is menu slot 36.
        player().containerMenu.slots.get(36 + slot).set(stack);
    }

    /** A tick for the water bucket in slot 1 to empty into the tank, then the recipe's two items in slots 1 and 2. */
    static void afterWater(ItemLike first, ItemLike second) {
        Start.tick(1);
        put(1, new ItemStack(first));
        put(2, new ItemStack(second));
    }

    static ItemStack in(ConfigurableBlockEntity be, int slot) {
        return be.getItemHandler().getStackInSlot(slot);
    }

    /** Blocks within 2 of pos (sideways) and 2 above it that pass the test. */
    static int count(BlockPos pos, Predicate<BlockState> test) {
        int n = 0;
        // This covers 5 by 5 blocks sideways and 3 high (pos's y to y + 2), which is 75 positions.
        for (BlockPos b : BlockPos.betweenClosed(pos.offset(-2, 0, -2), pos.offset(2, 2, 2))) {
            if (test.test(Start.level.getBlockState(b))) n++;
        }
        return n;
    }

    /** The item entities within 3 of pos, as "count item", removed from the level. */
    static List<String> drops(BlockPos pos) {
        List<ItemEntity> drops = Start.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3));
        // The discarded entities' stacks stay readable from the list. A second call finds none of
        // these drops.
        drops.forEach(ItemEntity::discard);
        return drops.stream().map(e -> e.getItem().getCount() + " " + e.getItem().getItem()).toList();
    }

    private static final List<ItemStack> kept = new ArrayList<>();

    /** Before each test: what the player carries, given back by close(). */
    static void keep() {
        kept.clear();
        // These are copies, so what the test does to the stacks afterwards doesn't change what
        // close() puts back.
        player().getInventory().items.forEach(s -> kept.add(s.copy()));
    }

    static void close() {
        // The server's menu closes before the client's screen is cleared. The next open() asserts
        // that a new screen came up.
        player().closeContainer();
        Minecraft.getInstance().setScreen(null);
        for (int i = 0; i < kept.size(); i++) player().getInventory().items.set(i, kept.get(i));
    }
}
