package gg.normetro.barrows;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.PluginLauncher;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import org.junit.jupiter.api.BeforeEach;

import barrows.tasks.BarrowsBrother;

/**
 * Starts the plug-in through the stand-in client's launcher, as the client does, and sets its world.
 */
abstract class BarrowsFixture
{
	// A crypt (plane 3) and the tunnels (plane 0), underground at the barrows
	static final WorldPoint CRYPT = new WorldPoint(3555, 9700, 3);
	static final WorldPoint TUNNELS = new WorldPoint(3555, 9690, 0);
	static final WorldPoint CHEST = new WorldPoint(3551, 9694, 0);

	PluginLauncher launcher;
	Client world;
	SquireBarrows plugin;

	@BeforeEach
	void start() throws Exception
	{
		launcher = new PluginLauncher();
		world = launcher.client;
		plugin = launcher.start(SquireBarrows.class);
	}

	// One game tick; the actions asked of the game on it
	List<String> tick()
	{
		world.actions.clear();
		launcher.tick();
		return List.copyOf(world.actions);
	}

	void configure(String key, Object value)
	{
		launcher.configManager.setConfiguration("squirebarrows", key, value);
	}

	void at(WorldPoint location)
	{
		world.localPlayer.worldLocation = location;
	}

	void kill(BarrowsBrother... brothers)
	{
		for (BarrowsBrother brother : brothers)
		{
			world.varbits.put(brother.getKillVarbit(), 1);
		}
	}

	NPC attacker(String name, WorldPoint location)
	{
		NPC npc = new NPC(name, location);
		npc.interacting = world.localPlayer;
		world.npcs.add(npc);
		return npc;
	}

	TileObject object(String name, WorldPoint location, String... actions)
	{
		TileObject object = new TileObject(name, location, actions);
		world.objects.add(object);
		return object;
	}

	static EquipmentSetup weapon(int id)
	{
		return new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, id));
	}

	// A task's hidden string, read from its own field
	static String hidden(Class<?> type, String field, int index) throws ReflectiveOperationException
	{
		return ((String[]) read(type, field))[index];
	}

	static String hidden(Class<?> type, String field) throws ReflectiveOperationException
	{
		return (String) read(type, field);
	}

	private static Object read(Class<?> type, String name) throws ReflectiveOperationException
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
