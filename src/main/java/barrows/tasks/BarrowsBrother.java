package barrows.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

/**
 * The six brothers, each with a part of its NPC name, its combat level (the reward potential its
 * kill adds), the top of its mound and the varbit that is 1 once it is killed.
 */
@Getter
@RequiredArgsConstructor
public enum BarrowsBrother
{
	AHRIM("Ahrim", 98, new WorldPoint(3565, 3289, 0), 457),
	DHAROK("Dharok", 115, new WorldPoint(3575, 3298, 0), 458),
	GUTHAN("Guthan", 115, new WorldPoint(3577, 3282, 0), 459),
	KARIL("Karil", 98, new WorldPoint(3566, 3275, 0), 460),
	TORAG("Torag", 115, new WorldPoint(3553, 3283, 0), 461),
	VERAC("Verac", 115, new WorldPoint(3557, 3298, 0), 462);

	private final String npcName;
	private final int potential;
	private final WorldPoint digLocation;
	private final int killVarbit;

	public static boolean isBrother(Actor actor)
	{
		for (BarrowsBrother brother : values())
		{
			if (actor.getName().contains(brother.npcName))
			{
				return true;
			}
		}
		return false;
	}
}
