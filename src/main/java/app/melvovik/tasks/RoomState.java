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
    private final NpcTracker npcTracker;
    private final Client client;

    @Inject
    public RoomState(NpcTracker npcTracker, Client client)
    {
        this.npcTracker = npcTracker;
        this.client = client;
    }

    public int getCount()
    {
        return npcTracker.getKillCount();
    }

    public int getTarget()
    {
        return npcTracker.getRequiredKillCount();
    }

    // Already in the boss's region, so no kill count is needed.
    public boolean isComplete()
    {
        return npcTracker.isInMapRegion();
    }

    public boolean isInArea(WorldPoint point)
    {
        return npcTracker.isInArea(point);
    }

    public boolean isLoggedIn()
    {
        return client.getGameState() == GameState.LOGGED_IN;
    }
}
