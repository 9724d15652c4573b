// Stand-in for Minecraft's GoalSelector (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

// Goals by priority; tick() starts usable goals, stops finished ones and ticks the running ones.
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) {
                e.goal.stop();
                e.running = false;
            } else if (!e.running && e.goal.canUse()) {
                e.goal.start();
                e.running = true;
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (Entry e : goals) {
            if (e.running) e.goal.tick();
        }
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
