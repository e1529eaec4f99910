// Stand-in for the game client: the worn gear.
package net.unethicalite.api.game;

import java.util.Arrays;
import java.util.stream.IntStream;
import net.unethicalite.client.Static;

public class Gear
{
	// Holds when every id is equipped
	public static boolean isEquipped(int... ids)
	{
		return IntStream.of(ids).allMatch(Static.getClient().equipped::contains);
	}

	public static void swapTo(int... ids)
	{
		Static.getClient().act("swap gear to " + Arrays.toString(ids));
	}
}
