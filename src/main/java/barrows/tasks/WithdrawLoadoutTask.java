package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(name = "Banking", priority = 300, blocking = true)
public class WithdrawLoadoutTask extends BarrowsBankTask
{
	private final BarrowsGearProvider gear;

	@Inject
	public WithdrawLoadoutTask(SquireBarrows barrows, SquireBarrowsConfig config, BarrowsGearProvider gear)
	{
		super(barrows, config);
		this.gear = gear;
	}

	@Override
	public boolean performTask()
	{
		BankLoadout loadout = gear.getBankLoadout();
		if (loadout == null)
		{
			return false;
		}
		return loadout.withdraw();
	}
}
