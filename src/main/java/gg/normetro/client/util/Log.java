package gg.normetro.client.util;

public final class Log
{
	private Log()
	{
	}

	/**
	 * Writes the line to the client's log, its standard output.
	 */
	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}
