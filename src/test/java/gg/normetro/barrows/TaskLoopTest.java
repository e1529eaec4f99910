package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import barrows.tasks.BarrowsBrother;
import barrows.tasks.DigNextBrotherTask;

import java.util.List;

import net.runelite.api.Item;
import org.junit.jupiter.api.Test;

class TaskLoopTest extends BarrowsFixture
{
	@Test
	void startsTheTasksAndRunsThemByPriorityEachTick() throws Exception
	{
		assertEquals(13, plugin.getManager().getTasks().size());
		assertEquals(1, launcher.overlayManager.getOverlays().size());

		// The pool (250, blocking) acts first and keeps the dig (100) from running
		at(BarrowsBrother.AHRIM.getDigLocation());
		world.runEnabled = true;
		world.inventory.add(new Item(952, "Spade"));
		world.insideHouse = true;
		world.poolUseful = true;
		assertEquals(List.of("drink from pool"), tick());
		assertEquals("Drinking from pool", plugin.getManager().getCurrentTask());

		// The dig sleeps 4 ticks
		world.insideHouse = false;
		List<String> dig = List.of("item Spade: " + hidden(DigNextBrotherTask.class, "strings", 2));
		assertEquals(dig, tick());
		assertEquals("Digging next brother", plugin.getManager().getCurrentTask());
		for (int idle = 0; idle < 4; idle++)
		{
			assertEquals(List.of(), tick());
		}
		assertEquals(dig, tick());

		launcher.stop();
		assertEquals(List.of(), launcher.overlayManager.getOverlays());
		assertEquals(List.of(), plugin.getManager().getTasks());
	}
}
