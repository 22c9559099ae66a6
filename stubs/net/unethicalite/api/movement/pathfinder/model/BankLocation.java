// Stand-in for the scripting API's bank locations: a few common banks by their tile.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	FALADOR_WEST_BANK(new WorldPoint(2946, 3368, 0)),
	EDGEVILLE_BANK(new WorldPoint(3094, 3491, 0)),
	VARROCK_WEST_BANK(new WorldPoint(3185, 3436, 0));

	private final WorldPoint tile;

	BankLocation(WorldPoint tile)
	{
		this.tile = tile;
	}

	public WorldPoint getTile()
	{
		return tile;
	}

	public static BankLocation getNearestCommon()
	{
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> Players.getLocal().distanceTo(bank.tile))).orElseThrow();
	}
}
