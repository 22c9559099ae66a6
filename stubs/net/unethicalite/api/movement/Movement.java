// Stand-in for the scripting API's movement: walking logs the tile and does not move the player.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walk(WorldPoint point)
	{
		Static.getClient().log("walk to " + point);
	}

	public static void walkTo(WorldPoint point)
	{
		walk(point);
	}

	public static void walkTo(BankLocation bank)
	{
		walk(bank.getTile());
	}

	public static boolean shouldWalk()
	{
		return !Static.getClient().localPlayer.isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.log("toggle run");
		// Flips at once; the real API clicks the run orb.
		client.runEnabled = !client.runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}
}
