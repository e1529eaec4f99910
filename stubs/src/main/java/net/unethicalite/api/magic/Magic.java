// Stand-in for the game client: casting and autocasting.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static boolean canCast(SpellBook.Standard spell)
	{
		return spell == SpellBook.Standard.IBAN_BLAST && Static.getClient().ibanBlastCastable;
	}

	public static boolean isAutoCasting()
	{
		return Static.getClient().autoCasting;
	}
}
