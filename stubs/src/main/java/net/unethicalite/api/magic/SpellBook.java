// Stand-in for the game client: the spells.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard
	{
		IBAN_BLAST
	}
}
