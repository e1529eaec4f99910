// Stand-in for the game client: a tile of the world.
package net.runelite.api.coords;

/**
 * Has x() and y() where RuneLite's WorldPoint has getX and getY.
 */
public record WorldPoint(int x, int y, int plane)
{
	public int getPlane()
	{
		return plane;
	}

	public int distanceTo(WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : distanceTo2D(other);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(x, y, 1, 1, plane);
	}
}
