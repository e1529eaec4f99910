package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Opening sarcophagus", priority = 250, blocking = true)
public class DigSarcophagusTask extends Task
{
	private static String[] strings;

	private final SquireBarrows barrows;

	static
	{
		strings = new String[3];
		strings[0] = decryptDes("NpxLdQbrjOcbW33VrXuKDg==", "HQUqO");
		strings[1] = decryptDes("suggSj0SKzw=", "GNTrI");
		strings[2] = decryptXor("Hz8oIQ==", "POMOZ");
	}

	@Inject
	public DigSarcophagusTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		// Nothing is attempted unless barrows.isUnderground() holds.
		if (!barrows.isUnderground())
		{
			return false;
		}

		// barrows.markTunnelBrother() runs for every open dialog before the count check. Only when getKillCount() is at least
		// 5 is the dialog advanced and true returned.
		if (Dialog.isOpen())
		{
			barrows.markTunnelBrother();
			if (barrows.getKillCount() >= 5)
			{
				Dialog.invokeDialog(DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
				return true;
			}
			return false;
		}

		// When isBrotherKilled() holds, the task proceeds only if getKillCount() is exactly 6.
		if (barrows.isBrotherKilled() && barrows.getKillCount() != 6)
		{
			return false;
		}

		// This compares references with ==, not equals. With getKillCount() below 5 it skips.
		if (barrows.getTunnelBrother() == barrows.getCurrentBrother() && barrows.getKillCount() < 5)
		{
			return false;
		}

		NPC brother = NPCs.getNearest(BarrowsBrother::isBrother);
		// The task does not interact while the nearest brother is interacting with the local
		// player.
		if (brother != null && brother.getInteracting() == Players.getLocal())
		{
			return false;
		}
		return openSarcophagus();
	}

	private static boolean openSarcophagus()
	{
		final TileObject sarcophagus = TileObjects.getNearest(strings[0]);
		if (sarcophagus == null)
		{
			return false;
		}
		sarcophagus.interact(strings[1], strings[2]);
		return true;
	}

	// Decodes a Base64 string XOR-ed with the repeating key characters
	private static String decryptXor(String data, String key)
	{
		// Key characters repeat modulo the key length, so with a 5-character key the sixth data
		// character uses key[0]. An empty key makes the modulo throw ArithmeticException.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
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
			e.printStackTrace();
			return null;
		}
	}
}
