/*
 * Moves the local player toward a chest underground, as a blocking task that the task framework
 * calls through run. Each call checks plugin state from the injected SquireBarrows, finds the
 * chest around a fixed point, and gives up when it or another named object can already be
 * interacted with. On one of two fixed tiles it uses a nearby passage; elsewhere it builds a tile
 * path and walks it. The static block must fill the number table before the string table and
 * points, since both read from it.
 */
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
    /**
     * Number table that the static fields, the string decoders and run index into, so it is filled
     * first.
     */
    private static int[] intConstants;
    /**
     * Fixed point that the chest search in run looks around.
     */
    private static final WorldPoint chestLocation;
    private static String[] stringConstants;
    private final SquireBarrows barrows;
    /**
     * Two tiles where the walker does not get the player through, so run uses a passage instead.
     */
    private static final List<WorldPoint> approachTiles;

    static {
        initIntConstants();
        initStringConstants();
        approachTiles = List.of(new WorldPoint(intConstants[5], intConstants[6], intConstants[0]), new WorldPoint(intConstants[7], intConstants[6], intConstants[0]));
        chestLocation = new WorldPoint(intConstants[8], intConstants[9], intConstants[0]);
    }

    /**
     * Each slot is made by one of three decoders; a failing decrypt leaves its slot null, which
     * run then passes on as a name or action.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[10]];
        stringConstants[intConstants[0]] = decryptKeyed("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
        stringConstants[intConstants[3]] = decodeXor("", "");
        stringConstants[intConstants[4]] = decryptDesWithKey("", "");
    }

    private static String decryptDesWithKey(String encoded, String key) {
        try {
            // The key is a digest of the key text, cut to a fixed byte length before it becomes a
            // DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The mode value comes from a two-character length, and 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = (0x58 ^ 0x14) & ~(0xC7 ^ 0x8B);
        intConstants[1] = 0xE5 ^ 0x83 ^ (0xDA ^ 0xB6);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = -(~0x4914 & 0x79B5) & (~0x4116 & 0x7FFE);
        intConstants[6] = ~0x1200 & 0x37ED;
        intConstants[7] = ~0x5002 & 0x5DEF;
        intConstants[8] = -(~0x808 & 0x7829) & (~0 & 0x7DFF);
        intConstants[9] = -(~0x2955 & 0x6B77) & (~0x1800 & 0x7FFF);
        intConstants[10] = 0x28 ^ 0x2C;
        intConstants[11] = 0x69 ^ 0x61;
    }

    @Override
    public boolean run() {
        // Each early false means this task does nothing this tick, leaving the framework to choose
        // other work.
        if (this.barrows.isHouseTripNeeded()) return false;
        if (!this.barrows.isUnderground()) return false;
        TileObject chestObject = TileObjects.getFirstSurrounding(chestLocation, intConstants[1], stringConstants[intConstants[0]]);
        if (chestObject == null) {
            return false;
        }
        TileObject nearbyObject = TileObjects.getNearest(stringConstants[intConstants[2]]);
        // A reachable object with this name means the player is already where the next step
        // happens, so walking would be wasted.
        if (nearbyObject != null && Reachable.isInteractable(nearbyObject)) {
            return false;
        }
        Player player = Players.getLocal();
        // Walking is held off while the player is in an interaction and a brother is active but
        // not yet killed.
        if (player.getInteracting() != null && this.barrows.isBrotherActive() && !this.barrows.isBrotherKilled()) {
            return false;
        }
        // Already close enough to use the chest, so there is nothing left to walk.
        if (Reachable.isInteractable(chestObject)) {
            return false;
        }
        if (approachTiles.contains(player.getWorldLocation())) {
            // Looks for the nearest object that has the wanted action and can be reached from
            // here.
            TileObject passage = TileObjects.getNearest(WalkToChestTask::hasActionAndInteractable);
            if (passage != null) {
                passage.interact(stringConstants[intConstants[3]]);
                // Waits briefly so the interaction can start before the next check; returning true
                // tells the framework work was done.
                sleep(intConstants[1]);
                return intConstants[2] != 0;
            }
        }
        CollisionMap collisionMap = Static.getGlobalWithLocalCollisions();
        CollisionMap globalMap = Static.getGlobalCollisionMap();
        // If the global map is the concrete class, a LocalCollisionMap built on it replaces the
        // combined map as the path source.
        if (globalMap instanceof GlobalCollisionMap) {
            collisionMap = new LocalCollisionMap((GlobalCollisionMap)globalMap, intConstants[0] != 0);
        }
        // The path starts at the player's current tile and may end anywhere in the chest's area,
        // so it does not need to reach one exact tile.
        List<WorldPoint> path = Walker.calculateTilePath(List.of(player.getWorldLocation()), chestObject.getWorldLocation().toWorldArea(), collisionMap);
        Walker.walkAlong(path, Collections.emptyMap());
        // This always returns true, as 1 != 3.
        return " ".length() != "   ".length();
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
        while (index < length) {
            char c = chars[index];
            // The key index wraps by modulo, so key "ab" over three characters XORs them with a,
            // b, a; a key with no characters makes the modulo divide by zero on any non-empty
            // input.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            if ("  ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean hasActionAndInteractable(TileObject tileObject) {
        int result;
        // Gives true only when both the action and reachability hold, through result's low bit.
        if (tileObject.hasAction(stringConstants[intConstants[4]]) && Reachable.isInteractable(tileObject)) {
            result = intConstants[2];
            if ("   ".length() == ((1 ^ 0x1A) & ~(0xBD ^ 0xA6))) {
                return ((0x56 ^ 0x1F) & ~(1 ^ 0x48) & 1) != 0;
            }
        } else {
            result = intConstants[0];
        }
        return (result & 1) != 0;
    }

    @Inject
    public WalkToChestTask(SquireBarrows squireBarrows) {
        this.barrows = squireBarrows;
    }

    private static String decryptKeyed(String encoded, String key) {
        try {
            // Unlike the DES variant, the full digest becomes the key and the algorithm comes from
            // the arguments.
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
