// Stand-in for the game client: a saved set of items to take from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class BankLoadout
{
	private final List<Item> items;

	public BankLoadout(Item... items)
	{
		this.items = List.of(items);
	}

	// Puts the loadout's items that the inventory lacks into it; true when it took any
	public boolean withdraw()
	{
		Client client = Static.getClient();
		List<Item> missing = items.stream()
			.filter(item -> client.inventory.stream().noneMatch(held -> held.getId() == item.getId()))
			.collect(Collectors.toList());
		if (missing.isEmpty())
		{
			return false;
		}
		client.inventory.addAll(missing);
		client.act("withdraw " + missing.stream().map(Item::getName).collect(Collectors.joining(", ")));
		return true;
	}
}
