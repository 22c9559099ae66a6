// Stand-in for the scripting API's combat state: health and the special attack.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().health;
	}

	public static int getMissingHealth()
	{
		return Static.getClient().maxHealth - Static.getClient().health;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.log("toggle special attack");
		// Flips at once, without the real client's orb click.
		client.specEnabled = !client.specEnabled;
	}
}
