// Stand-in for the game client: an object on a tile, with its menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject
{
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(String name, WorldPoint worldLocation, String... actions)
	{
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	// Of the actions asked for, the first that the object has, else the first asked for
	public void interact(String... names)
	{
		String action = names[0];
		for (String asked : names)
		{
			if (actions.contains(asked))
			{
				action = asked;
				break;
			}
		}
		Static.getClient().act("object " + name + ": " + action);
	}
}
