// Stand-in for the game client: the client and collision maps that the static calls read.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;

public class Static
{
	private static final GlobalCollisionMap GLOBAL_COLLISION_MAP = new GlobalCollisionMap();
	/**
	 * An empty world until setClient replaces it, unlike the real client, which always reads the
	 * live game.
	 */
	private static Client client = new Client();

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}

	public static CollisionMap getGlobalCollisionMap()
	{
		return GLOBAL_COLLISION_MAP;
	}

	public static CollisionMap getGlobalWithLocalCollisions()
	{
		return new LocalCollisionMap(GLOBAL_COLLISION_MAP, true);
	}
}
