package gg.normetro.barrows;

import barrows.tasks.AttackBrotherTask;
import barrows.tasks.AttackMonsterTask;
import barrows.tasks.BarrowsBrother;
import barrows.tasks.BarrowsRoomTracker;
import barrows.tasks.BarrowsSession;
import barrows.tasks.ClaimChestTask;
import barrows.tasks.DigNextBrotherTask;
import barrows.tasks.DigSarcophagusTask;
import barrows.tasks.DrinkPoolTask;
import barrows.tasks.ExitCryptTask;
import barrows.tasks.GoToHouseTask;
import barrows.tasks.ImbuedHeartTask;
import barrows.tasks.OpenChestTask;
import barrows.tasks.RestorePrayerTask;
import barrows.tasks.WalkToChestTask;
import barrows.tasks.WithdrawLoadoutTask;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;

/**
 * The plug-in: starts the tasks and the panel, runs the tasks on each game tick and holds the
 * run's state.
 */
@Singleton
@PluginDescriptor(name = "Squire Barrows")
public class SquireBarrows extends Plugin
{
	// Crypts (plane 3) and tunnels (plane 0) lie in this region
	private static final int BARROWS_REGION = 14231;
	private static final int TUNNEL_PLANE = 0;
	private static final int REWARD_CONTAINER = 141;

	private static final List<Class<? extends Task>> TASKS = List.of(AttackBrotherTask.class,
		AttackMonsterTask.class, ClaimChestTask.class, DigNextBrotherTask.class, DigSarcophagusTask.class,
		DrinkPoolTask.class, ExitCryptTask.class, GoToHouseTask.class, ImbuedHeartTask.class,
		OpenChestTask.class, RestorePrayerTask.class, WalkToChestTask.class, WithdrawLoadoutTask.class);

	@Inject
	private Injector injector;
	@Inject
	private SquireBarrowsConfig config;
	@Inject
	private EventBus eventBus;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private ItemManager itemManager;
	@Inject
	private BarrowsRoomTracker tracker;

	@Getter
	private final BarrowsSession session = new BarrowsSession();
	@Getter
	private final TaskManager manager = new TaskManager();
	private final List<Task> subscribers = new ArrayList<>();
	private BarrowsInfoBox infoBox;

	// The brother whose mound was dug last
	@Getter
	private BarrowsBrother currentBrother;
	// This run's tunnel brother, null until known
	private BarrowsBrother tunnelBrother;
	private NPC target;
	@Getter
	private boolean looted;
	@Getter
	@Setter
	private boolean houseTripNeeded;

	@Provides
	SquireBarrowsConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireBarrowsConfig.class);
	}

	@Override
	public void startUp()
	{
		session.start();
		for (Class<? extends Task> type : TASKS)
		{
			Task task = injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
				subscribers.add(task);
			}
		}
		infoBox = injector.getInstance(BarrowsInfoBox.class);
		overlayManager.add(infoBox);
	}

	@Override
	public void shutDown()
	{
		subscribers.forEach(eventBus::unregister);
		subscribers.clear();
		manager.clear();
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.run();
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		if (event.getContainerId() != REWARD_CONTAINER)
		{
			return;
		}
		for (Item item : event.getItemContainer().getItems())
		{
			session.addLoot(itemManager.getItemPrice(item.getId()) * item.getQuantity());
		}
	}

	public void setCurrentBrother(BarrowsBrother brother)
	{
		currentBrother = brother;
	}

	// Starts a crypt; with no brother killed yet it is a new run
	public void enterCrypt()
	{
		target = null;
		if (getKillCount() == 0)
		{
			looted = false;
			tunnelBrother = null;
		}
	}

	// The next brother to dig: the tunnel brother only once the other five are killed
	public BarrowsBrother getNextBrother()
	{
		for (BarrowsBrother brother : BarrowsBrother.values())
		{
			if (!isKilled(brother) && brother != tunnelBrother)
			{
				return brother;
			}
		}
		return isKilled(tunnelBrother) ? null : tunnelBrother;
	}

	public boolean hasNextBrother()
	{
		return getNextBrother() != null;
	}

	// Underground at the barrows: in a crypt or the tunnels
	public boolean isUnderground()
	{
		return Players.getLocal().getWorldLocation().getRegionID() == BARROWS_REGION;
	}

	// Whether that brother is killed
	public boolean isKilled(BarrowsBrother brother)
	{
		return brother != null && Vars.getBit(brother.getKillVarbit()) == 1;
	}

	public int getKillCount()
	{
		int killed = 0;
		for (BarrowsBrother brother : BarrowsBrother.values())
		{
			if (isKilled(brother))
			{
				killed++;
			}
		}
		return killed;
	}

	public boolean isBrotherKilled()
	{
		return isKilled(currentBrother);
	}

	public boolean isBrotherActive()
	{
		return currentBrother != null
			&& NPCs.getNearest(npc -> !npc.isDead() && npc.getName().contains(currentBrother.getNpcName())) != null;
	}

	public void setTarget(NPC target)
	{
		this.target = target;
	}

	public NPC getActiveTarget()
	{
		return target != null && !target.isDead() ? target : null;
	}

	public BarrowsBrother getTunnelBrother()
	{
		return tunnelBrother;
	}

	// Only the tunnel brother's sarcophagus opens a dialog
	public void markTunnelBrother()
	{
		tunnelBrother = currentBrother;
	}

	public boolean isChestStage()
	{
		return isUnderground() && Players.getLocal().getWorldLocation().getPlane() == TUNNEL_PLANE;
	}

	// The tunnel brother rises when the chest is opened
	public boolean isChestOpen()
	{
		return isKilled(tunnelBrother);
	}

	// A run counts once, when it is first set looted
	public void setLooted(boolean looted)
	{
		if (looted && !this.looted)
		{
			session.addRun();
			if (config.useHouse())
			{
				houseTripNeeded = true;
			}
		}
		this.looted = looted;
	}

	public boolean hasEnoughPotential()
	{
		return tracker.getRemainingPotential() <= 0;
	}

	public boolean shouldBoostMagic()
	{
		return isBrotherActive() && !isMagicBoosted();
	}

	// In a crypt whose brother is neither killed nor up
	public boolean shouldUseHeart()
	{
		return isUnderground() && !isChestStage() && !isBrotherKilled() && !isBrotherActive() && !isMagicBoosted();
	}

	private static boolean isMagicBoosted()
	{
		return Skills.getBoostedLevel(Skill.MAGIC) > Skills.getLevel(Skill.MAGIC);
	}

	public boolean shouldBank()
	{
		return isLooted();
	}

	public Instant getStarted()
	{
		return session.getStarted();
	}

	public int getRunsCompleted()
	{
		return session.getRunsCompleted();
	}

	public int getLoot()
	{
		return session.getLoot();
	}

	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}
}
