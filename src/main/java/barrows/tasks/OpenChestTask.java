/*
 * Opens the Barrows chest during the chest stage. run() finds the nearest object matching
 * stringConstants[0] and requires it to offer the stringConstants[1] action, be interactable and
 * lie within intConstants[2] = 6 of the player. It then interacts with stringConstants[2] and
 * returns true, and any failed check returns false. The static block builds the integer table
 * before the three strings, because decryptBlowfish reads intConstants[3] as its cipher mode.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Opening chest",
        priority = 220,
        blocking = true
)
public class OpenChestTask extends Task {

    @Inject
    public OpenChestTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    /**
     * Hashes the key with MessageDigest and uses the whole digest as a Blowfish key to decrypt the
     * Base64-decoded data, reading the result as UTF-8. Any exception is printed and null is
     * returned, so a string slot may end up null.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The comparison is strict, so a distance of exactly 6 still passes the range check in run().
     */
    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    @Override
    public boolean run() {
        // Returns false outside the chest stage. True maps to intConstants[1] = 1 and false to
        // intConstants[0] = 0, and isZero compares against intConstants[0].
        if
                (
                isZero
                        (
                                barrows.isChestStage()
                                        ?
                                        intConstants
                                                [
                                                intConstants
                                                        [1]
                                                ]
                                        : intConstants
                                            [
                                            intConstants
                                                    [0]
                                            ]
                        )
        )
            return
                    intConstants
                            [0] != 0;

        TileObject chest = TileObjects.
                getNearest(
                        stringConstants[0]
                );
        // With no matching object nearby, there is nothing to open and run() reports false.
        if (chest == null)
            return
                    intConstants
                            [0] != 0;

        // All three conditions must hold: the object offers stringConstants[1], it is
        // interactable, and its distance is 6 or less. For example, a distance of 7 makes
        // isGreater(7, 6) true, and the call returns false.
        if (isZero(chest
                .hasAction(
                        stringConstants
                                [1]
                )
                ? intConstants[1]
                : intConstants[0]) ||

                isZero(Reachable.isInteractable(chest)
                ? intConstants[1]
                : intConstants[0]) ||

                isGreater(chest
                        .distanceTo(Players.getLocal()
                                .getWorldLocation()), intConstants[2]))
            return intConstants[0] != 0;


        // intConstants[3] = 2 selects the third string. True is returned right after, without
        // waiting for the chest to open.
        chest
                .interact(stringConstants[intConstants[3]]);

        return
                intConstants[1]
                        ==
                        1;
    }

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    /**
     * Three strings, sized by intConstants[4] = 3, filled at indices 0, 1 and 2.
     */
    private static String[] stringConstants;

    /**
     * Five values: 0, 1, 6, 2, 3.
     */
    private static int[] intConstants;

    static {
        // Order matters: initStringConstants reads intConstants for its size and indices, and
        // decryptBlowfish reads intConstants[3].
        initIntConstants();
        initStringConstants();
    }

    private static
    void initIntConstants() {
        intConstants =
                new int
                        [5];
        // Both halves evaluate to 88. 0xCE ^ 0xAD ^ 0x3B = 0x58, and (163+130-162+62) ^
        // (53+79+1+20) = 193 ^ 153 = 88. XOR with -1 turns the second half into ~88, so 88 & ~88 =
        // 0.
        intConstants
                [0] =
                (
                        0x000000CE
                                ^
                                0x000000AD
                                ^
                                (
                                        0x00000085
                                                ^
                                                0x000000BE
                                )
                )
                        &
                        (
                                163
                                        +
                                        130
                                        -
                                        162
                                        +
                                        62
                                        ^
                                        53
                                        +
                                        79
                                        -
                                        -
                                        1
                                        +
                                        20
                                        ^
                                        -
                                                " "
                                                        .length()
                        );
        intConstants
                [1] =
                " "
                        .length();
        // 0x48 ^ 0x4E = 6, the largest chest distance that run() accepts.
        intConstants
                [2] =
                0x00000048
                        ^
                        0x0000004e;
        intConstants
                [3] =
                "  "
                        .length();
        intConstants
                [4] =
                "   "
                        .length();
    }

    private static
    void initStringConstants() {
        stringConstants =
                new String
                        [intConstants
                                [4
                                ]
                                ]
        ;
        stringConstants
                [intConstants[0]
                        ] =
                decryptBlowfish
                        (
                                "",
                                ""
                        )
        ;
        stringConstants
                [intConstants[1]
                        ] =
                decryptBlowfish
                        (
                                "",
                                "Swahr"
                        )
        ;
        stringConstants
                [intConstants[3]
                        ] =
                decryptBlowfish
                        (
                                "",
                                ""
                        )
        ;
    }

    /**
     * Compares with intConstants[0] = 0, so it depends on the static block having run first.
     */
    private static
    boolean
    isZero(
            int a)
    {
        return
                a == intConstants[0];
    }
}
