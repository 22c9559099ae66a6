// Stand-in for the game client's AnimationChanged event.
package net.runelite.api.events;

import net.runelite.api.Actor;

public record AnimationChanged(Actor actor)
{
	public Actor getActor()
	{
		return actor;
	}
}
