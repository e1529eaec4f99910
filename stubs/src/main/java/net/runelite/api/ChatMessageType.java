// Stand-in for the game client: a chat message's type.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE
}
