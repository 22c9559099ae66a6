// Stand-in for the scripting API's world list and world hopping.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().worlds.stream().filter(filter).toList();
		return worlds.isEmpty() ? null : worlds.get(ThreadLocalRandom.current().nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		// Only logs; unlike a real hop, the world never changes.
		Static.getClient().log("hop to world " + (world == null ? null : world.getId()));
	}
}
