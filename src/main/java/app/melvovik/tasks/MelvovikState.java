package app.melvovik.tasks;

import com.google.inject.Inject;

/**
 * Whether the player is already in the boss's region, where banking and walking stop.
 */
public class MelvovikState
{
    private final NpcTracker tracker;

    @Inject
    public MelvovikState(NpcTracker tracker)
    {
        this.tracker = tracker;
    }

    public boolean isActive()
    {
        return tracker.isInMapRegion();
    }
}
