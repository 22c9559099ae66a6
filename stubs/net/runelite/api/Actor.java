// Stand-in for the game client's Actor: a player or NPC whose state scenarios set.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Actor implements Locatable
{
	public final String name;
	public WorldPoint location;
	public int animation = -1;
	public Actor interacting;
	public boolean dead;
	public boolean moving;

	public Actor(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public boolean isDead()
	{
		return dead;
	}

	public boolean isMoving()
	{
		return moving;
	}
}
