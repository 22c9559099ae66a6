// Stand-in for the game client's NpcSpawned event.
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcSpawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
