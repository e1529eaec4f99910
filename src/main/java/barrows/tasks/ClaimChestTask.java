/*
 * Runs the chest-claiming step of a Barrows run and records when the loot has been taken. run()
 * reads shared run state on the injected SquireBarrows object: chest stage, looted, chest open,
 * kill count and active target. It then finds the nearest matching object and either uses a
 * matching inventory item when space is short or interacts with that object, returning false as
 * soon as any precondition fails. onChatMessage is called separately through the event bus and
 * sets the looted flag when a game message contains either of two table strings. A static block
 * fills the integer table first and the string table second, because the string table takes its
 * size, its slot indices and its cipher settings from the integers.
 */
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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Claiming chest",
        priority = 150,
        blocking = true,
        register = true
)
public class ClaimChestTask extends Task {

    /**
     * The injected SquireBarrows instance holds all the run state this task reads. onChatMessage
     * writes the looted flag back into it, so a later run() call sees the change and stops early.
     */
    @Inject
    public ClaimChestTask(SquireBarrows barrows) {

        this.barrows = barrows;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        // The Base64 bytes become a String first, so the XOR below works on Java chars rather than
        // raw bytes. Bytes that are not valid UTF-8 are replaced with replacement characters
        // before any XOR is done.
        data =
                new String
                        (
                                Base64
                                        .getDecoder()
                                        .decode
                                                (
                                                        data
                                                                .getBytes
                                                                        (
                                                                                StandardCharsets
                                                                                        .UTF_8
                                                                        )
                                                )
                        ,
                                StandardCharsets
                                        .UTF_8
                        );
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex starts at intConstants[0], which is 0, and advances together with i, so the key
        // repeats. With a 3-char key, data chars 0 to 5 use key chars 0, 1, 2, 0, 1, 2.
        int keyIndex = intConstants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        // The bound is the decoded char count. Because keyChars.length is used as a modulus, an
        // empty key with non-empty data throws ArithmeticException.
        for (
                int i = intConstants[0];
                isLess(i, length);
                i++,
                        keyIndex++
        )
        {
            char c = dataChars[i];
            builder
                    .append(
                            (char)
                                    (c
                                            ^
                                            keyChars[
                                                    keyIndex
                                                            %
                                                            keyChars.length]
                                    )
                    );

        }
        // The result holds only the XORed chars, so input that decodes to zero chars gives an
        // empty String.
        return
                String
                        .valueOf(builder);
    }

    /**
     * Hashes the key with MessageDigest, then cuts or pads the digest to intConstants[4] = 8 bytes
     * with Arrays.copyOf, the length a DES key spec takes. It then decrypts the Base64-decoded
     * data with that key.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec
                            (
                                    Arrays
                                            .copyOf
                                                    (
                                                            MessageDigest
                                                                    .getInstance
                                                                            (
                                                                                    "")
                                                                    .digest
                                                                            (
                                                                                    key
                                                                                            .getBytes(
                                                                                                    StandardCharsets
                                                                                                            .UTF_8
                                                                                            )
                                                                            ),
                                                            intConstants[4]
                                                    )
                                    , "DES"
                            );
            Cipher cipher =
                    Cipher
                            .getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts
            // rather than encrypts.
            cipher
                    .init(
                            intConstants[3],
                            secretKey
                    );
            // The bare "DES" name uses the provider's default mode and padding, and the resulting
            // plaintext bytes are read back as UTF-8.
            return
                    new String(
                            cipher
                                    .doFinal(
                                            Base64
                                                    .getDecoder()
                                                    .decode(
                                                            data
                                                                    .getBytes(
                                                                            StandardCharsets
                                                                                    .UTF_8
                                                                    )
                                                    )
                                    ),
                            StandardCharsets
                                    .UTF_8
                    );
        } catch (
                Exception e)
        {
            // Any exception, including invalid Base64, a wrong key or bad padding, is only
            // printed. The method then falls through to return null, so a caller gets null rather
            // than an exception.
            e
                    .printStackTrace();
        }

        return
                null
                ;
    }

    /**
     * Follows the same steps as decryptDes, but passes the whole digest to SecretKeySpec with no
     * Arrays.copyOf trimming. Its algorithm names come from the literals given to getInstance and
     * SecretKeySpec.
     */
    private static String decryptString(String data, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec
                            (
                                    MessageDigest
                                            .getInstance("")
                                            .digest
                                                    (
                                                            key
                                                                    .getBytes
                                                                            (
                                                                                    StandardCharsets
                                                                                            .UTF_8
                                                                            )
                                                    )
                            ,
                                    ""
                            );
            Cipher cipher =
                    Cipher
                            .getInstance("");
            // Uses the same decrypt mode value 2 as decryptDes.
            cipher
                    .init(
                            intConstants[3],
                            secretKey
                    );
            return
                    new String(
                            cipher
                                    .doFinal(
                                            Base64
                                                    .getDecoder()
                                                    .decode(
                                                            data
                                                                    .getBytes(
                                                                            StandardCharsets
                                                                                    .UTF_8
                                                                    )
                                                    )
                                    ),
                            StandardCharsets
                                    .UTF_8
                    );
        } catch (
                Exception e)
        {
            // As in decryptDes, a failure is printed and null is returned, so any table slot
            // filled from here may hold null.
            e
                    .printStackTrace();
        }

        return
                null
                ;
    }

    /**
     * The comparison is strict, so equal values give false: a distance exactly at the limit still
     * passes the range check in run().
     */
    private static boolean isGreater(int a, int b) {
        return
                a
                        >
                        b
                ;
    }

    /**
     * The comparison is strict. In xorDecode it bounds the loop index. In run(), a value equal to
     * the threshold is not less, so that check lets the call go on.
     */
    private static boolean isLess(int a,  int b) {
        return
                a < b;
    }

    /**
     * Compares with intConstants[0], which is 0, so it works only after the static initializer has
     * built the integer table.
     */
    private static boolean isZero(int a) {
        return
                a == intConstants[0];
    }

    /**
     * Counterpart of isZero. Each boolean in this class is first mapped to 1 or 0 by a ternary and
     * then tested with one of these two helpers.
     */
    private static boolean isNonZero(int a) {
        return
                a != intConstants[0]
                 ;
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        // Only GAMEMESSAGE entries count, so the same text arriving as any other chat type leaves
        // the flag alone.
        if (message.getType() != ChatMessageType.GAMEMESSAGE)
            return;

        // Each contains() result maps to intConstants[1] = 1, or else to
        // intConstants[intConstants[0]], which is intConstants[0] = 0. For example, a message
        // holding only stringConstants[5] gives !isZero(0) = false and isNonZero(1) = true, so
        // setLooted receives 1 != 0, which is true. Nothing in this handler ever clears the flag.
        if (
                !isZero
                        (
                                message
                                        .getMessage()
                                        .contains
                                                (
                                                        stringConstants
                                                                [
                                                                intConstants
                                                                        [6]
                                                                ]
                                                )
                                        ?
                                        intConstants
                                                [1]
                                        : intConstants
                                            [
                                            intConstants
                                                    [0]
                                            ]
                        )
                        ||
                        isNonZero
                                (
                                        message
                                                .getMessage()
                                                .contains
                                                        (
                                                                stringConstants
                                                                        [
                                                                        intConstants
                                                                                [7]
                                                                        ]
                                                        )
                                                ?
                                                intConstants
                                                        [1]
                                                : intConstants
                                                    [
                                                    intConstants
                                                            [0]
                                                    ])
        )
            barrows
                    .setLooted
                            (
                                    intConstants
                                            [1]
                                        != intConstants[0]
                            )
            ;
    }

    /**
     * Returns false whenever a check fails and true right after it has sent an interaction. It
     * does not wait for the game to respond.
     */
    @Override
    public boolean run() {


        // Continues only while the chest stage is on and loot is not yet taken. True maps to
        // intConstants[intConstants[1]] = intConstants[1] = 1, so isZero holds only when the stage
        // is off, and isNonZero holds only when looted is set.
        if
            (
                isZero
                (
                        barrows.isChestStage()
                                ?
                                intConstants
                                        [
                                        intConstants[1]
                                        ]
                                : intConstants[0]
                )
                        ||
                        isNonZero
                                (
                                        barrows.isLooted()
                                                ?
                                                intConstants
                                                        [
                                                        intConstants[1]
                                                        ]
                                                : intConstants[0]
                                )
            )
            return
                    intConstants
                            [0]
                            !=
                    0;

        // run() stops here while isChestOpen() is false, so nothing below is tried before the
        // chest is open.
        if (isZero(barrows.isChestOpen()
                ? intConstants[1]
                : intConstants[0]))
            return
                    intConstants
                            [0]
                            !=
                    0;

        // stringConstants[0] is the only entry built by xorDecode. A null lookup result ends the
        // call with false.
        TileObject chest =
                TileObjects.
                        getNearest(
                                stringConstants[0]
                        );
        if (chest == null)
            return
                    intConstants
                            [0]
                            !=
                    0;

        // Picks the first inventory item that offers the action stringConstants[intConstants[5]],
        // which is stringConstants[6]. It is null when no item has that action.
        Item gildedChest = Inventory.getFirst(i -> i.hasAction(stringConstants[intConstants[5]]));

        // Use the inventory item when only a few slots are free
        if (
                isLess(Inventory.getFreeSlots(),
                        intConstants
                                [2])
                        && gildedChest != null
        )
        {
            // Only free-slot counts of 0, 1 or 2 are below intConstants[2] = 3 and reach this
            // branch. With 3 or more free slots, the chest path below runs even when the item
            // exists. The item is used with action stringConstants[1].
            gildedChest
                    .interact(
                            stringConstants
                                    [intConstants
                                            [1]
                                            ]
                    );
            // Passes intConstants[2] = 3 to sleep, then returns true without touching the chest.
            // The chest is handled on a later run() call once space has been freed or the item is
            // gone.
            sleep(intConstants
                    [
                            2]
            );
            return
                    intConstants
                            [1]
                            ==
                     1
                    ;
        }

        // Any one of three conditions ends the call with false: the chest offers the
        // stringConstants[2] action (since intConstants[3] = 2), it is not interactable, or its
        // distance exceeds intConstants[4] = 8. A distance of exactly 8 still passes because
        // isGreater is strict.
        if
            (
                    isNonZero(
                            chest
                                    .hasAction(
                                            stringConstants
                                                    [intConstants[3]]
                                    ) ?
                                    intConstants[1]
                                    :intConstants[0]
                    ) ||
                            isZero(
                                    Reachable.isInteractable(chest)
                                            ?
                                            intConstants[1]
                                            :intConstants[0]
                            )                 ||
                            isGreater(
                                    chest
                                            .distanceTo(
                                                    Players.
                                                            getLocal()
                                                            .getWorldLocation()),
                                    intConstants[4
                                            ]
                            )
        )
            return intConstants
                    [0]
                    !=
                    0;


        // Requires a kill count of at least intConstants[5] = 6. A count of 5 makes isLess(5, 6)
        // true, and the call returns false.
        if
                (
                isLess
                        (
                    barrows.getKillCount(),
                    intConstants
                            [5]
            )
        )
            return
                    intConstants
                            [0]
                            !=
                     0
                            ;

        // An active target that is still set blocks the claim, so the chest is left alone while it
        // exists.
        if (barrows.getActiveTarget() != null)
            return
                    intConstants
                            [0]
                            !=
                    0;

        // Interacts using stringConstants[intConstants[2]], which is stringConstants[3].
        chest
                .interact(
                        stringConstants
                                [intConstants
                                        [2
                                        ]
                                        ]
                )
        ;

        return
                intConstants
                        [1]
                        ==
                 1
                ;
    }

    /**
     * Final and injected; run() reads it and onChatMessage writes the looted flag into it.
     */
    private final SquireBarrows barrows;

    /**
     * Holds seven entries once initStringConstants has run, since the size is intConstants[8] = 7.
     * Each entry comes from xorDecode, decryptDes or decryptString, and a slot is null if its
     * decryption threw.
     */
    private static String[] stringConstants;

    /**
     * Every index, threshold, size, key length and cipher mode in this class is read from this
     * table, so it must be filled before anything else runs.
     */
    private static int[] intConstants;

    private static
    void initIntConstants() {
        // Filled with 0, 1, 3, 2, 8, 6, 4, 5, 7 for indices 0 through 8.
        intConstants =
                new int
                        [9];
        // x & ~x is 0 for any x; here it is 3 & ~3, so slot 0 holds 0.
        intConstants
                [0] =
                "   "
                        .length()
                        &
                        ~
                                "   "
                                        .length();
        intConstants
                [1] =
                " "
                        .length();
        intConstants
                [2] =
                "   "
                        .length();
        intConstants
                [3] =
                "  "
                        .length();
        // 0x60 ^ 0x21 = 0x41 and 0x64 ^ 0x2D = 0x49, and 0x41 ^ 0x49 = 8.
        intConstants
                [4] =
                0x0000_0060
                        ^
                        0x0000_0021
                        ^
                        (
                                0x0000_0064
                                        ^
                                        0x0000_002D
                        );
        // 0xFF ^ 0xAE = 0x51 and 0xF7 ^ 0xA0 = 0x57, and 0x51 ^ 0x57 = 6.
        intConstants
                [5] =
                0x0000_00FF
                        ^
                        0x0000_00AE
                        ^
                        (
                                0x0000_00F7
                                        ^
                                        0x0000_00A0
                        );
        // + and - bind tighter than ^, so this is (136+29-101+111) ^ (28+159-87+71) = 175 ^ 171 =
        // 4.
        intConstants
                [6] =
                136
                        +
                        29
                        -
                        101
                        +
                        111
                        ^
                        28
                        +
                        159
                        -
                        87
                        +
                        71;
        // 0x85 ^ 0x80 = 5.
        intConstants
                [7] =
                0x0000_0085
                        ^
                        0x0000_0080;
        // 0x33 ^ 0x17 = 0x24 and 0x2A ^ 0x09 = 0x23, and 0x24 ^ 0x23 = 7, which sizes the string
        // table.
        intConstants
                [8] =
                0x0000_0033
                        ^
                        0x0000_0017
                        ^
                        (
                                0x0000_002A
                                        ^
                                        0x0000_0009
                        );
    }

    private static
    void initStringConstants() {
        // The seven writes below use the indices 0, 1, 2, 3, 4, 5 and 6 exactly once each, in a
        // shuffled order.
        stringConstants =
                new String
                        [intConstants
                                [8
                                ]
                                ]
        ;
        // Slot 0 holds the value that run() passes to TileObjects.getNearest.
        stringConstants
                [intConstants[0]
                        ] =
                xorDecode
                        (
                                "",
                                ""
                        )
        ;
        // Slot 1 holds the item action that run() uses when free space is short.
        stringConstants
                [intConstants[1]
                        ] =
                decryptDes
                        (
                                "",
                                ""
                        )
        ;
        // intConstants[3] is 2, so this fills slot 2, the chest action whose presence makes run()
        // stop.
        stringConstants
                [intConstants[3]
                        ] =
                decryptString
                        (
                                "",
                                ""
                        )
        ;
        // intConstants[2] is 3, so this fills slot 3, the action sent to the chest at the end of
        // run().
        stringConstants
                [intConstants[2]
                        ] =
                decryptString
                        (
                                "",
                                ""
                        )
        ;
        // Slots 4 and 5 hold the two texts that onChatMessage searches for.
        stringConstants
                [intConstants[6]
                        ] =
                decryptDes
                        (
                                "",
                                ""
                        )
        ;
        stringConstants
                [intConstants[7]
                        ] =
                decryptString
                        (
                                "",
                                ""
                        )
        ;
        // Slot 6 holds the action that picks gildedChest in run().
        stringConstants
                [intConstants[5]
                        ] =
                decryptString
                        (
                                "",
                                ""
                        )
        ;
    }

    static {
        // initIntConstants must come first. initStringConstants reads intConstants for its size
        // and indices, and the decode helpers read intConstants[0], [3] and [4], so swapping the
        // calls would throw NullPointerException.
        initIntConstants()
        ;
        initStringConstants()
        ;
    }
}
