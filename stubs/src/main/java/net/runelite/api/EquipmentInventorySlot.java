// Stand-in for the game client: an equipment slot.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON
}
