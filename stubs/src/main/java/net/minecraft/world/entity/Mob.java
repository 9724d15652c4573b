// Stand-in for Minecraft's Mob (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

// Goal selectors are plain holders ticked with the mob; registerGoals() is called from the constructor.
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.moveControl = new MoveControl(this);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    @Override
    public void aiStep() {
        if (!noAi && !level().isClientSide) {
            targetSelector.tick();
            goalSelector.tick();
            moveControl.tick();
        }
        super.aiStep();
    }
}
