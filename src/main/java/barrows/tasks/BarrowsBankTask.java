/*
 * Gates banking steps: run passes control to the subclass's performTask only when the config
 * enables banking, the plugin reports that banking is needed and the bank is open, and returns
 * false otherwise.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class BarrowsBankTask extends Task {
	protected final BarrowsSession session;
	protected final SquireBarrowsConfig config;
	protected final SquireBarrows barrows;

	protected BarrowsBankTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
		this.session = barrows.getSession();
	}

	@Override
	public boolean run() {
		if (!config.useBank()) {
			return false;
		}
		if (!barrows.shouldBank()) {
			return false;
		}
		// A closed bank also yields false, so subclasses never need to check that the bank is
		// open.
		if (!Bank.isOpen()) {
			return false;
		}
		return performTask();
	}

	// Only called once banking is enabled, needed and the bank is open.
	public abstract boolean performTask();
}
