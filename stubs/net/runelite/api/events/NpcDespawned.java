// Stand-in for the game client's NpcDespawned event.
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcDespawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
