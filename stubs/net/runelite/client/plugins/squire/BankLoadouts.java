// Stand-in for the maker's bank loadouts: the selection a config item holds, and withdrawing a loadout from the open bank.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	private final BankLoadout selected;

	public BankLoadouts(BankLoadout selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected == null ? null : selected.getName();
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(selected);
	}

	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		if (!client.bankOpen)
		{
			return false;
		}
		Map<Integer, Long> wanted = Arrays.stream(loadout.getInventorySetup().getIds()).filter(id -> id != -1).boxed()
			.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		for (Map.Entry<Integer, Long> entry : wanted.entrySet())
		{
			Item item = bankItem(client, entry.getKey());
			if (item == null || item.getQuantity() < entry.getValue())
			{
				return false;
			}
		}
		client.log("withdraw loadout " + loadout.getName());
		wanted.forEach((id, count) ->
		{
			Item item = bankItem(client, id);
			item.quantity -= count;
			for (int i = 0; i < count; i++)
			{
				client.inventory.add(new Item(id, item.getName(), 1));
			}
		});
		return true;
	}

	private static Item bankItem(Client client, int id)
	{
		return client.bank.stream().filter(item -> item.getId() == id).findFirst().orElse(null);
	}
}
