package gg.normetro.barrows;

import static barrows.tasks.BarrowsBrother.AHRIM;
import static barrows.tasks.BarrowsBrother.DHAROK;
import static barrows.tasks.BarrowsBrother.GUTHAN;
import static barrows.tasks.BarrowsBrother.KARIL;
import static barrows.tasks.BarrowsBrother.TORAG;
import static barrows.tasks.BarrowsBrother.VERAC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import org.junit.jupiter.api.Test;

class RunStateTest extends BarrowsFixture
{
	@Test
	void digsTheBrothersInOrderAndTheTunnelBrotherLast()
	{
		assertEquals(AHRIM, plugin.getNextBrother());
		kill(AHRIM);
		assertEquals(DHAROK, plugin.getNextBrother());
		plugin.setCurrentBrother(DHAROK);
		plugin.markTunnelBrother();
		assertEquals(GUTHAN, plugin.getNextBrother());
		kill(GUTHAN, KARIL, TORAG, VERAC);
		assertEquals(DHAROK, plugin.getNextBrother());
		kill(DHAROK);
		assertNull(plugin.getNextBrother());
		assertFalse(plugin.hasNextBrother());
	}

	@Test
	void startsANewRunOnlyWhenNoBrotherIsKilled()
	{
		NPC karil = attacker("Karil the Tainted", TUNNELS);
		plugin.setTarget(karil);
		assertSame(karil, plugin.getActiveTarget());
		karil.dead = true;
		assertNull(plugin.getActiveTarget());

		plugin.setCurrentBrother(KARIL);
		plugin.markTunnelBrother();
		plugin.setLooted(true);
		kill(AHRIM);
		karil.dead = false;
		plugin.enterCrypt();
		assertNull(plugin.getActiveTarget());
		assertTrue(plugin.isLooted());
		assertEquals(KARIL, plugin.getTunnelBrother());

		world.varbits.clear();
		plugin.enterCrypt();
		assertFalse(plugin.isLooted());
		assertNull(plugin.getTunnelBrother());
	}

	@Test
	void countsARunOnceHoweverOftenItIsSetLooted()
	{
		plugin.setLooted(true);
		plugin.setLooted(true);
		assertEquals(1, plugin.getRunsCompleted());
		assertFalse(plugin.isHouseTripNeeded());

		plugin.enterCrypt();
		configure("useHouse", true);
		plugin.setLooted(true);
		assertEquals(2, plugin.getRunsCompleted());
		assertTrue(plugin.isHouseTripNeeded());
	}
}
