/*
 * Enters the player's house once the chest has been looted, but only when the config enables it.
 * run() returns false at the first unmet condition: house use off, not in the chest stage, fewer
 * than intConstants[1] = 6 kills, loot not taken, or house entry not possible. Otherwise it calls
 * TeleportLoader.enterHouse() and returns true.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(
        name = "Going to house",
        priority = 50
)
public class GoToHouseTask extends Task {

    @Inject
    public GoToHouseTask(SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.barrows = barrows;
        this.config = config;
    }

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;



    @Override
    public boolean run() {
        // True maps to intConstants[intConstants[2]], which is intConstants[1] = 6, not 1. That
        // still works because isZero here tests only against 0.
        if(
                isZero(
                        config.useHouse()
                                ?
                                intConstants
                                        [
                                        intConstants[2]
                                        ]
                                : intConstants[0])
        )
        {
            return
                    intConstants
                            [0] != 0;
        }

        if
                (
                        isZero(
                        barrows.isChestStage()
                                ?
                                intConstants
                                        [
                                        intConstants[2]
                                        ]
                                : intConstants[0]
                )
        )
            return intConstants[0] != 0;

        // A kill count of 5 or less stops here; 6 or more passes.
        if (isLess(
                barrows.getKillCount(),
                intConstants
                        [1]
        ))
            return
                    intConstants
                            [0]
                            !=
                     0
                            ;

        // Waits for the looted flag, which ClaimChestTask sets from game chat messages through
        // setLooted.
        if (
                isZero(
                        barrows.isLooted() ? intConstants[2] : intConstants[0]
                )
        )
            return intConstants[0] != 0;

        // canEnterHouse is checked first, so run() reports false instead of attempting an entry
        // that cannot happen.
        if (isZero(TeleportLoader.canEnterHouse()
                ? intConstants[2]
                : intConstants[0]))
            return intConstants[0] != 0;

        // True is returned right after the call, without checking whether the entry succeeded.
        TeleportLoader.enterHouse();
        return
                intConstants
                        [2]
                        !=
                0;
    }

    /**
     * Three values: 0, 6, 1.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static
    void initIntConstants() {
        intConstants =
                new int
                        [3];
        // Both XOR groups come to 0x31, and XOR with -1 flips every bit, so this is 0x31 & ~0x31 =
        // 0.
        intConstants
                [0] =
                (
                        0x0000_003B
                                ^
                                0x0000_0067
                                ^
                                (
                                        0x0000_001C
                                                ^
                                                0x0000_0071
                                )
                )
                        &
                        (
                                0x0000_007C
                                        ^
                                        0x0000_0075
                                        ^
                                        (
                                                0x0000_0055
                                                        ^
                                                        0x0000_006D
                                        )
                                        ^
                                        -
                                                " "
                                                        .length()
                        );
        // 0xBA ^ 0xBC = 6, the kill-count threshold used in run().
        intConstants
                [1] =
                0x0000_00BA
                        ^
                        0x0000_00BC;
        intConstants
                [2] =
                " "
                        .length();
    }

    private static
    boolean
    isZero(
            int a)
    {
        return
                a == 0;
    }

    private static
    boolean
    isLess(
            int a,
            int b)
    {
        return
                a < b;
    }
}
