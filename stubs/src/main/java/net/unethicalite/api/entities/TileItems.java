// Stand-in for the game client: queries on the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.stream.IntStream;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(int... ids)
	{
		return Nearest.of(Static.getClient().groundItems, TileItem::getWorldLocation,
			item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
	}
}
