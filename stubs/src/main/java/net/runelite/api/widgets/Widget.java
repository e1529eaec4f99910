// Stand-in for the game client: an interface component, known by its id.
package net.runelite.api.widgets;

import net.unethicalite.client.Static;

public class Widget
{
	private final int id;

	public Widget(int id)
	{
		this.id = id;
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().act("widget " + id + ": " + identifier + " " + opcode + " " + param0 + " " + param1);
	}
}
