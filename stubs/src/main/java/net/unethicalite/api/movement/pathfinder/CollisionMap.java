// Stand-in for the game client: the blocked tiles that a path goes around.
package net.unethicalite.api.movement.pathfinder;

public interface CollisionMap
{
}
