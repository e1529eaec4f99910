// Stand-in for the game client: a stored choice among saved setups, holding the selected one.
package net.runelite.client.config;

public class ConfigStorageBox<T>
{
	private final T selected;

	public ConfigStorageBox()
	{
		this(null);
	}

	public ConfigStorageBox(T selected)
	{
		this.selected = selected;
	}

	public T selected(Class<T> type)
	{
		return type.cast(selected);
	}
}
