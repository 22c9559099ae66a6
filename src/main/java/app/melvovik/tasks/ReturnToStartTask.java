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

    private final NpcTracker state;
    private final RegionRoute tileSource;
    private final LootPicker itemSource;

    @Override
    public boolean run()
    {
        if (!state.isLocalPlayerInArea()) {
            return false;
        }

        TrackedNpc target = state.getTarget();
        if (target != null && target.isInactive()) {
            return false;
        }

        if (state.isTargetActive()) {
            return false;
        }

        if (state.getRemainingTicks() > 10 && (state.hasNearbyDeadNpc() || itemSource.findBestTileItem().isPresent())) {
            return false;
        }

        WorldPoint startPoint = tileSource.getStartWorldPoint();

        if (Movement.shouldWalk() && !startPoint.equals(Players.getLocal().getWorldLocation())) {
            Movement.walk(startPoint);
        }

        return true;
    }

    @Inject
    public ReturnToStartTask(NpcTracker state, RegionRoute tileSource, LootPicker itemSource)
    {
        this.state = state;
        this.tileSource = tileSource;
        this.itemSource = itemSource;
    }
}
