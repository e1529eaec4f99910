package barrows.tasks;

import java.time.Instant;

import lombok.Getter;

/**
 * The session's tallies: when it started, the runs completed and the value of the loot.
 */
@Getter
public class BarrowsSession
{
	private Instant started;
	private int runsCompleted;
	private int loot;

	public void start()
	{
		started = Instant.now();
	}

	public void addRun()
	{
		runsCompleted++;
	}

	public void addLoot(int value)
	{
		loot += value;
	}
}
