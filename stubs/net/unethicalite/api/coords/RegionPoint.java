// Stand-in for the scripting API's RegionPoint: a tile given by its region id and its place in that 64 x 64 region.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public record RegionPoint(int x, int y, int plane, int region)
{
	public static RegionPoint fromWorld(WorldPoint point)
	{
		return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(),
			(point.getX() >> 6) << 8 | (point.getY() >> 6));
	}

	public WorldPoint toWorld()
	{
		return new WorldPoint(((region >> 8) << 6) + x, ((region & 255) << 6) + y, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int distanceTo(RegionPoint other)
	{
		return toWorld().distanceTo(other.toWorld());
	}
}
