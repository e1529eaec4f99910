// Stand-in for the game client: a dialog choice.
package net.runelite.api;

public enum DialogOption
{
	PLAIN_CONTINUE,
	CHAT_OPTION_ONE
}
