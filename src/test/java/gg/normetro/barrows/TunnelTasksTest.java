package gg.normetro.barrows;

import static barrows.tasks.BarrowsBrother.AHRIM;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.tasks.AttackMonsterTask;
import barrows.tasks.BarrowsBrother;
import barrows.tasks.BarrowsRoomTracker;
import barrows.tasks.ClaimChestTask;
import barrows.tasks.OpenChestTask;

import java.util.List;

import net.runelite.client.config.ConfigStorageBox;
import org.junit.jupiter.api.Test;

class TunnelTasksTest extends BarrowsFixture
{
	@Test
	void tracksTheRemainingPotentialAndTheEnemiesThatCount()
	{
		BarrowsRoomTracker tracker = new BarrowsRoomTracker(plugin,
			launcher.configManager.getConfig(SquireBarrowsConfig.class));
		world.varbits.put(463, 500);
		assertEquals(370, tracker.getRemainingPotential());
		plugin.setCurrentBrother(AHRIM);
		assertEquals(274, tracker.getRemainingPotential());
		kill(BarrowsBrother.values());
		assertEquals(370, tracker.getRemainingPotential());

		assertEquals(List.of("Bloodworm", "Skeleton", "Giant crypt rat", "Giant crypt spider"), tracker.getEnemyNames(81));
		assertEquals(List.of("Bloodworm", "Crypt rat", "Crypt spider", "Giant crypt rat", "Giant crypt spider", "Skeleton"),
			tracker.getEnemyNames(80));
		assertEquals(List.of("Bloodworm", "Crypt rat", "Crypt spider"), tracker.getEnemyNames(56));
	}

	@Test
	void attacksTunnelMonstersUntilThereIsEnoughPotential() throws Exception
	{
		at(TUNNELS);
		configure("tunnelGear", new ConfigStorageBox<>(weapon(4151)));
		attacker("Skeleton", TUNNELS);
		assertEquals(List.of("swap gear to [4151]", "npc Skeleton: " + hidden(AttackMonsterTask.class, "strings", 0)), tick());

		start();
		at(TUNNELS);
		configure("tunnelGear", new ConfigStorageBox<>(weapon(4151)));
		attacker("Skeleton", TUNNELS);
		world.varbits.put(463, 870);
		assertEquals(List.of(), tick());
	}

	@Test
	void opensTheChest() throws Exception
	{
		String chest = hidden(OpenChestTask.class, "stringConstants", 0);
		at(TUNNELS);
		object(chest, CHEST, hidden(OpenChestTask.class, "stringConstants", 1));
		assertEquals(List.of("object " + chest + ": " + hidden(OpenChestTask.class, "stringConstants", 2)), tick());
	}

	@Test
	void walksToTheChestWhileItIsOutOfReach() throws Exception
	{
		at(TUNNELS);
		world.varbits.put(463, 870);
		world.unreachable.add(object(hidden(OpenChestTask.class, "stringConstants", 0), CHEST));
		List<String> actions = tick();
		assertEquals(1, actions.size());
		assertTrue(actions.get(0).startsWith("walk along ["));
		assertTrue(actions.get(0).endsWith(CHEST + "]"));
	}

	@Test
	void claimsTheOpenedChestOnce() throws Exception
	{
		String chest = hidden(ClaimChestTask.class, "stringConstants", 0);
		at(TUNNELS);
		object(chest, CHEST);
		plugin.setCurrentBrother(BarrowsBrother.VERAC);
		plugin.markTunnelBrother();
		kill(BarrowsBrother.values());
		assertEquals(List.of("object " + chest + ": " + hidden(ClaimChestTask.class, "stringConstants", 3)), tick());

		plugin.setLooted(true);
		assertEquals(List.of(), tick());
	}
}
