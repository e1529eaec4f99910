// Stand-in for the game client: the inventory's items.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import java.util.stream.IntStream;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static final int SLOTS = 28;

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static int getFreeSlots()
	{
		return SLOTS - Static.getClient().inventory.size();
	}

	public static void interact(String action, int... ids)
	{
		Item item = getFirst(ids);
		if (item != null)
		{
			item.interact(action);
		}
	}
}
