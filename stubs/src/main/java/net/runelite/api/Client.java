// Stand-in for the game client: one plain world that the stand-in calls read, and the list of the actions asked of it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

public class Client
{
	public Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Set<Integer> equipped = new HashSet<>();
	public final Set<Object> unreachable = new HashSet<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, EnumComposition> enums = new HashMap<>();
	public final Map<Integer, Widget> widgets = new HashMap<>();
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public int runEnergy;
	public int specEnergy;
	public int prayerPoints;
	public boolean runEnabled;
	public boolean specEnabled;
	public boolean autoCasting;
	public boolean ibanBlastCastable;
	public boolean dialogOpen;
	public boolean insideHouse;
	public boolean poolUseful;
	public boolean canEnterHouse;
	public boolean instancedRegion;
	public boolean bankOpen;
	public final List<String> actions = new ArrayList<>();

	/**
	 * Only records and prints the action, so the world fields stay as they were set; the real
	 * client would carry the action out in the game.
	 */
	public void act(String action)
	{
		actions.add(action);
		System.out.println("action: " + action);
	}

	public Widget getWidget(int id)
	{
		return widgets.get(id);
	}

	public EnumComposition getEnum(int id)
	{
		return enums.getOrDefault(id, new EnumComposition(Map.of()));
	}

	public boolean isInInstancedRegion()
	{
		return instancedRegion;
	}
}
