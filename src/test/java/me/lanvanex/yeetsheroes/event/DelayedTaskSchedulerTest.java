/*
 * Checks that DelayedTaskScheduler, counting server ticks, runs a task given delay 3 once on the
 * fourth tick and never again.
 */
package me.lanvanex.yeetsheroes.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import me.lanvanex.yeetsheroes.Start;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server-tick scheduler the powers and injections delay their steps with. */
class DelayedTaskSchedulerTest {
    @BeforeAll
    static void boot() {
        Start.boot();
    }

    @Test
    void aTaskRunsOnceAfterItsDelayAndNotBefore() {
        AtomicInteger runs = new AtomicInteger();
        DelayedTaskScheduler.schedule(runs::incrementAndGet, 3);
        Start.tick(3);
        assertEquals(0, runs.get());
        // The fourth tick runs the task; the five more ticks that follow show it does not repeat.
        Start.tick(1);
        assertEquals(1, runs.get());
        Start.tick(5);
        assertEquals(1, runs.get());
    }
}
