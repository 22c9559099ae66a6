// Stand-in for the scripting API's NPC queries over the stand-in client's NPCs.
package net.unethicalite.api.entities;

import java.util.Objects;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Static.getClient().nearest(Static.getClient().npcs, filter);
	}

	public static NPC getNearest(String name)
	{
		return getNearest(npc -> Objects.equals(npc.getName(), name));
	}

	public static NPC getNearest(int id)
	{
		return getNearest(npc -> npc.getId() == id);
	}
}
