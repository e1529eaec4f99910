// Stand-in for the game client: paths and walking along them.
package net.unethicalite.api.movement.pathfinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Walker
{
	// The straight tiles from the first start to the area; this stand-in has no collisions
	public static List<WorldPoint> calculateTilePath(List<WorldPoint> start, WorldArea destination, CollisionMap map)
	{
		List<WorldPoint> path = new ArrayList<>();
		WorldPoint tile = start.get(0);
		while (!destination.contains(tile))
		{
			int x = Math.max(destination.x(), Math.min(tile.x(), destination.x() + destination.width() - 1));
			int y = Math.max(destination.y(), Math.min(tile.y(), destination.y() + destination.height() - 1));
			tile = new WorldPoint(tile.x() + Integer.signum(x - tile.x()), tile.y() + Integer.signum(y - tile.y()), destination.plane());
			path.add(tile);
		}
		return path;
	}

	public static boolean walkAlong(List<WorldPoint> path, Map<?, ?> transports)
	{
		Static.getClient().act("walk along " + path);
		return true;
	}
}
