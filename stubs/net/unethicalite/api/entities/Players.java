// Stand-in for the scripting API's player queries: the local player and the other players.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		return Static.getClient().players.stream().filter(filter).toList();
	}
}
