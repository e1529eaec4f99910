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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 133337)
public class RestorePrayerTask extends Task
{
    private final SquireBarrows barrows;

    @Override
    public boolean run()
    {
        if (!barrows.isBrotherActive())
        {
            return false;
        }

        if (Prayers.getPoints() > 0)
        {
            return false;
        }

        // @formatter:off
        Item prayerBoost = Inventory.getFirst(item ->
                item.hasAction(STRINGS[1])
                        && ((item.getName().toLowerCase().contains(STRINGS[2]))
                        || (item.getName().toLowerCase().contains(STRINGS[3]))));
        // @formatter:on

        if (prayerBoost == null)
        {
            return false;
        }

        NPC brother = NPCs.getNearest(BarrowsBrother::isBrother);
        if (brother != null && !brother.isDead())
        {
            prayerBoost.interact(STRINGS[0]);
            sleep(4);
            return true;
        }

        return false;
    }

//--------------------------------------------------------------------------------------------------------

    private final static String[] STRINGS;
    private final static int[] INTEGERS;

    static {
        INTEGERS = new int[6];
        INTEGERS[0] = 0;
        INTEGERS[1] = 4;
        INTEGERS[2] = 1;
        INTEGERS[3] = 2;
        INTEGERS[4] = 3;
        INTEGERS[5] = 8;
    }

    @Inject
    public RestorePrayerTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    //--------------------------------------------------------------------------------------------------------
    static {
        STRINGS = new String[INTEGERS[1]];
        STRINGS[INTEGERS[0]] = decodeXorString("", "");
        STRINGS[INTEGERS[2]] = decryptDesString("", "");
        STRINGS[INTEGERS[3]] = decryptString("", "");
        STRINGS[INTEGERS[4]] = decodeXorString("", "");
    }

    private static String decodeXorString(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = INTEGERS[0];
        char[] chars = data.toCharArray();
        int length = chars.length;
        for (int i = INTEGERS[0]; i < length; i++) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDesString(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            bytes = Arrays.copyOf(bytes, INTEGERS[5]); // DES key length
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INTEGERS[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptString(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(INTEGERS[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
