// Stand-in for the game client: the player's house and its pool.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().insideHouse;
	}

	public static boolean isPoolDrinkUseful()
	{
		return Static.getClient().poolUseful;
	}

	public static boolean drinkFromPool()
	{
		Static.getClient().act("drink from pool");
		return true;
	}
}
