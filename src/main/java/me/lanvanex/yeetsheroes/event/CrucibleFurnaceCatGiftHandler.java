/*
 * Handles a server-side player wake-up where updateLevel is false. It collects catalyzed crucibles
 * within 5 blocks whose input slots hold only steel and vibranium ingots, and the player's tame,
 * lying cats within 11 blocks. Both lists are shuffled and paired one to one. For each pair, the
 * crucible converts ingots into proto-adamantium in its output slot. Catalyst fuel pays for the
 * conversion, topped up from blaze powder in the fuel slot when short.
 */
package me.lanvanex.yeetsheroes.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.lanvanex.yeetsheroes.block.entity.custom.CrucibleFurnaceBlockEntity;
import me.lanvanex.yeetsheroes.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes")
public class CrucibleFurnaceCatGiftHandler {
    private static final Map<UUID, Set<UUID>> giftedCats = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        Level level = player.level();
        UUID playerId = player.getUUID();

        if (level.isClientSide()) return;

        // Wake-ups with updateLevel true are ignored entirely.
        if (event.updateLevel()) return;

        BlockPos playerPos = player.blockPosition();
        List<CrucibleFurnaceBlockEntity> validCrucibles = new ArrayList<>();
        List<Cat> validCats = new ArrayList<>();

        for (CrucibleFurnaceBlockEntity crucible : findNearbyCrucibles(level, playerPos)) {
            if (crucible.isCatalyzed() && hasRightMaterials(crucible)) {
                validCrucibles.add(crucible);
            }
        }

        for (Cat cat : findPlayerCats(level, playerPos, player)) {
            if (!giftedCats.getOrDefault(playerId, Collections.emptySet()).contains(cat.getUUID())) {
                validCats.add(cat);
            }
        }

        if (validCrucibles.isEmpty() || validCats.isEmpty()) {
            giftedCats.remove(playerId);
            return;
        }

        Collections.shuffle(validCrucibles);
        Collections.shuffle(validCats);

        // Each crucible is paired with one cat: 3 cats and 2 crucibles give 2 conversions, and one
        // cat is left over.
        int transformations = Math.min(validCats.size(), validCrucibles.size());

        for (int i = 0; i < transformations; i++) {
            CrucibleFurnaceBlockEntity crucible = validCrucibles.get(i);
            Cat cat = validCats.get(i);

            transformIngots(crucible);

            giftedCats.computeIfAbsent(playerId, k -> new HashSet<>()).add(cat.getUUID());
        }

        giftedCats.remove(playerId);
    }

    private static List<CrucibleFurnaceBlockEntity> findNearbyCrucibles(Level level, BlockPos center) {
        List<CrucibleFurnaceBlockEntity> crucibles = new ArrayList<>();
        // A radius of 5 scans an 11×11×11 cube, 1331 positions, around the player's block.
        int radius = 5;
        
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (blockEntity instanceof CrucibleFurnaceBlockEntity crucible) {
                        crucibles.add(crucible);
                    }
                }
            }
        }
        return crucibles;
    }

    private static boolean hasRightMaterials(CrucibleFurnaceBlockEntity crucible) {
        boolean hasSteelIngot = false;
        boolean hasVibraniumIngot = false;

        // Slots 1 to 3 are the inputs. Any other non-empty item disqualifies the crucible, and
        // both ingot types must be present.
        for (int i = 1; i <= 3; i++) {
            ItemStack stack = crucible.getItemHandler().getStackInSlot(i);
            if (stack.is(ModItems.STEEL_INGOT.get())) {
                hasSteelIngot = true;
            } else if (stack.is(ModItems.VIBRANIUM_INGOT.get())) {
                hasVibraniumIngot = true;
            } else if (!stack.isEmpty()) {
                return false;
            }
        }
        return hasSteelIngot && hasVibraniumIngot;
    }

    private static List<Cat> findPlayerCats(Level level, BlockPos center, Player player) {
        // The box starts as the player's block cell and extends 11 blocks further in every
        // direction.
        return level.getEntitiesOfClass(Cat.class, new AABB(center).inflate(11.0)).stream()
                .filter(cat -> cat.isTame() && cat.isLying() && cat.getOwnerUUID() != null &&
                              cat.getOwnerUUID().equals(player.getUUID()))
                .toList();
    }

    private static void transformIngots(CrucibleFurnaceBlockEntity crucible) {
        int steelCount = 0;
        int vibraniumCount = 0;

        for (int i = 1; i <= 3; i++) {
            ItemStack stack = crucible.getItemHandler().getStackInSlot(i);
            if (stack.is(ModItems.STEEL_INGOT.get())) {
                steelCount += stack.getCount();
            } else if (stack.is(ModItems.VIBRANIUM_INGOT.get())) {
                vibraniumCount += stack.getCount();
            }
        }

        if (steelCount == 0 || vibraniumCount == 0) return;

        // Each output ingot uses one steel and one vibranium, so the smaller total limits the
        // batch.
        int maxPossible = Math.min(steelCount, vibraniumCount);
        if (maxPossible <= 0) return;

        ItemStack currentOutput = crucible.getItemHandler().getStackInSlot(4);
        int maxStackSize = currentOutput.isEmpty() ?
            new ItemStack(ModItems.PROTO_ADAMANTIUM_INGOT.get()).getMaxStackSize() :
            currentOutput.getMaxStackSize();
        int currentCount = currentOutput.getCount();
        int availableOutputSpace = maxStackSize - currentCount;

        // Stops when the output slot is full or holds something other than proto-adamantium.
        if (availableOutputSpace <= 0 || (!currentOutput.isEmpty() && !currentOutput.is(ModItems.PROTO_ADAMANTIUM_INGOT.get()))) {
            return;
        }

        maxPossible = Math.min(maxPossible, availableOutputSpace);

        int ticksPerOperation = 432;
        // Each ingot costs 432 fuel: 3 ingots need 1296, so with 500 fuel stored, 796 more are
        // needed.
        int additionalFuelNeeded = Math.max(0, (maxPossible * ticksPerOperation) - crucible.getCatalystFuel());
        if (additionalFuelNeeded > 0) {
            ItemStack fuelStack = crucible.getItemHandler().getStackInSlot(0);
            // Each blaze powder adds 7200 fuel, and the count is rounded up: 796 needs (796 +
            // 7199) / 7200 = 1 powder. The count is capped by the powder in slot 0, or 0 if slot 0
            // holds anything else.
            int blazePowderToConsume = Math.min(
                (additionalFuelNeeded + 7200 - 1) / 7200,
                fuelStack.is(Items.BLAZE_POWDER) ? fuelStack.getCount() : 0
            );

            if (blazePowderToConsume > 0) {
                crucible.getItemHandler().extractItem(0, blazePowderToConsume, false);
                crucible.addCatalystFuelTime(blazePowderToConsume * 7200);
            }
        }

        // If fuel is still short after topping up, fewer ingots are made, or none: with 500 + 7200
        // = 7700 fuel, 7700 / 432 = 17, so min(3, 17) = 3 are made.
        int toMake = Math.min(maxPossible, crucible.getCatalystFuel() / ticksPerOperation);
        if (toMake <= 0) return;

        crucible.deductCatalystFuelTime(toMake * ticksPerOperation);

        int steelRemaining = toMake;
        int vibraniumRemaining = toMake;

        // Removes toMake of each ingot type from the input slots in slot order, splitting across
        // stacks if needed.
        for (int i = 1; i <= 3 && (steelRemaining > 0 || vibraniumRemaining > 0); i++) {
            ItemStack stack = crucible.getItemHandler().getStackInSlot(i);
            if (stack.is(ModItems.STEEL_INGOT.get()) && steelRemaining > 0) {
                int toConsume = Math.min(steelRemaining, stack.getCount());
                stack.shrink(toConsume);
                steelRemaining -= toConsume;
            } else if (stack.is(ModItems.VIBRANIUM_INGOT.get()) && vibraniumRemaining > 0) {
                int toConsume = Math.min(vibraniumRemaining, stack.getCount());
                stack.shrink(toConsume);
                vibraniumRemaining -= toConsume;
            }
        }

        // An empty output slot gets a new stack; otherwise the existing proto-adamantium stack is
        // grown.
        if (currentOutput.isEmpty()) {
            crucible.getItemHandler().setStackInSlot(4, new ItemStack(ModItems.PROTO_ADAMANTIUM_INGOT.get(), toMake));
        } else {
            currentOutput.grow(toMake);
        }

        crucible.setChanged();
    }
}
