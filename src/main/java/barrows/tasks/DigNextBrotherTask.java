package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Digging next brother", priority = 100, blocking = true)
public class DigNextBrotherTask extends Task
{
	private static String[] strings;

	private final SquireBarrows barrows;
	private final BarrowsGearProvider gear;
	private final Client client;

	static
	{
		strings = new String[3];
		strings[0] = decryptBlowfish("Z4GLtV7EqMU=", "oMbAS");
		strings[1] = decryptDes("hXM/Sa3PV0HPzbTyulSJAUh6zgF0SJUbh1Nia7htpLgy8s9MAuI04GNJG0te5ez9", "YvuFa");
		strings[2] = decryptBlowfish("FVItKEg6vg4=", "pLoxh");
	}

	@Inject
	public DigNextBrotherTask(SquireBarrows barrows, BarrowsGearProvider gear, Client client) {
		this.barrows = barrows;
		this.gear = gear;
		this.client = client;
	}

	@Override
	public boolean run()
	{
		// Each gate returns false before any movement, run toggle or gear change is issued.
		if (barrows.isHouseTripNeeded())
		{
			return false;
		}

		if (barrows.isUnderground())
		{
			return false;
		}

		if (client.isInInstancedRegion()) {
			return false;
		}

		if (!barrows.hasNextBrother())
		{
			return false;
		}

		final BarrowsBrother brother = barrows.getNextBrother();
		// Run is enabled only above 20 energy. At exactly 20 it stays off.
		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 20)
		{
			Movement.toggleRun();
		}

		final WorldPoint digLocation = brother.getDigLocation();
		final WorldPoint playerLocation = Players.getLocal().getWorldLocation();

		// The swap does not end the call. The checks below run on the same pass.
		if (!Gear.isEquipped(this.gear.getCombatGear(brother)))
		{
			Gear.swapTo(this.gear.getCombatGear(brother));
		}

		// Item 952 is the one looked for on the ground as spade and used for the dig below.
		if (Inventory.getFirst(952) == null)
		{
			final TileItem spade = TileItems.getNearest(952);
			if (spade != null)
			{
				spade.interact(strings[0]);
				// The task returns true after the pickup so the next run rechecks the inventory.
				sleep(2);
				return true;
			}
			// With none carried or nearby, it logs and returns false.
			Log.info(strings[1]);
			return false;
		}

		// distanceTo2D is an integer tile count, so below 2 means within one tile. enterCrypt() and setCurrentBrother(brother)
		// run only after the dig and the 4-unit sleep.
		if (digLocation.distanceTo2D(playerLocation) < 2)
		{
			Inventory.interact(strings[2], 952);
			sleep(4);
			barrows.enterCrypt();
			barrows.setCurrentBrother(brother);
		} else if (playerLocation.getRegionID() == digLocation.getRegionID())
		{
			Movement.setDestination(digLocation);
		}

		return true;
	}

	// Decrypts a Base64 string with Blowfish, keyed by the key's MD5
	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's MD5
	private static String decryptDes(String data, String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure prints a stack trace and yields null for that strings entry.
			e.printStackTrace();
			return null;
		}
	}
}
