// Stand-in for the game client: does the client's part for a plug-in (inject, start, tick, draw, stop).
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.barrows.SquireBarrows;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class PluginLauncher
{
	public final Client client = new Client();
	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final ItemManager itemManager = new ItemManager();
	private final Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
	private Plugin plugin;

	public PluginLauncher()
	{
		Static.setClient(client);
	}

	// Creates the plug-in, injects it, registers it on the event bus and starts it
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		T instance = type.getDeclaredConstructor().newInstance();
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ItemManager.class).toInstance(itemManager);
		});
		parent.createChildInjector(binder -> binder.bind(type).toInstance(instance), instance);
		eventBus.register(instance);
		instance.startUp();
		plugin = instance;
		return instance;
	}

	// Posts a game tick, then draws every overlay once and prints its lines
	public void tick()
	{
		eventBus.post(new GameTick());
		for (OverlayPanel overlay : new ArrayList<>(overlayManager.getOverlays()))
		{
			try
			{
				overlay.render(graphics);
			}
			catch (RuntimeException e)
			{
				System.out.println("overlay failed: " + e);
			}
			overlay.getPanelComponent().getChildren().forEach(line -> System.out.println("overlay: " + line));
			overlay.getPanelComponent().getChildren().clear();
		}
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	// Runs the given number of ticks (default 5) with the player on Ahrim's mound, a spade held
	public static void main(String[] args) throws Exception
	{
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 5;
		PluginLauncher launcher = new PluginLauncher();
		launcher.client.localPlayer.worldLocation = new WorldPoint(3565, 3289, 0);
		launcher.client.inventory.add(new Item(952, "Spade"));
		launcher.client.runEnergy = 50;
		launcher.start(SquireBarrows.class);
		for (int tick = 1; tick <= ticks; tick++)
		{
			System.out.println("tick " + tick);
			launcher.tick();
		}
		launcher.stop();
	}
}
