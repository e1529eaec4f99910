package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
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

import lombok.AllArgsConstructor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking brother", priority = 13337, blocking = true)
@AllArgsConstructor(onConstructor = @__(@Inject))
public class AttackBrotherTask extends Task
{
	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final BarrowsGearProvider gear;

	private static final int ENUM_ID = 906;

	private static final String[] STRINGS;

	static
	{
		STRINGS = new String[4];
		STRINGS[0] = decryptDesString("", "");
		STRINGS[1] = decryptDesString("", "");
		STRINGS[2] = decryptString("", "");
		STRINGS[3] = decryptString("", "");
	}

	@Override
	public boolean run()
	{
		BarrowsBrother current = barrows.getCurrentBrother();
		if (current == null)
		{
			return false;
		}

		if (barrows.isBrotherKilled() || !barrows.isBrotherActive())
		{
			return false;
		}

		NPC target = NPCs.getNearest(npc -> !npc.isDead() && npc.getName().contains(current.getNpcName()) && npc.getInteracting() == Players.getLocal());
		if (target == null)
		{
			return false;
		}

		if (Equipment.contains(1409, 12658, 1410) && Magic.canCast(SpellBook.Standard.IBAN_BLAST) && !Magic.isAutoCasting())
		{
			// Set up autocasting through the combat widgets
			Log.info(STRINGS[0]);
			Widget w = Static.getClient().getWidget(38862874);
			if (w != null)
			{
				w.interact(1, 57, -1, 38862874);
			}

			Widget auto = Static.getClient().getWidget(13172737);
			if (auto != null)
			{
				auto.interact(1, 57, 47, 13172737);
			}
			return true;
		}

		boolean canSpec = Combat.getSpecEnergy() >= getRequiredSpecEnergy(current);
		boolean useSpec = specEnabledFor(current) && canSpec;

		if (useSpec)
		{
			if (!Gear.isEquipped(gear.getSpecGear(current)))
			{
				Log.info(STRINGS[1]);
				Gear.swapTo(gear.getSpecGear(current));
				return true;
			}

			if (!Combat.isSpecEnabled())
			{
				Log.info(STRINGS[2]);
				Combat.toggleSpec();
				return true;
			}
		}

		if (!useSpec && !Gear.isEquipped(gear.getCombatGear(current)))
		{
			Gear.swapTo(gear.getCombatGear(current));
		}

		if (Players.getLocal().getInteracting() == target)
		{
			return true;
		}

		target.interact(STRINGS[3]);

		// Remember the attacked brother
		barrows.setTarget(target);

		return true;
	}

	private boolean specEnabledFor(BarrowsBrother current)
	{
		if (current == BarrowsBrother.AHRIM && config.specOnAhrim())
		{
			return true;
		}
		else
			return current == BarrowsBrother.KARIL && config.specOnKaril();
	}

	private int getRequiredSpecEnergy(BarrowsBrother current)
	{
		if (current != BarrowsBrother.AHRIM && current != BarrowsBrother.KARIL)
		{
			return 1337;
		}

		EquipmentSetup karilSpecSetup = config.karilSpecGear().selected(EquipmentSetup.class);
		EquipmentSetup ahrimSpecSetup = config.ahrimSpecGear().selected(EquipmentSetup.class);

		int ahrimId, karilId;
		ahrimId = karilId = -1;

		if (ahrimSpecSetup != null)
		{
			ahrimId = ahrimSpecSetup.get(EquipmentInventorySlot.WEAPON);
		}

		if (karilSpecSetup != null)
		{
			karilId = karilSpecSetup.get(EquipmentInventorySlot.WEAPON);
		}

		int wepId = current == BarrowsBrother.AHRIM ? ahrimId : karilId;
		return getSpecCostForWeapon(wepId);
	}

	public static int getSpecCostForWeapon(int itemId)
	{
		if (itemId == -1 )
		{
			return 1337; // No weapon set, spec is out of reach
		}
		return Static.getClient().getEnum(ENUM_ID).getIntValue(itemId) / 10;
	}

	private static String decryptDesString(String data, String key)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			bytes = Arrays.copyOf(bytes, 8); // DES key length
			SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptString(String data, String key)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
