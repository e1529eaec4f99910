package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private int sleepTicks;

	/**
	 * The name of the last task that acted.
	 */
	@Getter
	private String currentTask;

	public void add(Task task)
	{
		task.manager = this;
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
	}

	public List<Task> getTasks()
	{
		return Collections.unmodifiableList(tasks);
	}

	void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	/**
	 * One game tick: idle while a sleep is pending, else the tasks from the highest priority down
	 * until a blocking one acts.
	 */
	public void run()
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}

		for (Task task : tasks)
		{
			if (task.run())
			{
				TaskDesc desc = describe(task);
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
