// Stand-in for the scripting API's prayers: which are on, and toggling one.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().prayers.contains(prayer);
	}

	public static void toggle(Prayer prayer)
	{
		Client client = Static.getClient();
		client.log("toggle prayer " + prayer);
		// Flips at once, unlike the real widget click.
		if (!client.prayers.remove(prayer))
		{
			client.prayers.add(prayer);
		}
	}
}
