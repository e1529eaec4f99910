// Stand-in for the game client: a skill.
package net.runelite.api;

public enum Skill
{
	MAGIC
}
