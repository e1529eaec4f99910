/*
 * Renders a bottom-left overlay panel of Barrows run statistics: time elapsed since the plugin's
 * start instant, the task manager's current task, the room tracker's remaining potential, and runs
 * completed and loot with hourly rates. perHour and perHourRounded scale a count by one hour over
 * the elapsed milliseconds, and formatAmount shortens a rate by thousand or million scaling. Row
 * labels and format patterns come from a static string table that the static initializer fills
 * using a static integer table. initConstants must therefore run before initStrings, and both
 * before any instance field or render call reads them.
 */
package gg.normetro.barrows.overlay;

import com.google.inject.Inject;

import barrows.tasks.BarrowsRoomTracker;
import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class BarrowsInfoBox extends OverlayPanel {
    /**
     * Truncates the hourly extrapolation to an int before widening to long. For example, 10 runs
     * over 30 minutes gives 10 * 3,600,000 / 1,800,000 = 20. A zero elapsed duration returns 0
     * instead of dividing by zero.
     */
    public long perHourRounded(int amount) {
        Duration duration = Duration.between(this.barrows.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (int) ((double) amount * Duration.ofHours(1).toMillis() / duration.toMillis());
        } else {
            return 0;
        }

    }
    /**
     * Source of the start instant, the paint toggle, the run count and the loot value read on
     * every render.
     */
    private final SquireBarrows barrows;
    private final BarrowsRoomTracker tracker;
    /**
     * Read from the static table when the instance is built, which works because the static
     * initializer has already run; the run count is multiplied by it for one rate row.
     */
    private final int rateMultiplier = constants[0];
    /**
     * Taken from barrows once in the constructor, so later changes to barrows' manager are not
     * seen here.
     */
    private final TaskManager manager;

    /**
     * Guice supplies both collaborators; the only setup beyond storing them is pinning the panel
     * to the bottom-left corner.
     */
    @Inject
    private BarrowsInfoBox(SquireBarrows barrows, BarrowsRoomTracker tracker) {
        this.barrows = barrows;
        this.manager = barrows.getManager();
        this.tracker = tracker;

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Same extrapolation as perHourRounded without truncation, so fractional rates reach
     * formatAmount intact.
     */
    public double perHour(int amount) {
        Duration duration = Duration.between(this.barrows.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (double) amount * Duration.ofHours(1).toMillis() / duration.toMillis();
        } else {
            return 0;
        }

    }

    private String formatPerHour(int amount)
    {
        return formatAmount(perHour(amount));
    }

    /**
     * Picks one of five table patterns. At or above one million the amount is divided by 1E06. At
     * or above one thousand it is divided by 1000, and the pattern depends on whether the quotient
     * is whole, so 3000 gives 3.0 and 2500 gives 2.5 with different patterns. Below that, the
     * choice depends on whether the amount itself is whole. Negative amounts always reach the last
     * two branches.
     */
    public static String formatAmount(double amount)
    {
        if (isNonNegative(compare(amount, 1E06)))
        {
            double value = amount / 1E06;
            String format = strings[constants[1]];
            // Each branch builds an argument array sized from the table and fills a single slot
            // with the scaled value before formatting.
            Object[] args = new Object[constants[2]];
            args[constants[1]] = value;
            return String.format(format, args);
        }

        if (isNonNegative(compare(amount, 1000.0)))
        {
            double value = amount / 1000.0;
            // A zero remainder modulo 1.0 means the scaled value is a whole number.
            if (isZero(compare(value % 1.0, 0.0)))
            {
                String format = strings[constants[2]];
                Object[] args = new Object[constants[2]];
                args[constants[1]] = value;
                return String.format(format, args);
            }

            String format = strings[constants[3]];
            Object[] args = new Object[constants[2]];
            args[constants[1]] = value;
            return String.format(format, args);
        }

        if (isZero(compare(amount % 1.0, 0.0)))
        {
            String format = strings[constants[4]];
            Object[] args = new Object[constants[2]];
            args[constants[1]] = amount;
            return String.format(format, args);
        }

        String format = strings[constants[5]];
        Object[] args = new Object[constants[2]];
        args[constants[1]] = amount;
        return String.format(format, args);
    }

    /**
     * Tests a compare result against a table entry; formatAmount relies on it for each threshold
     * test.
     */
    private static boolean isNonNegative(int op) {
        return op >= constants[1];
    }



    /**
     * Returns null without drawing when painting is disabled. Otherwise it adds a title and rows
     * on every frame, since RuneLite's OverlayPanel clears its children after rendering by
     * default.
     */
    @Override
    public Dimension render(Graphics2D graphics) {
        boolean paintDisabled = this.barrows.isPaintDisabled();
        // op stays 0 unless painting is disabled, in which case it takes a table entry; isNonZero
        // then decides whether to return early.
        int op = 0;
        op = paintDisabled ? constants[2] : op;
        if (isNonZero(op)) {
            return null;
        }

        // Computed once so the elapsed-time row matches this frame.
        Duration duration = Duration.between(this.barrows.getStarted(), Instant.now());

        panelComponent.setBorder(new Rectangle(constants[6], constants[6], constants[6], constants[6]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[constants[7]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[8]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[9]])
                .right(strings[constants[10]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[11]])
                .right(this.manager.getCurrentTask())
                .build());

        // Shows the tracker's remaining potential as plain text, with no rate.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[6]])
                .right(String.valueOf(tracker.getRemainingPotential()))
                .build());


        // One pattern combines the run count with its truncated hourly rate.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[12]])
                .right(String.format(strings[constants[13]], this.barrows.getRunsCompleted(), this.perHourRounded(this.barrows.getRunsCompleted())))
                .build());

        // The run count is scaled by rateMultiplier before it is turned into an hourly rate and
        // shortened by formatAmount.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[14]])
                .right(formatPerHour(this.barrows.getRunsCompleted() * this.rateMultiplier))
                .build());

        // Loot uses the same count-plus-rounded-rate layout as runs, with its own pattern.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[15]])
                .right(String.format(strings[constants[16]], this.barrows.getLoot(), this.perHourRounded(this.barrows.getLoot())))
                .build());


        // Width is one table entry plus another used as padding; the height also comes from the
        // table.
        int width = constants[17];
        panelComponent.setPreferredSize(new Dimension(width + constants[18], constants[1]));

        return super.render(graphics);

    }

    /**
     * Hashes the key with MessageDigest, cuts the digest to a table-given length with
     * Arrays.copyOf for a DES key, Base64-decodes the text, and runs the cipher in a table-given
     * mode, reading the result as UTF-8. Any exception is printed and yields null.
     */
    private static String desDecrypt(String text, String key) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], desKey);
            text = new String(des.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
            return text;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like desDecrypt, but uses the whole digest as the key and takes algorithm names from
     * its own arguments; failures also print and return null.
     */
    private static String decryptKeyed(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            text = new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
            return text;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 1, 0 or -1; if either side is NaN, both tests are false, so the result is -1.
     */
    private static int compare(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    /**
     * Base64-decodes to UTF-8 text, then XORs each character with the key cycled by modulo. With a
     * three-character key, character index 4 uses key character 1.
     */
    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = constants[1];
        while (index < length) {
            char c = chars[index];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(result);
    }

    static {
        // The string table's indices and size come from the integer table, so this order is
        // required.
        initConstants();
        initStrings();
    }

    /**
     * Each slot is filled by one of the three decoders; a slot whose decoder fails holds null.
     */
    private static void initStrings() {
    strings = new String[constants[19]];
    strings[ constants[1] ] = xorDecode("", "");
    strings[ constants[2] ] = xorDecode("", "");
    strings[ constants[3] ] = desDecrypt("", "");
    strings[ constants[4] ] = decryptKeyed("", "");
    strings[ constants[5] ] = xorDecode("", "");
    strings[ constants[7] ] = desDecrypt("", "");
    strings[ constants[8] ] = desDecrypt("", "");
    strings[ constants[9] ] = desDecrypt("", "");
    strings[ constants[10] ] = decryptKeyed("", "");
    strings[ constants[11] ] = desDecrypt("", "");
    strings[ constants[6] ] = desDecrypt("", "");
    strings[ constants[12] ] = decryptKeyed("", "");
    strings[ constants[13] ] = xorDecode("", "");
    strings[ constants[14] ] = desDecrypt("", "");
    strings[ constants[15] ] = desDecrypt("", "");
    strings[ constants[16] ] = xorDecode("", "");
  }

    /**
     * Evaluates twenty integer expressions once; every index, size and numeric setting read
     * elsewhere in the class comes from here, so changing any entry shifts those lookups.
     */
    private static void initConstants() {
    constants = new int[20];
    constants[ 0 ] =  ~0x5000 & 0x17efe;
    constants[ 1 ] = (0x14 ^ 0x4c ^ (0xc3 ^ 0xb8)) & (67 + 124 - 45 + 6 ^ 120 + 9 - 66 + 124 ^ -" ".length());
    constants[ 2 ] = " ".length();
    constants[ 3 ] = "  ".length();
    constants[ 4 ] = "   ".length();
    constants[ 5 ] = 117 + 109 - 101 + 16 ^ 93 + 84 - 141 + 101;
    constants[ 6 ] = 0x1b ^ 0x17 ^ (0x1e ^ 0x18);
    constants[ 7 ] = 0x1e ^ 0x1b;
    constants[ 8 ] = 0x36 ^ 0x30;
    constants[ 9 ] = 0x87 ^ 0x99 ^ (0x9a ^ 0x83);
    constants[ 10 ] = 0xbc ^ 0xb4;
    constants[ 11 ] = 47 + 157 - 55 + 13 ^ 45 + 10 - -55 + 61;
    constants[ 12 ] = 0x29 ^ 0x7a ^ (0x41 ^ 0x19);
    constants[ 13 ] = 45 + 137 - 74 + 70 ^ 38 + 2 - -118 + 32;
    constants[ 14 ] = 0xef ^ 0x82 ^ (0xe9 ^ 0x89);
    constants[ 15 ] = 0x32 ^ 0x3c;
    constants[ 16 ] = 0x29 ^ 0x26 ^ (0x90 ^ 0x81 ) & ~(0x4e ^ 0x5f);
    constants[ 17 ] = -(~0x3445 & 0x7ed7) & (~0x2060 & 0x6bf3);
    constants[ 18 ] = 0xbc ^ 0xa8;
    constants[ 19 ] = 0xaf ^ 0xbf;
  }

    /**
     * Used by render to decide the early return from op.
     */
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Used by formatAmount to test whether a compare result marks a whole value.
     */
    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Shared by all instances and static helpers; assigned once in initConstants.
     */
    private static int[] constants;
    /**
     * Assigned once in initStrings and read by formatAmount and render.
     */
    private static String[] strings;
}
