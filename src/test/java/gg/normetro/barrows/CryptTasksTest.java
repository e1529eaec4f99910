package gg.normetro.barrows;

import static barrows.tasks.BarrowsBrother.AHRIM;
import static barrows.tasks.BarrowsBrother.DHAROK;
import static barrows.tasks.BarrowsBrother.GUTHAN;
import static barrows.tasks.BarrowsBrother.KARIL;
import static barrows.tasks.BarrowsBrother.TORAG;
import static barrows.tasks.BarrowsBrother.VERAC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import barrows.tasks.AttackBrotherTask;
import barrows.tasks.DigNextBrotherTask;
import barrows.tasks.DigSarcophagusTask;
import barrows.tasks.ExitCryptTask;
import barrows.tasks.ImbuedHeartTask;

import java.util.List;
import java.util.Map;

import net.runelite.api.EnumComposition;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigStorageBox;
import org.junit.jupiter.api.Test;

class CryptTasksTest extends BarrowsFixture
{
	private static final WorldPoint MOUND = AHRIM.getDigLocation();

	@Test
	void digsIntoTheNextBrothersMound() throws Exception
	{
		at(MOUND);
		world.runEnabled = true;
		world.inventory.add(new Item(952, "Spade"));
		assertEquals(List.of("item Spade: " + hidden(DigNextBrotherTask.class, "strings", 2)), tick());
		assertEquals(AHRIM, plugin.getCurrentBrother());

		start();
		at(MOUND);
		world.runEnabled = true;
		world.groundItems.add(new TileItem(952, MOUND));
		assertEquals(List.of("ground item 952: " + hidden(DigNextBrotherTask.class, "strings", 0)), tick());

		start();
		at(MOUND);
		world.runEnabled = true;
		assertEquals(List.of(), tick());

		// Farther off in the same region the player walks; run goes on only above 20 energy
		start();
		at(new WorldPoint(MOUND.x() - 5, MOUND.y(), 0));
		world.inventory.add(new Item(952, "Spade"));
		world.runEnergy = 20;
		assertEquals(List.of("walk to " + MOUND), tick());
		world.runEnergy = 21;
		assertEquals(List.of("toggle run", "walk to " + MOUND), tick());
	}

	@Test
	void searchesTheSarcophagus() throws Exception
	{
		String sarcophagus = hidden(DigSarcophagusTask.class, "strings", 0);
		String search = hidden(DigSarcophagusTask.class, "strings", 1);
		at(CRYPT);
		object(sarcophagus, CRYPT, search);
		plugin.setCurrentBrother(AHRIM);
		assertEquals(List.of("object " + sarcophagus + ": " + search), tick());

		// The tunnel brother's dialog: left with fewer than five kills, continued with five
		world.dialogOpen = true;
		assertEquals(List.of(), tick());
		assertEquals(AHRIM, plugin.getTunnelBrother());
		kill(DHAROK, GUTHAN, KARIL, TORAG, VERAC);
		assertEquals(List.of("dialog [PLAIN_CONTINUE, CHAT_OPTION_ONE]"), tick());

		start();
		at(CRYPT);
		object(sarcophagus, CRYPT, search);
		plugin.setCurrentBrother(AHRIM);
		kill(AHRIM);
		assertEquals(List.of(), tick());
	}

	@Test
	void fightsTheBrother() throws Exception
	{
		at(CRYPT);
		plugin.setCurrentBrother(AHRIM);
		configure("ahrimGear", new ConfigStorageBox<>(weapon(4710)));
		NPC ahrim = attacker("Ahrim the Blighted", CRYPT);
		List<String> attack = List.of("swap gear to [4710]",
			"npc Ahrim the Blighted: " + hidden(AttackBrotherTask.class, "STRINGS", 3));
		assertEquals(attack, tick());
		assertSame(ahrim, plugin.getActiveTarget());

		// The spec weapon's cost is a tenth of its value in enum 906
		configure("specOnAhrim", true);
		configure("ahrimSpecGear", new ConfigStorageBox<>(weapon(4153)));
		world.enums.put(906, new EnumComposition(Map.of(4153, 500)));
		world.specEnergy = 49;
		assertEquals(attack, tick());
		world.specEnergy = 50;
		assertEquals(List.of("swap gear to [4153]"), tick());
		world.equipped.add(4153);
		assertEquals(List.of("toggle special attack"), tick());

		world.equipped.add(1409);
		world.ibanBlastCastable = true;
		world.widgets.put(38862874, new Widget(38862874));
		world.widgets.put(13172737, new Widget(13172737));
		assertEquals(List.of("widget 38862874: 1 57 -1 38862874", "widget 13172737: 1 57 47 13172737"), tick());
	}

	@Test
	void leavesTheCryptOnceItsBrotherIsKilled() throws Exception
	{
		String stairs = hidden(ExitCryptTask.class, "strings", 0);
		String climb = hidden(ExitCryptTask.class, "strings", 1);
		at(CRYPT);
		object(stairs, CRYPT, climb);
		plugin.setCurrentBrother(AHRIM);
		kill(AHRIM);
		assertEquals(List.of("object " + stairs + ": " + climb), tick());

		// The tunnel brother's crypt with the other five killed: the player stays
		start();
		at(CRYPT);
		object(stairs, CRYPT, climb);
		plugin.setCurrentBrother(VERAC);
		plugin.markTunnelBrother();
		kill(AHRIM, DHAROK, GUTHAN, KARIL, TORAG);
		assertEquals(List.of(), tick());
	}

	@Test
	void usesTheImbuedHeartOffCooldown() throws Exception
	{
		at(CRYPT);
		plugin.setCurrentBrother(AHRIM);
		world.inventory.add(new Item(20724, "Imbued heart"));
		assertEquals(List.of("item Imbued heart: " + hidden(ImbuedHeartTask.class, "INTERACT_ACTION")), tick());

		world.varbits.put(5361, 10);
		assertEquals(List.of(), tick());

		// Magic already boosted
		world.varbits.put(5361, 0);
		world.boostedLevels.put(Skill.MAGIC, 2);
		assertEquals(List.of(), tick());
	}
}
