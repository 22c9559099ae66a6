// Stand-in for the scripting API's rectangle of tiles.
package net.unethicalite.api.coords;

public record RectangularArea(int minX, int minY, int maxX, int maxY)
{
	public int getMinX()
	{
		return minX;
	}

	public int getMinY()
	{
		return minY;
	}

	public int getMaxX()
	{
		return maxX;
	}

	public int getMaxY()
	{
		return maxY;
	}
}
