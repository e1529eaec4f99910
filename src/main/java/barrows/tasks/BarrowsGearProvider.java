/*
 * Turns the plugin's config into gear choices for Barrows. Each equipment setup box becomes an
 * array of item ids, and brother-specific methods pick which box to read. The config is injected
 * once through the constructor, and every call reads the current selection again.
 */
package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class BarrowsGearProvider {

    private final SquireBarrowsConfig config;

    public int[] getTunnelGear() {
        return getSetupIds(config.tunnelGear());
    }

    public int[] getCombatGear(BarrowsBrother brother) {
        switch (brother) {
            case AHRIM:
                return getSetupIds(config.ahrimGear());
            case KARIL:
                return getSetupIds(config.karilGear());
            // Only Ahrim and Karil have their own setups, so every other brother uses the mage
            // setup.
            default:
                return getSetupIds(config.mageGear());
        }
    }

    public int[] getSpecGear(BarrowsBrother brother) {
        switch (brother) {
            case AHRIM:
                return getSetupIds(config.ahrimSpecGear());
            case KARIL:
                return getSetupIds(config.karilSpecGear());
            // Brothers other than Ahrim and Karil have no spec setup, so callers get an empty
            // array.
            default:
                return new int[0];
        }
    }

    public int[] getSetupIds(ConfigStorageBox<EquipmentSetup> setupBox) {
        EquipmentSetup setup = setupBox.selected(EquipmentSetup.class);
        // An empty array when nothing is selected lets callers loop over the result without a null
        // check.
        return setup != null ? setup.getIds() : new int[0];
    }

    public BankLoadout getBankLoadout() {
        // Unlike getSetupIds, this passes on whatever selected returns, with no fallback.
        return config.bankLoadout().selected(BankLoadout.class);
    }

    @Inject
    public BarrowsGearProvider(SquireBarrowsConfig config) {
        this.config = config;
    }
}
