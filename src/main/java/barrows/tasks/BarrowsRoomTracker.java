package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class BarrowsRoomTracker {

    private static final int REWARD_POTENTIAL_VARBIT = 463;
    private static final int BROTHER_COUNT = 6;
    private static final int POTENTIAL_MULTIPLIER = 10;
    private static final int BROTHER_BONUS = 2;
    private static final int ALL_ENEMIES_THRESHOLD = 80;

    public List<String> getEnemyNames(int potential) {
        List<String> names = new ArrayList<>();
        // Above the threshold only a fixed set of tunnel enemies is considered
        if (potential > ALL_ENEMIES_THRESHOLD) {
            names.add(BarrowsEnemy.BLOODWORM.getName());
            names.add(BarrowsEnemy.SKELETON.getName());
            names.add(BarrowsEnemy.GIANT_CRYPT_RAT.getName());
            names.add(BarrowsEnemy.GIANT_CRYPT_SPIDER.getName());
            return names;
        }
        // At or below 80, an enemy is listed once its threshold is no higher than potential, so the
        // list only grows as potential rises.
        for (BarrowsEnemy enemy : BarrowsEnemy.values()) {
            if (enemy.getThreshold() <= potential) {
                names.add(enemy.getName());
            }
        }
        return names;
    }

    // Potential still to be gained; accounts for the current brother while not all have been killed
    public int getRemainingPotential() {
        int potential = Vars.getBit(REWARD_POTENTIAL_VARBIT);
        BarrowsBrother brother = barrows.getCurrentBrother();
        // The brother adjustment is skipped when no brother is set or the kill count is exactly
        // six.
        if (brother != null && BROTHER_COUNT != barrows.getKillCount()) {
            // Example: rewardPotential 87, varbit 500 and brother potential 20 give 870 - 500 - 20
            // + 2 = 352.
            return config.rewardPotential() * POTENTIAL_MULTIPLIER - potential - brother.getPotential() + BROTHER_BONUS;
        }
        // Example: rewardPotential 87 and varbit 500 give 870 - 500 = 370; the result turns
        // negative once the varbit passes the target.
        return config.rewardPotential() * POTENTIAL_MULTIPLIER - potential;
    }

    public List<NPC> getAttackingNpcs(int potential) {
        // The name list is rebuilt for every NPC checked, and only NPCs targeting the local player
        // whose name is in that list count.
        return NPCs.getAll(npc -> npc.getInteracting() == Players.getLocal() && getEnemyNames(potential).contains(npc.getName()));
    }

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    @Inject
    public BarrowsRoomTracker(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }
}
