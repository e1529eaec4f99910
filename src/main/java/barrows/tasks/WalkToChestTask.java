package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

@TaskDesc(
	name = "Walking to chest",
	priority = 50,
	blocking = true
)
public
class WalkToChestTask extends Task {
    private static int[] intConstants;
    private static final WorldPoint chestLocation;
    private static String[] stringConstants;
    private final SquireBarrows barrows;
    private static final List<WorldPoint> approachTiles;

    static {
        WalkToChestTask.initIntConstants();
        WalkToChestTask.initStringConstants();
        approachTiles = List.of(new WorldPoint(WalkToChestTask.intConstants[5], WalkToChestTask.intConstants[6], WalkToChestTask.intConstants[0]), new WorldPoint(WalkToChestTask.intConstants[7], WalkToChestTask.intConstants[6], WalkToChestTask.intConstants[0]));
        chestLocation = new WorldPoint(WalkToChestTask.intConstants[8], WalkToChestTask.intConstants[9], WalkToChestTask.intConstants[0]);
    }

    private static void initStringConstants() {
        WalkToChestTask.stringConstants = new String[WalkToChestTask.intConstants[10]];
        WalkToChestTask.stringConstants[WalkToChestTask.intConstants[0]] = (String)WalkToChestTask.decryptKeyed((String)"", (String)"");
        WalkToChestTask.stringConstants[WalkToChestTask.intConstants[2]] = (String)WalkToChestTask.decodeXor((String)"", (String)"");
        WalkToChestTask.stringConstants[WalkToChestTask.intConstants[3]] = (String)WalkToChestTask.decodeXor((String)"", (String)"");
        WalkToChestTask.stringConstants[WalkToChestTask.intConstants[4]] = (String)WalkToChestTask.decryptDesWithKey((String)"", (String)"");
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDesWithKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        WalkToChestTask.intConstants = new int[12];
        WalkToChestTask.intConstants[0] = (0x58 ^ 0x14) & ~(0xC7 ^ 0x8B);
        WalkToChestTask.intConstants[1] = 0xE5 ^ 0x83 ^ (0xDA ^ 0xB6);
        WalkToChestTask.intConstants[2] = " ".length();
        WalkToChestTask.intConstants[3] = "  ".length();
        WalkToChestTask.intConstants[4] = "   ".length();
        WalkToChestTask.intConstants[5] = -(~0x4914 & 0x79B5) & (~0x4116 & 0x7FFE);
        WalkToChestTask.intConstants[6] = ~0x1200 & 0x37ED;
        WalkToChestTask.intConstants[7] = ~0x5002 & 0x5DEF;
        WalkToChestTask.intConstants[8] = -(~0x808 & 0x7829) & (~0 & 0x7DFF);
        WalkToChestTask.intConstants[9] = -(~0x2955 & 0x6B77) & (~0x1800 & 0x7FFF);
        WalkToChestTask.intConstants[10] = 0x28 ^ 0x2C;
        WalkToChestTask.intConstants[11] = 0x69 ^ 0x61;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    
    public boolean run() {
        if (WalkToChestTask.isTrue(this.barrows.isHouseTripNeeded() ? 1 : 0)) return false;
        if (WalkToChestTask.isFalse(this.barrows.isUnderground() ? 1 : 0)) return false;
        TileObject chestObject = TileObjects.getFirstSurrounding(chestLocation, WalkToChestTask.intConstants[1], WalkToChestTask.stringConstants[WalkToChestTask.intConstants[0]]);
        if (WalkToChestTask.isNull(chestObject)) {
            return false;
        }
        TileObject nearbyObject = TileObjects.getNearest(WalkToChestTask.stringConstants[WalkToChestTask.intConstants[2]]);
        if (WalkToChestTask.isNotNull(nearbyObject) && WalkToChestTask.isTrue(Reachable.isInteractable(nearbyObject) ? 1 : 0)) {
            return false;
        }
        Player player = Players.getLocal();
        if (WalkToChestTask.isNotNull((Object)player.getInteracting()) && WalkToChestTask.isTrue(this.barrows.isBrotherActive() ? 1 : 0) && WalkToChestTask.isFalse(this.barrows.isBrotherKilled() ? 1 : 0)) {
            return false;
        }
        if (WalkToChestTask.isTrue(Reachable.isInteractable(chestObject) ? 1 : 0)) {
            return false;
        }
        if (WalkToChestTask.isTrue(approachTiles.contains((Object)player.getWorldLocation()) ? 1 : 0)) {
            TileObject passage = TileObjects.getNearest(WalkToChestTask::hasActionAndInteractable);
            if (WalkToChestTask.isNotNull(passage)) {
                passage.interact(WalkToChestTask.stringConstants[WalkToChestTask.intConstants[3]]);
                sleep(WalkToChestTask.intConstants[1]);
                return WalkToChestTask.intConstants[2] != 0;
            }
        }
        CollisionMap collisionMap = Static.getGlobalWithLocalCollisions();
        CollisionMap globalMap = Static.getGlobalCollisionMap();
        if (WalkToChestTask.isTrue(globalMap instanceof GlobalCollisionMap ? 1 : 0)) {
            collisionMap = new LocalCollisionMap((GlobalCollisionMap)globalMap, WalkToChestTask.intConstants[0] != 0);
        }
        List<WorldPoint> path = Walker.calculateTilePath(List.of(player.getWorldLocation()), chestObject.getWorldLocation().toWorldArea(), collisionMap);
        Walker.walkAlong(path, Collections.emptyMap());
        "".length();
        return " ".length() != "   ".length();
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isFalse(int n) {
        return n == 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[0];
        while (WalkToChestTask.lessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ("  ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean hasActionAndInteractable(TileObject tileObject) {
        int result;
        if (WalkToChestTask.isTrue(tileObject.hasAction(WalkToChestTask.stringConstants[WalkToChestTask.intConstants[4]]) ? 1 : 0) && WalkToChestTask.isTrue(Reachable.isInteractable(tileObject) ? 1 : 0)) {
            result = WalkToChestTask.intConstants[2];
            "".length();
            if ("   ".length() == ((1 ^ 0x1A) & ~(0xBD ^ 0xA6))) {
                return ((0x56 ^ 0x1F) & ~(1 ^ 0x48) & 1) != 0;
            }
        } else {
            result = WalkToChestTask.intConstants[0];
        }
        return (result & 1) != 0;
    }

    @Inject
    public WalkToChestTask(SquireBarrows squireBarrows) {
        this.barrows = squireBarrows;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decryptKeyed(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
