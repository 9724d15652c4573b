/*
 * Makes a villager profession whose job site is one block of the recliner multiblock, and gives it
 * fixed trades plus grouped trades where each villager sells only one randomly chosen set.
 * Right-clicking such a villager is intercepted, and the player is sent a chat message with two
 * clickable links that run the /ripperdoc market and /ripperdoc cybernetic commands. Both commands
 * find the villager through PLAYER_RIPPERDOC_MAP, which the click handler fills, or else fall back
 * to the nearest villager of this profession. The cybernetic command then opens a menu, but only
 * if the player is seated. register(eventBus) must run during mod setup so the deferred POI and
 * profession entries exist before the trade event or the click handler call RIPPERDOC.get().
 */
package me.lanvanex.yeetsheroes.entity;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import me.lanvanex.yeetsheroes.block.ModBlocks;
import me.lanvanex.yeetsheroes.block.custom.Recliner;
import me.lanvanex.yeetsheroes.entity.custom.SeatEntity;
import me.lanvanex.yeetsheroes.item.ModItems;
import me.lanvanex.yeetsheroes.screen.custom.CyberneticMenu;

import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "yeetsheroes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModVillagers {

    /**
     * Entries in these registers are only created once register(eventBus) attaches them to the mod
     * event bus.
     */
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "yeetsheroes");
    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "yeetsheroes");

    /**
     * Only the recliner states whose PART is FRONT_BOTTOM count as the job site, so a single block
     * of the multiblock is claimable. The PoiType arguments allow 1 ticket, meaning one villager
     * holds it at a time, with a valid range of 1.
     */
    public static final RegistryObject<PoiType> RIPPERDOC_POI = POI_TYPES.register("ripperdoc_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.RECLINER.get().getStateDefinition().getPossibleStates().stream()
                    .filter(state -> state.getValue(Recliner.PART) == Recliner.MultiblockPart.FRONT_BOTTOM)
                    .toList()), 1, 1));

    /**
     * Both job-site predicates, for a held site and for an acquirable one, match only the POI
     * above. Empty sets mean no requested items and no secondary POI blocks, and the armorer work
     * sound is used.
     */
    public static final RegistryObject<VillagerProfession> RIPPERDOC = VILLAGER_PROFESSIONS.register("ripperdoc",
            () -> new VillagerProfession("ripperdoc", (Holder<PoiType> poiType) -> poiType.value() == RIPPERDOC_POI.get(),
                    (Holder<PoiType> poiType) -> poiType.value() == RIPPERDOC_POI.get(), ImmutableSet.of(), ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_ARMORER));

    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event) {
        // The event fires once per profession, so only this profession's trade lists are changed.
        // The map is keyed by villager level from 1 to 5.
        if (event.getType() == RIPPERDOC.get()) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

            // The MerchantOffer arguments are cost, result, max uses, villager XP and price
            // multiplier. For example, 4 emeralds buy 1 pliers, 6 times before restock, giving 4
            // XP each.
            trades.get(1).add((trader, rand) ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 4),
                            new ItemStack(ModItems.PLIERS.get(), 1), 6, 4, 0.05f));
            trades.get(1).add((trader, rand) ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 3),
                            new ItemStack(ModItems.CHISEL_AND_MALLET.get(), 1), 6, 4, 0.05f));
            trades.get(2).add((trader, rand) ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 12),
                            new ItemStack(ModItems.BATTERY.get(), 1), 6, 6, 0.05f));
            trades.get(3).add((trader, rand) ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 8),
                            new ItemStack(ModItems.EMPTY_INJECTION.get(), 1), 6, 8, 0.05f));
            trades.get(4).add((trader, rand) ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 5),
                            new ItemStack(ModItems.COPPER_COIL.get(), 1), 6, 9, 0.05f));

            // Grouped listings add an offer only for villagers assigned this group number. Group 0
            // sells the pulser at level 3 and, at level 5, takes a pulser plus 16 emeralds and
            // gives a pulser back.
            trades.get(3).add(new GroupedMerchantOffer(RIPPERDOC.get(), 0, () ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 34),
                            new ItemStack(ModItems.REDSTONE_PULSER.get()), 4, 16, 0.2f)));

            trades.get(5).add(new GroupedMerchantOffer(RIPPERDOC.get(), 0, () ->
                    new MerchantOffer(
                            new ItemCost(ModItems.REDSTONE_PULSER.get(), 1),
                            Optional.of(new ItemCost(Items.EMERALD, 16)),
                            new ItemStack(ModItems.REDSTONE_PULSER.get()), 2, 25, 0.2f)));

            // Group 1 follows the same pattern with the optics: a purchase at level 4 and the
            // item-plus-emeralds trade at level 5.
            trades.get(4).add(new GroupedMerchantOffer(RIPPERDOC.get(), 1, () ->
                    new MerchantOffer(new ItemCost(Items.EMERALD, 38),
                            new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get()), 4, 16, 0.2f)));

            trades.get(5).add(new GroupedMerchantOffer(RIPPERDOC.get(), 1, () ->
                    new MerchantOffer(
                            new ItemCost(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get(), 1),
                            Optional.of(new ItemCost(Items.EMERALD, 19)),
                            new ItemStack(ModItems.KIROSHI_CLAIRVOYANT_OPTICS.get()), 2, 25, 0.2f)));

            // Group 2's listings are all at level 5, so a group 2 villager gains no grouped offer
            // before that level. Its highest group number, 2, makes PROFESSION_GROUPS hold 2,
            // giving three possible groups.
            trades.get(5).add(new GroupedMerchantOffer(RIPPERDOC.get(), 2, () ->
                    new MerchantOffer(
                            new ItemCost(ModItems.PALLADIUM_INGOT.get(), 7),
                            Optional.of(new ItemCost(Items.EMERALD, 57)),
                            new ItemStack(ModItems.MILITECH_APOGEE_SANDEVISTAN.get()), 2, 28, 0.2f)));

            trades.get(5).add(new GroupedMerchantOffer(RIPPERDOC.get(), 2, () ->
                    new MerchantOffer(
                            new ItemCost(ModItems.MILITECH_APOGEE_SANDEVISTAN.get(), 1),
                            Optional.of(new ItemCost(Items.EMERALD, 61)),
                            new ItemStack(ModItems.MILITECH_APOGEE_SANDEVISTAN.get()), 1, 36, 0.2f)));

        }
    }

    /**
     * Maps player UUID to the UUID of the villager that player last right-clicked. It lives only
     * in memory, is shared by all players, and each new click overwrites the player's entry.
     */
    private static final Map<UUID, UUID> PLAYER_RIPPERDOC_MAP = new HashMap<>();

    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        // The event is cancelled on both sides and for both hands, so a direct click never opens
        // the vanilla trade screen. Trading is reached only through the chat command.
        if (event.getTarget() instanceof Villager villager) {
            if (villager.getVillagerData().getProfession() == RIPPERDOC.get()) {
                event.setCanceled(true);
                // The event fires once per hand and on both client and server, so this check sends
                // the message and records the villager once per click.
                if (event.getHand() == InteractionHand.MAIN_HAND && !event.getLevel().isClientSide()) {
                    Player player = event.getEntity();
                    PLAYER_RIPPERDOC_MAP.put(player.getUUID(), villager.getUUID());

                    // Clicking the link makes the client run the command. The hover text only
                    // describes the link.
                    MutableComponent marketText = Component.translatable("message.interact.yeetsheroes.the_market")
                            .withStyle(Style.EMPTY
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ripperdoc market"))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("message.hover.yeetsheroes.open_trading"))));

                    MutableComponent switchText = Component.translatable("message.interact.yeetsheroes.switching_things_up")
                            .withStyle(Style.EMPTY
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ripperdoc cybernetic"))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("message.hover.yeetsheroes.cybernetic_menu"))));

                    // The message is assembled as the prompt, the market link, a spaced "or", and
                    // the cybernetic link.
                    player.sendSystemMessage(Component.translatable("message.yeetsheroes.you_in_for")
                            .append(marketText)
                            .append(" ")
                            .append(Component.translatable("message.yeetsheroes.or"))
                            .append(" ")
                            .append(switchText));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Both subcommands return 1 even when they fail. On failure they tell the player with a
        // chat message instead.
        event.getDispatcher().register(
                Commands.literal("ripperdoc")
                        .then(Commands.literal("market")
                                .executes(ctx -> {
                                    // getPlayerOrException throws for non-player sources such as
                                    // the console, so the command errors there.
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    Villager ripperdoc = findTargetRipperdoc(player);
                                    if (ripperdoc == null) {
                                        player.sendSystemMessage(Component.translatable("message.interact.yeetsheroes.no_ripperdoc"));
                                        return 1;
                                    }
                                    // The player is set as the villager's trading partner before
                                    // the screen opens. The villager's level is passed so the
                                    // screen can show it.
                                    ripperdoc.setTradingPlayer(player);
                                    ripperdoc.openTradingScreen(player, ripperdoc.getDisplayName(), ripperdoc.getVillagerData().getLevel());
                                    return 1;
                                })
                        )
                        .then(Commands.literal("cybernetic")
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    Villager ripperdoc = findTargetRipperdoc(player);
                                    if (ripperdoc == null) {
                                        player.sendSystemMessage(Component.translatable("message.interact.yeetsheroes.no_ripperdoc"));
                                        return 1;
                                    }
                                    // Riding a SeatEntity is required. Standing next to the
                                    // villager is not enough.
                                    if (!(player.getVehicle() instanceof SeatEntity)) {
                                        player.sendSystemMessage(Component.translatable("message.yeetsheroes.must_be_seated"));
                                        return 1;
                                    }

                                    // Along with the menu, five ints are sent in this order:
                                    // HANDS, HEAD, ARMS, TORSO, LEGS. Whatever reads them on the
                                    // client must use the same order.
                                    player.openMenu(new SimpleMenuProvider(
                                            (id, inv, p) -> new CyberneticMenu(id, inv),
                                            Component.translatable("screen.yeetsheroes.cybernetic")
                                    ), packetBuffer -> {
                                        // getCompound returns an empty tag when the key is
                                        // missing, so a player with no saved counts gets 2 for all
                                        // five slots.
                                        CompoundTag data = player.getPersistentData().getCompound("YeetsHeroesCyberneticSlotCounts");
                                        packetBuffer.writeInt(data.contains("HANDS") ? data.getInt("HANDS") : 2);
                                        packetBuffer.writeInt(data.contains("HEAD") ? data.getInt("HEAD") : 2);
                                        packetBuffer.writeInt(data.contains("ARMS") ? data.getInt("ARMS") : 2);
                                        packetBuffer.writeInt(data.contains("TORSO") ? data.getInt("TORSO") : 2);
                                        packetBuffer.writeInt(data.contains("LEGS") ? data.getInt("LEGS") : 2);
                                    });
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Both searches use the player's bounding box grown by 5 blocks on every side.
     */
    private static Villager findTargetRipperdoc(ServerPlayer player) {
        Villager target = null;
        UUID lastVillager = PLAYER_RIPPERDOC_MAP.get(player.getUUID());
        // The first pass matches on UUID alone, so at most one villager qualifies and min only
        // unwraps the result. It does not recheck the profession.
        if (lastVillager != null) {
            target = player.level().getEntitiesOfClass(Villager.class, player.getBoundingBox().inflate(5),
                            (Villager v) -> v.getUUID().equals(lastVillager)).stream()
                    .min(Comparator.comparingDouble(v -> v.distanceToSqr(player))).orElse(null);
        }
        // The fallback runs when there is no record, or when the recorded villager is gone or out
        // of the box. It picks the nearest villager of this profession by squared distance.
        if (target == null) {
            target = player.level().getEntitiesOfClass(Villager.class, player.getBoundingBox().inflate(5),
                            (Villager v) -> v.getVillagerData().getProfession() == RIPPERDOC.get()).stream()
                    .min(Comparator.comparingDouble(v -> v.distanceToSqr(player))).orElse(null);
        }
        return target;
    }


    /**
     * A listing that yields its offer only when the villager's stored group number equals
     * requiredGroup, so each villager gets one group's subset of the grouped trades.
     */
    public static class GroupedMerchantOffer implements VillagerTrades.ItemListing {
        /**
         * Holds the highest group number constructed so far for each profession. It only grows as
         * listings are built, so every listing must exist before any villager first calls
         * getOffer, or the random range would be too small. Here all are built within one
         * addCustomTrades call.
         */
        private static final Map<VillagerProfession, Integer> PROFESSION_GROUPS = new HashMap<>();

        private final VillagerProfession profession;
        private final int requiredGroup;
        private final Supplier<MerchantOffer> offerSupplier;

        public GroupedMerchantOffer(VillagerProfession profession, int requiredGroup, Supplier<MerchantOffer> offerSupplier) {
            this.profession = profession;
            this.requiredGroup = requiredGroup;
            this.offerSupplier = offerSupplier;

            // Math::max keeps the largest number. Repeated or lower group numbers leave the count
            // unchanged.
            PROFESSION_GROUPS.merge(profession, requiredGroup, Math::max);
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource rand) {
            // A null result adds no offer for this listing.
            if (!(trader instanceof Villager villager)) return null;

            if (villager.getVillagerData().getProfession() != profession) {
                return null;
            }

            // Each villager is assigned one random group once; only offers of that group are given
            String key = profession.name() + "GroupedMerchantOffer";
            // Persistent data saves the assignment with the villager. For this profession the key
            // is "ripperdoc" plus the suffix, e.g. "ripperdocGroupedMerchantOffer".
            CompoundTag data = villager.getPersistentData();

            // The group is drawn only on the first call, and every later listing reuses it. With a
            // highest group of 2, maxGroups is 3 and nextInt yields 0, 1 or 2. A profession with
            // no entry gives nextInt(1), which is always 0.
            if (!data.contains(key)) {
                int maxGroups = PROFESSION_GROUPS.getOrDefault(profession, 0) + 1;
                data.putInt(key, rand.nextInt(maxGroups));
            }

            int assignedGroup = data.getInt(key);
            // A villager assigned 1 gets both optics offers, while the listings for groups 0 and 2
            // return null for it.
            return assignedGroup == requiredGroup ? offerSupplier.get() : null;
        }
    }

    /**
     * Call this with the mod event bus during setup so both deferred registers are filled.
     */
    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}
