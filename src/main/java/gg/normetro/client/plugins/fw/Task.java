package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	/**
	 * @return true when the task acted on this tick
	 */
	public abstract boolean run();

	/**
	 * Asks the manager to wait that many game ticks before it runs the tasks again.
	 */
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}
}
