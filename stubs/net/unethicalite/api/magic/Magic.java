// Stand-in for the scripting API's spell casting: casting logs the spell.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().log("cast " + spell);
	}
}
