// Stand-in for the game client: a container of items.
package net.runelite.api;

import lombok.Value;

@Value
public class ItemContainer
{
	Item[] items;
}
