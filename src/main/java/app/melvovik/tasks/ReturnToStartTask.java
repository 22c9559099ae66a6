/*
 * A blocking task that walks the player back to the route's start tile. It requires the player to
 * be in the area and the target to be neither inactive nor active. It also requires either at most
 * 10 ticks left or no nearby live minion or loot to handle. Once past these checks, run returns
 * true whether or not a walk was issued.
 */
package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name="Returning back to starting tile", blocking=true)
public class ReturnToStartTask extends Task
{

    private final NpcTracker npcTracker;
    private final RegionRoute route;
    private final LootPicker lootPicker;

    @Override
    public boolean run()
    {
        if (!npcTracker.isLocalPlayerInArea()) {
            return false;
        }

        TrackedNpc target = npcTracker.getTarget();
        if (target != null && target.isInactive()) {
            return false;
        }

        if (npcTracker.isTargetActive()) {
            return false;
        }

        // For example, with 15 ticks left and loot on the ground it returns false; with 8 ticks
        // left it heads back regardless.
        if (npcTracker.getRemainingTicks() > 10 && (npcTracker.hasNearbyLiveMinion() || lootPicker.findBestTileItem().isPresent())) {
            return false;
        }

        WorldPoint startPoint = route.getStartWorldPoint();

        // Walks only when Movement.shouldWalk allows it and the player is not already on the start
        // tile.
        if (Movement.shouldWalk() && !startPoint.equals(Players.getLocal().getWorldLocation())) {
            Movement.walk(startPoint);
        }

        return true;
    }

    @Inject
    public ReturnToStartTask(NpcTracker npcTracker, RegionRoute route, LootPicker lootPicker)
    {
        this.npcTracker = npcTracker;
        this.route = route;
        this.lootPicker = lootPicker;
    }
}
