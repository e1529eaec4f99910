package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.game.House;

@TaskDesc(name = "Drinking from pool", priority = 250, blocking = true)
public class DrinkPoolTask extends Task
{
	private final SquireBarrows barrows;

	public boolean run()
	{
		if (!House.isInside())
		{
			return false;
		}

		barrows.setHouseTripNeeded(false);

		if (!House.isPoolDrinkUseful())
		{
			return false;
		}

		return House.drinkFromPool();
	}

	@Inject
	public DrinkPoolTask(final SquireBarrows barrows)
	{
		this.barrows = barrows;
	}
}
