package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * The plug-in's settings; the gear and loadout settings hold no selection by default.
 */
@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config
{
	@ConfigItem(keyName = "tunnelGear", name = "Tunnel gear")
	default ConfigStorageBox<EquipmentSetup> tunnelGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "mageGear", name = "Mage gear")
	default ConfigStorageBox<EquipmentSetup> mageGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "ahrimGear", name = "Ahrim gear")
	default ConfigStorageBox<EquipmentSetup> ahrimGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "karilGear", name = "Karil gear")
	default ConfigStorageBox<EquipmentSetup> karilGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "ahrimSpecGear", name = "Ahrim spec gear")
	default ConfigStorageBox<EquipmentSetup> ahrimSpecGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "karilSpecGear", name = "Karil spec gear")
	default ConfigStorageBox<EquipmentSetup> karilSpecGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout")
	default ConfigStorageBox<BankLoadout> bankLoadout()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(keyName = "specOnAhrim", name = "Spec on Ahrim")
	default boolean specOnAhrim()
	{
		return false;
	}

	@ConfigItem(keyName = "specOnKaril", name = "Spec on Karil")
	default boolean specOnKaril()
	{
		return false;
	}

	@ConfigItem(keyName = "useBank", name = "Use bank")
	default boolean useBank()
	{
		return false;
	}

	@ConfigItem(keyName = "useHouse", name = "Use house")
	default boolean useHouse()
	{
		return false;
	}

	@ConfigItem(keyName = "rewardPotential", name = "Reward potential")
	default int rewardPotential()
	{
		return 87;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint")
	default boolean disablePaint()
	{
		return false;
	}
}
