// Stand-in for the game client: the world's collision map with the nearby tiles' collisions.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap
{
	private final GlobalCollisionMap global;
	private final boolean blocking;

	public LocalCollisionMap(GlobalCollisionMap global, boolean blocking)
	{
		this.global = global;
		this.blocking = blocking;
	}
}
