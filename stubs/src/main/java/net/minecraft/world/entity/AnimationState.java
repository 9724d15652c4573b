// Stand-in for Minecraft's AnimationState (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.entity;

public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    public void start(int tickCount) {
        lastTime = tickCount * 1000L / 20L;
        accumulatedTime = 0L;
    }

    public void updateTime(float ageInTicks, float speed) {
        if (isStarted()) {
            // The cast truncates toward zero where Minecraft floors, which differs for negative
            // ageInTicks.
            long now = (long) (ageInTicks * 1000.0F / 20.0F);
            accumulatedTime += (long) ((now - lastTime) * speed);
            lastTime = now;
        }
    }

    public long getAccumulatedTime() {
        return accumulatedTime;
    }

    public boolean isStarted() {
        return lastTime != Long.MAX_VALUE;
    }
}
