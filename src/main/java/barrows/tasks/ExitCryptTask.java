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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exiting crypt", priority = 150, blocking = true)
public class ExitCryptTask extends Task
{
	private static String[] strings;

	private final SquireBarrows barrows;

	static
	{
		strings = new String[2];
		strings[0] = decryptDes("7csmDmPteeiYGqAP3UrJzA==", "rGsRt");
		strings[1] = decryptBlowfish("RHfBja2Qc7Xb80HbrEmbFA==", "HSVPT");
	}

	@Inject
	public ExitCryptTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (!barrows.isUnderground())
		{
			return false;
		}

		// If isKilled(getCurrentBrother()) is false, the task continues only when getTunnelBrother() is non-null and is
		// the same reference as getCurrentBrother().
		if (!barrows.isKilled(barrows.getCurrentBrother()) && barrows.getTunnelBrother() == null)
		{
			return false;
		}

		if (!barrows.isKilled(barrows.getCurrentBrother()) && barrows.getTunnelBrother() != barrows.getCurrentBrother())
		{
			return false;
		}

		// The loop counts every BarrowsBrother value for which isKilled() holds, getCurrentBrother() included. Exactly
		// five means the task skips; any other count falls through to the exit.
		if (barrows.getTunnelBrother() == barrows.getCurrentBrother())
		{
			int killedBrothers = 0;
			for (final BarrowsBrother brother : BarrowsBrother.values())
			{
				if (barrows.isKilled(brother))
				{
					++killedBrothers;
				}
			}
			if (killedBrothers == 5)
			{
				return false;
			}
		}

		TileObject crypt = TileObjects.getNearest(strings[0]);
		// The task returns false when no matching object is nearby, so nothing is reported as
		// done.
		if (crypt == null)
		{
			return false;
		}

		crypt.interact(strings[1]);
		return true;
	}

	// Decrypts a Base64 string with Blowfish, keyed by the key's MD5
	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			// The full 16-byte MD5 digest is the key. The DES helper keeps only the first 8 of
			// those bytes.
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
			// Any failure prints a stack trace and yields null, which is stored in the strings
			// entry.
			e.printStackTrace();
			return null;
		}
	}
}
