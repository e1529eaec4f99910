// Stand-in for the game client: the world's collision map with the nearby tiles' collisions.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap
{
	// This stand-in has no collisions, so neither map is kept
	public LocalCollisionMap(GlobalCollisionMap global, boolean blocking)
	{
	}
}
