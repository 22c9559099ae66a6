package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Recovering from getting stuck on a tile",
	priority = 10)
public class StuckRecoveryTask extends Task
{
	private final NpcTracker npcTracker;
	private final RegionRoute route;

	@Inject
	public StuckRecoveryTask(NpcTracker npcTracker, RegionRoute route)
	{
		this.npcTracker = npcTracker;
		this.route = route;
	}

	@Override
	public boolean run()
	{
		if (isZero(npcTracker.isLocalPlayerInArea() ? 1 : 0))
		{
			return false;
		}

		if (isZero(npcTracker.isTargetActive() ? 1 : 0))
		{
			return false;
		}

		if (isNull(route.getCurrentPoint()) && !isNonZero(Players.getLocal().isMoving() ? 1 : 0))
		{
			WorldPoint nearestPoint = route.getNearestNextPoint();
			if (isNull(nearestPoint))
			{
				return false;
			}

			Movement.walkTo(nearestPoint);
			return true;
		}

		return false;
	}

	private static boolean isZero(int param) {
		return param == 0;
	}

	private static boolean isNonZero(int param) {
		return param != 0;
	}

	private static boolean isNull(Object param) {
		return param == null;
	}
}
