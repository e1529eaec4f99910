// Stand-in for the game client: the price of each item.
package net.runelite.client.game;

import java.util.HashMap;
import java.util.Map;

public class ItemManager
{
	public final Map<Integer, Integer> prices = new HashMap<>();

	public int getItemPrice(int itemId)
	{
		return prices.getOrDefault(itemId, 0);
	}
}
