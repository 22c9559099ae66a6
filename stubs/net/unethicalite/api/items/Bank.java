// Stand-in for the scripting API's bank: it opens when the player stands at a bank.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Bank
{
	public static boolean open()
	{
		Client client = Static.getClient();
		if (!client.atBank)
		{
			return false;
		}
		client.log("open bank");
		// Opens instantly, unlike the real interaction.
		client.bankOpen = true;
		return true;
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}
}
