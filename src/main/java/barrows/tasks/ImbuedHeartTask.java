package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart", priority = 13337, blocking = true)
public class ImbuedHeartTask extends Task
{
	private static final int IMBUED_HEART = 20724;
	private static final int SATURATED_HEART = 27641;

	// Varbit holding the heart's remaining cooldown
	private static final int HEART_COOLDOWN_VARBIT = 5361;

	// Menu action used on the heart, stored encrypted
	private static final String INTERACT_ACTION = decrypt("", "");

	private final SquireBarrows barrows;

	// Blowfish-decrypts a Base64 string with a key derived from the digest of the given key
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public boolean run()
	{
		if (!barrows.shouldBoostMagic() && !barrows.shouldUseHeart())
		{
			return false;
		}

		Item heart = Inventory.getFirst(
				IMBUED_HEART,
				SATURATED_HEART);
		if (heart == null)
		{
			return false;
		}

		if (Vars.getBit(HEART_COOLDOWN_VARBIT) > 0)
		{
			return false;
		}

		heart.interact(INTERACT_ACTION);

		return true;
	}

	@Inject
	public ImbuedHeartTask(final SquireBarrows barrows)
	{
		this.barrows = barrows;
	}
}
