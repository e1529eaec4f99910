// Stand-in for the game client: an item held in the inventory or a container.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final List<String> actions;
	public int quantity = 1;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public void interact(String action)
	{
		Static.getClient().act("item " + name + ": " + action);
	}
}
