package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Attacking monster for potential", priority = 200)
public class AttackMonsterTask extends Task
{
	// Encrypted strings, decrypted once when the class is loaded
	private static String[] strings;

	private final SquireBarrows barrows;
	private final BarrowsGearProvider gear;
	private final BarrowsRoomTracker tracker;

	static
	{
		strings = new String[8];
		strings[0] = decryptDes("", "");
		strings[1] = decryptXor("", "");
		strings[2] = decryptXor("", "");
		strings[3] = decryptXor("", "");
		strings[4] = decryptDigestKeyed("", "");
		strings[5] = decryptDigestKeyed("", "");
		strings[6] = decryptDigestKeyed("", "");
		strings[7] = decryptDigestKeyed("", "");
	}

	@Inject
	public AttackMonsterTask(SquireBarrows barrows, BarrowsGearProvider gear, BarrowsRoomTracker tracker)
	{
		this.barrows = barrows;
		this.gear = gear;
		this.tracker = tracker;
	}

	@Override
	public boolean run()
	{
		if (barrows.isLooted())
			return false;

		if (!barrows.isChestStage())
			return false;

		Actor interacting = Players.getLocal().getInteracting();
		if (interacting != null && BarrowsBrother.isBrother(interacting))
			return false;

		if (barrows.hasEnoughPotential())
			return false;

		int potential = tracker.getRemainingPotential();
		Player local = Players.getLocal();
		List<NPC> attackers = tracker.getAttackingNpcs(potential);
		NPC nearestAttacker = NPCs.getNearest(npc -> npc.getInteracting() == local && Reachable.isInteractable(npc));
		if (nearestAttacker != null && attackers.contains(nearestAttacker))
		{
			if (!Gear.isEquipped(gear.getTunnelGear()))
				Gear.swapTo(gear.getTunnelGear());

			if (local.getInteracting() != nearestAttacker)
			{
				nearestAttacker.interact(strings[0]);
				sleep(2);
				return true;
			}

			return false;
		}

		NPC nearestNpc = NPCs.getNearest(npc -> attackers.contains(npc) && Reachable.isInteractable(npc));
		if (nearestNpc != null && (nearestAttacker == null || Reachable.isInteractable(nearestAttacker)))
		{
			nearestNpc.interact(strings[1]);
			return false;
		}

		final TileObject nearestObject = TileObjects.getNearest(object -> object.getName().equals(strings[5]) && object.hasAction(strings[6], strings[7]));
		if (nearestObject != null && !Reachable.isInteractable(nearestObject))
			return false;

		final TileObject nearestSarcophagus = TileObjects.getNearest(object -> object.getName().equals(strings[3]) && object.hasAction(strings[4]));
		if (nearestSarcophagus == null)
			return false;

		nearestSarcophagus.interact(strings[2]);
		sleep(3);
		return true;
	}

	private static String decryptDigestKeyed(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// The first 8 bytes of the key digest form the DES key
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		// XOR each character with the repeating key
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
