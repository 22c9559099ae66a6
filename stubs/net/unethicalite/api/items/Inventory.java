// Stand-in for the scripting API's inventory queries over the stand-in client's inventory.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).toList();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int id)
	{
		return getCount(id) > 0;
	}

	public static int getCount(int id)
	{
		return getAll(item -> item.getId() == id).size();
	}

	public static int getCount(boolean stacks, int id)
	{
		return stacks ? getAll(item -> item.getId() == id).stream().mapToInt(Item::getQuantity).sum() : getCount(id);
	}

	public static boolean isFull()
	{
		return Static.getClient().inventory.size() >= 28;
	}
}
