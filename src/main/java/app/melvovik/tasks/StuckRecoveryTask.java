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
	private final NpcTracker context;
	private final RegionRoute playerState;

	@Inject
	public StuckRecoveryTask(NpcTracker context, RegionRoute playerState)
	{
		this.context = context;
		this.playerState = playerState;
	}

	@Override
	public boolean run()
	{
		if (isZero(context.isLocalPlayerInArea() ? 1 : 0))
		{
			return false;
		}

		if (isZero(context.isTargetActive() ? 1 : 0))
		{
			return false;
		}

		if (isNull(playerState.getCurrentPoint()) && !isNonZero(Players.getLocal().isMoving() ? 1 : 0))
		{
			WorldPoint nearestPoint = playerState.getNearestNextPoint();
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
