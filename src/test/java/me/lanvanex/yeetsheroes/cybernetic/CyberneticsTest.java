/*
 * Tests the ripperdoc villager profession, its chat prompt and /ripperdoc command, the Recliner
 * seat, installing cybernetics through the cybernetic menu, and how the installed storage survives
 * a dimension change and death. Each test works in its own x column along z 600. It joins fresh
 * players through the server's player list and removes them before it ends, and clearArea discards
 * the other entities in the strip after every test. Helpers build a scene in a fixed order: join
 * places the player, ripperdoc spawns a villager, recliner places the chair and seats the player,
 * the command opens the menu, and install shift-clicks into it. All tests share the server and
 * level that Start.boot prepares once.
 */
package me.lanvanex.yeetsheroes.cybernetic;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.ability.AbilityHandler;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.custom.Recliner;
import me.lanvanex.yeetsheroes.entity.ModVillagers;
import me.lanvanex.yeetsheroes.entity.custom.SeatEntity;
import me.lanvanex.yeetsheroes.event.FirstJoinHandler;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.item.custom.CyberneticItem;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticMenu;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ripperdoc, its prompt and command, the Recliner's seat, installing cybernetics, death and respawn. */
class CyberneticsTest {
    /**
     * Players stand at Z + 3.5 and ripperdocs go as far as Z + 9.5, so the cleanup box in
     * clearArea reaches from Z - 10 to Z + 15.
     */
    static final int Z = 600; // this class's area: x -700..-600, z 600

    @BeforeAll
    static void boot() {
        // Start.boot must run before any test touches Start.server or Start.level; @BeforeAll runs
        // it once for the class.
        Start.boot();
    }

    @AfterEach
    void clearArea() {
        // Villagers and seat entities left in the strip are discarded so the nearest-ripperdoc
        // search in a later test cannot find them. Players are skipped here because each test
        // removes its own through the player list.
        Start.level.getEntitiesOfClass(Entity.class, new AABB(-700, 60, Z - 10, -600, 70, Z + 15), e -> !(e instanceof ServerPlayer)).forEach(Entity::discard);
    }

    /** A fresh player (first join rolls its slot counts) standing at x, z. */
    static ServerPlayer join(String name, int x) {
        // A random UUID makes every call a new profile with no saved data, so logging in counts as
        // a first join.
        ServerPlayer p = new ServerPlayer(Start.server, Start.level, new GameProfile(UUID.randomUUID(), name));
        // placeNewPlayer runs the login handling, including the first-join roll of cybernetic slot
        // counts; the connection argument is null because the tests have no network.
        Start.server.getPlayerList().placeNewPlayer(null, p);
        // The player is centred on its block three blocks south of the chair row at Z, with yaw
        // 180 so it faces north.
        p.moveTo(x + 0.5, 64, Z + 3.5, 180, 0);
        return p;
    }

    static Villager ripperdoc(double x, double z) {
        Villager v = new Villager(EntityType.VILLAGER, Start.level);
        // The profession makes the villager a ripperdoc, which is what the prompt and the
        // /ripperdoc search look for.
        v.setVillagerData(v.getVillagerData().setProfession(ModVillagers.RIPPERDOC.get()));
        v.setPos(x, 64, z);
        Start.level.addFreshEntity(v);
        return v;
    }

    static int run(ServerPlayer p, String command) {
        // Runs the command as the player and returns its result; the tests expect 1 when the
        // command succeeds.
        return Start.server.getCommands().performPrefixedCommand(CommandSourceStack.forPlayer(p), command);
    }

    static String last(ServerPlayer p) {
        // Returns the text of the player's latest system message; getLast throws if none has been
        // sent yet.
        return p.getSystemMessages().getLast().getString();
    }

    static String text(String key) {
        // Resolves the key through the loaded language, so it compares equal to the message text
        // the mod sent.
        return Component.translatable(key).getString();
    }

    static void click(ServerPlayer p, BlockPos pos, ItemStack hand) {
        p.setItemInHand(InteractionHand.MAIN_HAND, hand);
        // Simulates a right-click on the block's top face at its centre. With a block item in
        // hand, this places the block on top of pos.
        p.gameMode.useItemOn(p, Start.level, hand, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Places the Recliner on a stone floor at x (the player looks north) and sits down by using its footrest. */
    static BlockPos recliner(ServerPlayer p, int x) {
        BlockPos pos = new BlockPos(x, 64, Z);
        // The stone under pos gives the recliner item a face to be placed on, so the chair lands
        // at pos.
        Start.level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        // The player faces north, so the chair faces north and its back half goes to pos.north().
        click(p, pos.below(), new ItemStack(ModBlocks.RECLINER.get()));
        // An empty-handed click on the footrest, the front-bottom part, seats the player.
        click(p, pos, ItemStack.EMPTY);
        return pos;
    }

    /** Shift-clicks the stack from the first hotbar slot (menu slot 27) into the open cybernetic menu. */
    static boolean install(ServerPlayer p, ItemStack stack) {
        p.getInventory().setItem(0, stack);
        // quickMoveStack returns an empty stack when nothing moved, so false means the menu
        // refused the item.
        return !p.containerMenu.quickMoveStack(p, 27).isEmpty();
    }

    static int group(Item item) {
        // Finds the cybernetic group whose registered item is this item; orElseThrow fails the
        // test if no group has it.
        return AbilityHandler.getRegisteredCyberneticGroupIds().stream().filter(g -> AbilityHandler.getCyberneticItemForGroup(g) == item).findFirst().orElseThrow();
    }

    static List<ItemStack> storage(ServerPlayer p) {
        // The storage holds 15 stacks, three for each of the five body parts. Index part * 3 +
        // slot follows the part order HANDS, HEAD, ARMS, TORSO, LEGS, so HEAD's first slot is 3
        // and TORSO's first is 9.
        NonNullList<ItemStack> items = NonNullList.withSize(15, ItemStack.EMPTY);
        // A missing storage tag reads as an empty compound, which leaves all 15 stacks empty.
        ContainerHelper.loadAllItems(p.getPersistentData().getCompound("YeetsHeroesCyberneticStorage"), items, p.registryAccess());
        return items;
    }

    @Test
    void ripperdocWorksAtTheReclinerAndTradesOneGroup() {
        VillagerProfession doc = ModVillagers.RIPPERDOC.get();
        assertSame(doc, BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.fromNamespaceAndPath("yeetsheroes", "ripperdoc")));
        for (BlockState s : ModBlocks.RECLINER.get().getStateDefinition().getPossibleStates()) {
            // Only FRONT_BOTTOM states are the ripperdoc's work site, for every facing, so a
            // villager claims one block per chair.
            assertEquals(s.getValue(Recliner.PART) == Recliner.MultiblockPart.FRONT_BOTTOM, ModVillagers.RIPPERDOC_POI.get().is(s), s.toString());
        }
        assertTrue(doc.acquirableJobSite().test(Holder.direct(ModVillagers.RIPPERDOC_POI.get())));

        List<Item> groupItems = List.of(ModItems.REDSTONE_PULSER.get(), ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        Set<Integer> groups = new HashSet<>();
        // Twenty new villagers give the random group choice room to land on each of the three
        // groups.
        for (int n = 0; n < 20; n++) {
            Villager v = new Villager(EntityType.VILLAGER, Start.level);
            v.setVillagerData(v.getVillagerData().setProfession(doc));
            List<Item> sold = new ArrayList<>();
            for (int level = 1; level <= 5; level++) {
                for (VillagerTrades.ItemListing l : Start.loader.villagerTrades().get(doc).get(level)) {
                    // A listing may return no offer; those are skipped, so sold holds only the
                    // offers actually made.
                    MerchantOffer o = l.getOffer(v, v.getRandom());
                    if (o != null) sold.add(o.getResult().getItem());
                }
            }
            // Apart from the group items, every ripperdoc sells the same five items across levels
            // 1 to 5, in this order.
            assertEquals(List.of(ModItems.PLIERS.get(), ModItems.CHISEL_AND_MALLET.get(), ModItems.BATTERY.get(), ModItems.EMPTY_INJECTION.get(),
                    ModItems.COPPER_COIL.get()), sold.stream().filter(i -> !groupItems.contains(i)).toList());
            int group = v.getPersistentData().getInt("ripperdocGroupedMerchantOffer");
            // The villager keeps its chosen group index, 0 to 2, in persistent data, and both
            // group offers sell that item. For example, index 1 means two Kiroshi offers and no
            // Redstone Pulser or Sandevistan.
            assertEquals(List.of(groupItems.get(group), groupItems.get(group)), sold.stream().filter(groupItems::contains).toList());
            groups.add(group);
        }
        // Relies on twenty random choices covering every index.
        assertEquals(Set.of(0, 1, 2), groups);
    }

    @Test
    void talkingToARipperdocShowsTheClickablePrompt() {
        ServerPlayer p = join("Patient", -610);
        Villager doc = ripperdoc(-609.5, Z + 5.5);
        // Interacting does not open trading; the ripperdoc answers with a chat prompt instead.
        p.interactOn(doc, InteractionHand.MAIN_HAND);
        assertNull(doc.getTradingPlayer());
        Component prompt = p.getSystemMessages().getLast();
        assertTrue(prompt.getString().startsWith(text("message.yeetsheroes.you_in_for")), prompt.getString());
        // Collects, in order, the RUN_COMMAND click events on the prompt's sibling components,
        // which are the clickable links.
        List<String> commands = prompt.getSiblings().stream().map(c -> c.getStyle().getClickEvent()).filter(e -> e != null)
                .filter(e -> e.getAction() == ClickEvent.Action.RUN_COMMAND).map(ClickEvent::getValue).toList();
        assertEquals(List.of("/ripperdoc market", "/ripperdoc cybernetic"), commands);

        // the [The market] link: the ripperdoc talked to opens its trades, though another is nearer
        Villager nearer = ripperdoc(-610.5, Z + 3.5);
        run(p, commands.get(0));
        assertSame(p, doc.getTradingPlayer());
        assertNull(nearer.getTradingPlayer());
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void ripperdocCommandOpensTradesOrTheSeatedPlayersCyberneticMenu() {
        ServerPlayer p = join("Customer", -620);
        Villager far = ripperdoc(-619.5, Z + 7.5);
        Villager near = ripperdoc(-617.5, Z + 3.5);
        // The player stands at -619.5, so near is 2 blocks away and far is 4 blocks away. market
        // opens the nearest.
        assertEquals(1, run(p, "/ripperdoc market"));
        assertSame(p, near.getTradingPlayer());
        assertNull(far.getTradingPlayer());
        assertEquals(near.getDisplayName(), near.getLastTradingTitle());

        // the local player, seated in a Recliner, gets the cybernetic menu and its screen
        ServerPlayer me = Start.loader.localPlayer();
        Vec3 was = me.position();
        me.moveTo(-629.5, 64, Z + 3.5, 180, 0);
        // The ripperdoc stands 2 blocks east and 1 block north of the player, close enough for the
        // command.
        ripperdoc(-627.5, Z + 2.5);
        BlockPos chair = recliner(me, -630);
        assertInstanceOf(SeatEntity.class, me.getVehicle());
        run(me, "/ripperdoc cybernetic");
        CyberneticMenu menu = assertInstanceOf(CyberneticMenu.class, me.containerMenu);
        // The client screen must wrap the same menu instance the server opened.
        assertSame(menu, assertInstanceOf(CyberneticScreen.class, Minecraft.getInstance().screen).getMenu());
        assertTrue(menu.stillValid(me));

        // Closes the menu and screen and removes the chair, which unseats the player, so the
        // shared local player is left as it was found.
        me.closeContainer();
        Minecraft.getInstance().setScreen(null);
        Start.level.setBlockAndUpdate(chair, Blocks.AIR.defaultBlockState());
        assertNull(me.getVehicle());
        me.moveTo(was.x, was.y, was.z, me.getYRot(), me.getXRot());
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void ripperdocCommandRefusals() {
        ServerPlayer p = join("Walkin", -640);
        // The player stands at -639.5 with no ripperdoc anywhere near, so both subcommands give
        // the no_ripperdoc message.
        run(p, "/ripperdoc market"); // no ripperdoc within 5 blocks
        assertEquals(text("message.interact.yeetsheroes.no_ripperdoc"), last(p));
        // This ripperdoc stands 6 blocks north of the player, outside the 5-block reach, so the
        // cybernetic subcommand still finds none.
        Villager doc = ripperdoc(-639.5, Z + 9.5);
        run(p, "/ripperdoc cybernetic");
        assertEquals(text("message.interact.yeetsheroes.no_ripperdoc"), last(p));
        assertNull(doc.getTradingPlayer());
        // Moved to 2 blocks away, the ripperdoc is found, and the refusal changes to the seating
        // requirement.
        doc.setPos(-639.5, 64, Z + 5.5);
        run(p, "/ripperdoc cybernetic"); // a ripperdoc near, but standing
        assertEquals(text("message.yeetsheroes.must_be_seated"), last(p));
        assertFalse(p.hasContainerOpen());
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void reclinerSeatsThePlayerAndStandingUpRemovesTheSeat() {
        ServerPlayer p = join("Sitter", -650);
        BlockPos pos = recliner(p, -650);
        Recliner.MultiblockPart[] parts = {Recliner.MultiblockPart.FRONT_BOTTOM, Recliner.MultiblockPart.FRONT_TOP,
                Recliner.MultiblockPart.BACK_BOTTOM, Recliner.MultiblockPart.BACK_TOP};
        // The chair has four parts: the footrest at pos, its top above it, and the back pair one
        // block north, all facing north.
        BlockPos[] at = {pos, pos.above(), pos.north(), pos.north().above()};
        for (int i = 0; i < 4; i++) {
            BlockState s = Start.level.getBlockState(at[i]);
            assertTrue(s.is(ModBlocks.RECLINER.get()) && s.getValue(Recliner.PART) == parts[i] && s.getValue(Recliner.FACING) == Direction.NORTH, s.toString());
        }
        SeatEntity seat = assertInstanceOf(SeatEntity.class, p.getVehicle());
        // The seat entity sits inside the back-bottom block, not at the clicked footrest.
        assertTrue(new AABB(pos.north()).contains(seat.position()));

        // one patient at a time; sneaking stands the player up and the seat goes
        ServerPlayer other = join("Waiting", -650);
        // The chair already holds a patient, so a second player clicking it stays standing.
        click(other, pos.above(), ItemStack.EMPTY);
        assertNull(other.getVehicle());
        p.setShiftKeyDown(true);
        // One tick lets the sneak dismount the player, and the empty seat removes itself.
        Start.tick(1);
        assertNull(p.getVehicle());
        assertTrue(seat.isRemoved());
        assertTrue(Start.level.getEntitiesOfClass(SeatEntity.class, new AABB(pos.north())).isEmpty());

        // breaking a part breaks the whole chair and stands its patient up
        click(other, pos.north().above(), ItemStack.EMPTY);
        Entity seat2 = other.getVehicle();
        assertNotNull(seat2);
        // Removing only the front-top block clears all four parts and removes the seat with its
        // rider.
        Start.level.setBlockAndUpdate(pos.above(), Blocks.AIR.defaultBlockState());
        for (BlockPos b : at) assertTrue(Start.level.getBlockState(b).isAir(), b.toString());
        assertNull(other.getVehicle());
        assertTrue(seat2.isRemoved());
        Start.server.getPlayerList().remove(p);
        Start.server.getPlayerList().remove(other);
    }

    /** A fresh player seated in a Recliner next to a ripperdoc, with the cybernetic menu open. */
    static ServerPlayer seatedWithMenu(String name, int x) {
        ServerPlayer p = join(name, x);
        // The ripperdoc stands within reach of the player's spot, and the recliner then seats the
        // player, so the command opens the menu.
        ripperdoc(x + 2.5, Z + 2.5);
        recliner(p, x);
        run(p, "/ripperdoc cybernetic");
        assertInstanceOf(CyberneticMenu.class, p.containerMenu);
        return p;
    }

    @Test
    void installingACyberneticGivesItsGroupWithinTheFirstJoinSlotCounts() throws Exception {
        Field f = FirstJoinHandler.class.getDeclaredField("RANDOM");
        f.setAccessible(true);
        ((Random) f.get(null)).setSeed(3); // first join rolls HANDS 1, HEAD 2, ARMS 1, TORSO 1, LEGS 1
        ServerPlayer p = seatedWithMenu("Chromed", -660);
        // Holds the first-join roll, from 1 to 3 slots for each body part.
        CompoundTag counts = p.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts");
        String[] parts = {"HANDS", "HEAD", "ARMS", "TORSO", "LEGS"};
        for (int part = 0; part < 5; part++) {
            for (int i = 0; i < 3; i++) {
                // The menu's cybernetic slots begin at 36, three per part. With HEAD at 2, slots
                // 39 and 40 are cybernetic slots and 41 is not.
                assertEquals(i < counts.getInt(parts[part]), p.containerMenu.getSlot(36 + part * 3 + i) instanceof CyberneticMenu.CyberneticSlot, parts[part] + i);
            }
        }
        int pulser = group(ModItems.REDSTONE_PULSER.get());
        assertFalse(AbilityHandler.hasAbilityGroup(p, pulser));
        assertTrue(install(p, new ItemStack(ModItems.REDSTONE_PULSER.get())));
        assertTrue(p.getInventory().getItem(0).isEmpty());
        // Shift-clicking finds the first free matching slot, so the pulser lands in storage index
        // 0, the first HANDS slot.
        assertSame(ModItems.REDSTONE_PULSER.get(), storage(p).get(0).getItem());
        // Installing the item grants its ability group right away, without closing the menu.
        assertTrue(AbilityHandler.hasAbilityGroup(p, pulser));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void slotsRefuseTheWrongBodyPartAndAFullBodyPart() {
        ServerPlayer p = join("Picky", -670);
        CompoundTag counts = p.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts");
        // HEAD is limited to one slot before the menu opens. The tag is written back because
        // getCompound returns a new, detached tag when the key is missing.
        counts.putInt("HEAD", 1);
        p.getPersistentData().put("YeetsHeroesCyberneticSlotCounts", counts);
        ripperdoc(-667.5, Z + 2.5);
        recliner(p, -670);
        run(p, "/ripperdoc cybernetic");
        assertTrue(install(p, new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get())));
        // Index 3 is HEAD's first slot: part 1 times 3, plus slot 0.
        assertSame(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), storage(p).get(3).getItem());
        // the one head slot is full: a second Kiroshi goes nowhere, though hand, arm, torso and leg slots are free
        assertFalse(install(p, new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get())));
        assertFalse(install(p, new ItemStack(Items.DIAMOND)));
        // A refused item stays in hotbar slot 0.
        assertSame(Items.DIAMOND, p.getInventory().getItem(0).getItem());
        assertEquals(1, storage(p).stream().filter(s -> !s.isEmpty()).count());
        // Menu slot 36 is the first HANDS slot, and it rejects a head cybernetic even when offered
        // directly.
        assertFalse(p.containerMenu.getSlot(36).mayPlace(new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get())));
        Start.server.getPlayerList().remove(p);
    }

    @Test
    void storageCarriesOverAndBreaksOnDeath() {
        ServerPlayer p = seatedWithMenu("Mortal", -680);
        install(p, new ItemStack(ModItems.MILITECH_APOGEE_SANDEVISTAN.get()));
        // The Sandevistan lands at storage index 9, TORSO's first slot, which the later checks
        // read.
        int sandevistan = group(ModItems.MILITECH_APOGEE_SANDEVISTAN.get());
        assertTrue(AbilityHandler.hasAbilityGroup(p, sandevistan));

        // back from the End: the storage carries over intact
        p.closeContainer();
        // Respawning with true is the End-exit path that keeps the player's data.
        ServerPlayer back = Start.server.getPlayerList().respawn(p, true, Entity.RemovalReason.CHANGED_DIMENSION);
        assertFalse(CyberneticItem.isBroken(storage(back).get(9)));
        assertTrue(AbilityHandler.hasAbilityGroup(back, sandevistan));

        // death: the item stays installed, broken, and gives no group
        back.hurt(back.damageSources().generic(), 1000);
        assertTrue(back.isDeadOrDying());
        ServerPlayer reborn = Start.server.getPlayerList().respawn(back, false, Entity.RemovalReason.KILLED);
        ItemStack kept = storage(reborn).get(9);
        assertSame(ModItems.MILITECH_APOGEE_SANDEVISTAN.get(), kept.getItem());
        // After death the item stays in its slot but is marked broken, and a broken item grants no
        // group.
        assertTrue(CyberneticItem.isBroken(kept));
        assertFalse(AbilityHandler.hasAbilityGroup(reborn, sandevistan));
        Start.server.getPlayerList().remove(reborn);
    }
}
