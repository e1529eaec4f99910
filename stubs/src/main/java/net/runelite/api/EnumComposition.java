// Stand-in for the game client: a game enum, from key to int value.
package net.runelite.api;

import java.util.Map;

public class EnumComposition
{
	private final Map<Integer, Integer> values;

	public EnumComposition(Map<Integer, Integer> values)
	{
		this.values = values;
	}

	public int getIntValue(int key)
	{
		return values.getOrDefault(key, -1);
	}
}
