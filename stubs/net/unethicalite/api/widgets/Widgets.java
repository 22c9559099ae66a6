// Stand-in for the scripting API's widget access: a widget is visible when the stand-in client says so.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int id)
	{
		// Never null here, unlike the real API.
		return new Widget(id);
	}

	public static Widget get(int group, int child)
	{
		return get(group << 16 | child);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && Static.getClient().visibleWidgets.contains(widget.getId());
	}
}
