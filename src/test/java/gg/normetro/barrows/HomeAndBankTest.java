package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import barrows.tasks.BarrowsBrother;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import org.junit.jupiter.api.Test;

class HomeAndBankTest extends BarrowsFixture
{
	@Test
	void goesHomeAndDrinksFromThePool()
	{
		configure("useHouse", true);
		world.canEnterHouse = true;
		at(TUNNELS);
		kill(BarrowsBrother.values());
		plugin.setLooted(true);
		assertEquals(List.of("enter house"), tick());

		at(new WorldPoint(1940, 5700, 0));
		world.insideHouse = true;
		world.poolUseful = true;
		assertEquals(List.of("drink from pool"), tick());
		assertFalse(plugin.isHouseTripNeeded());
	}

	@Test
	void withdrawsTheLoadoutWhenBanking()
	{
		configure("useBank", true);
		configure("bankLoadout", new ConfigStorageBox<>(new BankLoadout(new Item(2434, "Prayer potion(4)"))));
		world.bankOpen = true;
		plugin.setLooted(true);
		assertEquals(List.of("withdraw Prayer potion(4)"), tick());
		assertEquals(2434, world.inventory.get(0).getId());

		configure("useBank", false);
		world.inventory.clear();
		assertEquals(List.of(), tick());
	}

	@Test
	void addsTheRewardsValueToTheLoot()
	{
		launcher.itemManager.prices.put(4708, 100000);
		launcher.itemManager.prices.put(565, 200);
		Item runes = new Item(565, "Blood rune");
		runes.quantity = 50;
		launcher.eventBus.post(new ItemContainerChanged(141, new ItemContainer(new Item[]{new Item(4708, "Ahrim's hood"), runes})));
		assertEquals(110000, plugin.getLoot());

		// Another container is not the reward
		launcher.eventBus.post(new ItemContainerChanged(93, new ItemContainer(new Item[]{runes})));
		assertEquals(110000, plugin.getLoot());
	}
}
