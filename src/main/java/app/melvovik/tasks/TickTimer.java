/*
 * Records game tick counts at start and end marks, and reports idle or settled once 4 ticks have
 * passed. Both fields start at 0 until the first mark.
 */
package app.melvovik.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{
    private int startTick;
    private int endTick;

    public void markStart() {
        startTick = currentTick();
    }

    private int currentTick() {
        return Static.getClient().getTickCount();
    }

    public boolean isIdle() {
        // Measures from the later mark. For example, start 100, end 103 and now 107 gives 4, so
        // the timer is idle.
        return currentTick() - Math.max(startTick, endTick) >= 4;
    }

    public boolean isSettled() {
        int diffStart = currentTick() - startTick;

        // Needs 4 ticks since the end mark, and a start mark either on this tick or at least 4
        // ticks back. For example, end 100 and start 106: at tick 106 diffStart is 0, so this is
        // true; at 108 diffStart is 2, so it is false.
        return currentTick() - endTick >= 4 && (diffStart == 0 || diffStart >= 4);
    }

    public void markEnd() {
        endTick = currentTick();
    }
}
