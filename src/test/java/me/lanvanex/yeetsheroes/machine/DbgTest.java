package me.lanvanex.yeetsheroes.machine;
import me.lanvanex.yeetsheroes.Start;
import me.lanvanex.yeetsheroes.block.ModBlocks;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;
class DbgTest {
    @Test void dbg() {
        Start.boot();
        BlockPos pos = new BlockPos(290, 64, 0);
        ItemStack st = new ItemStack(ModBlocks.CRUDE_ARMOR_RACK.get());
        System.out.println("DBG item " + st.getItem() + " " + st.getItem().getClass());
        BlockPlaceContext ctx = new BlockPlaceContext(Start.level, Machines.player(), InteractionHand.MAIN_HAND, st, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        try { System.out.println("DBG state " + ModBlocks.CRUDE_ARMOR_RACK.get().getStateForPlacement(ctx)); } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
