// Stand-in for the game client: an on-screen panel drawn from its panel component.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	@Setter
	private OverlayPosition position;

	public Dimension render(Graphics2D graphics)
	{
		return panelComponent.getPreferredSize();
	}
}
