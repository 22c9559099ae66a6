package app.melvovik.tasks;

import com.google.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;

/**
 * The kill count and the boss room, as KillcountTask and EnteringRoomTask read them.
 */
public class RoomState
{
    private final NpcTracker tracker;
    private final Client client;

    @Inject
    public RoomState(NpcTracker tracker, Client client)
    {
        this.tracker = tracker;
        this.client = client;
    }

    public int getCount()
    {
        return tracker.getVarValue();
    }

    public int getTarget()
    {
        return tracker.getVarbitTier();
    }

    // Already in the boss's region, so no kill count is needed.
    public boolean isComplete()
    {
        return tracker.isInMapRegion();
    }

    public boolean isInArea(WorldPoint point)
    {
        return tracker.isInArea(point);
    }

    public boolean isLoggedIn()
    {
        return client.getGameState() == GameState.LOGGED_IN;
    }
}
