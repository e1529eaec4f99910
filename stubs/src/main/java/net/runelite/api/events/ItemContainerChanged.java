// Stand-in for the game client: the event posted when a container's items change.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ItemContainer;

@Value
public class ItemContainerChanged
{
	int containerId;
	ItemContainer itemContainer;
}
