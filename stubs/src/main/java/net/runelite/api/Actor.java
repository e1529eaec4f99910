// Stand-in for the game client: a character of the world.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

@Getter
public abstract class Actor
{
	public String name;
	public WorldPoint worldLocation;
	public Actor interacting;
	public boolean dead;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}
}
