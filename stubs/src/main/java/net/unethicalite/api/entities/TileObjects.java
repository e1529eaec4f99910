// Stand-in for the game client: queries on the world's tile objects; names match exactly.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Nearest.of(Static.getClient().objects, TileObject::getWorldLocation, filter);
	}

	public static TileObject getFirstSurrounding(WorldPoint point, int distance, String... names)
	{
		return Static.getClient().objects.stream()
			.filter(object -> Arrays.asList(names).contains(object.getName()) && object.distanceTo(point) <= distance)
			.findFirst().orElse(null);
	}
}
