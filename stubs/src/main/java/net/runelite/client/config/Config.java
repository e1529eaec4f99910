// Stand-in for the game client: the type of a plug-in's settings.
package net.runelite.client.config;

public interface Config
{
}
