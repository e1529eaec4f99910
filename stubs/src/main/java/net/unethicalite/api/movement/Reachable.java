// Stand-in for the game client: whether a thing can be reached; the world lists those that can't.
package net.unethicalite.api.movement;

import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isInteractable(Object target)
	{
		return !Static.getClient().unreachable.contains(target);
	}
}
