// Stand-in for Minecraft's Villager (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    // Right-clicked by a player: a villager with a profession starts trading with them.
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // The game also refuses a sleeping villager or one with no offers; only the checks shown
        // are made here.
        if (!isAlive() || isTrading() || isBaby() || villagerData.getProfession() == VillagerProfession.NONE) return InteractionResult.PASS;
        if (!level().isClientSide) {
            setTradingPlayer(player);
            openTradingScreen(player, getDisplayName(), villagerData.getLevel());
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Profession", villagerData.getProfession().name());
        tag.putInt("Level", villagerData.getLevel());
    }
}
