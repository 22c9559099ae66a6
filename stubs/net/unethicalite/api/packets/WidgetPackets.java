// Stand-in for the scripting API's widget clicks: a prayer widget's first option toggles that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Client client = Static.getClient();
		client.log("widget " + widget.getId() + " first option");
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo() == widget.getId() && !client.prayers.remove(prayer))
			{
				client.prayers.add(prayer);
			}
		}
	}
}
