/*
 * Runs Runnables on the server after a number of server ticks. schedule puts tasks in a concurrent
 * queue. At the END phase of each server tick, pending countdowns go down by one and finished
 * tasks are collected. The queue is then moved into the pending list, and only after that do the
 * collected tasks run. A task scheduled while another task runs therefore waits in the queue for
 * the next tick.
 */
package me.lanvanex.yeetsheroes.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yeetsheroes")
public class DelayedTaskScheduler {
    // Newly scheduled tasks wait here until the next tick picks them up, so tasks may schedule tasks
    private static final Queue<DelayedTask> INCOMING = new ConcurrentLinkedQueue<>();
    /**
     * Only onServerTick touches this list, so it needs no locking.
     */
    private static final List<DelayedTask> PENDING = new ArrayList<>();

    public static void schedule(Runnable task, int delayTicks) {
        // Negative delays are clamped to 0.
        INCOMING.add(new DelayedTask(task, Math.max(0, delayTicks)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        List<DelayedTask> due = new ArrayList<>();
        Iterator<DelayedTask> iterator = PENDING.iterator();
        while (iterator.hasNext()) {
            DelayedTask task = iterator.next();
            // Tasks moved in at tick T are first decremented at T+1. So a delay of 2 runs at T+2,
            // and delays of 0 and 1 both run at T+1.
            if (--task.ticksLeft <= 0) {
                iterator.remove();
                due.add(task);
            }
        }

        // Tasks scheduled since the last tick start counting down from the next tick
        DelayedTask incoming;
        while ((incoming = INCOMING.poll()) != null) {
            PENDING.add(incoming);
        }

        for (DelayedTask task : due) {
            task.runnable.run();
        }
    }

    /**
     * One scheduled task together with its remaining tick count, which onServerTick decrements.
     */
    private static class DelayedTask {
        private final Runnable runnable;
        private int ticksLeft;

        private DelayedTask(Runnable runnable, int ticksLeft) {
            this.runnable = runnable;
            this.ticksLeft = ticksLeft;
        }
    }
}
