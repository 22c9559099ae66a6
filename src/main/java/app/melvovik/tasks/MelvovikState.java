package app.melvovik.tasks;

import com.google.inject.Inject;

/**
 * Whether the player is already in the boss's region, where banking and walking stop.
 */
public class MelvovikState
{
    private final NpcTracker npcTracker;

    @Inject
    public MelvovikState(NpcTracker npcTracker)
    {
        this.npcTracker = npcTracker;
    }

    public boolean isActive()
    {
        return npcTracker.isInMapRegion();
    }
}
