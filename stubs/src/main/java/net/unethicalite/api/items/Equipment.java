// Stand-in for the game client: the equipped items.
package net.unethicalite.api.items;

import java.util.stream.IntStream;
import net.unethicalite.client.Static;

public class Equipment
{
	// Holds when any of the ids is equipped
	public static boolean contains(int... ids)
	{
		return IntStream.of(ids).anyMatch(Static.getClient().equipped::contains);
	}
}
