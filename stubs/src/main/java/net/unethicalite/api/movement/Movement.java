// Stand-in for the game client: running and walking.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Static.getClient().act("toggle run");
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().act("walk to " + destination);
	}
}
