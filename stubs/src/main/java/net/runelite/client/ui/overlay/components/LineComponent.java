// Stand-in for the game client: a panel line, a left and a right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent
{
	private final String left;
	private final String right;

	@Override
	public String toString()
	{
		return left + ": " + right;
	}
}
