// Stand-in for the game client's Item: interacting logs the action; wielding or wearing takes it out of the inventory.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	public int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public void interact(String action)
	{
		Client client = Static.getClient();
		client.interact(name, action);
		// Wield or Wear takes the item out at once; in the game the inventory changes only on a
		// later tick.
		if ("Wield".equals(action) || "Wear".equals(action))
		{
			client.inventory.remove(this);
		}
	}
}
