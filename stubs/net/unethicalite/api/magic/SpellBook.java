// Stand-in for the scripting API's spell books.
package net.unethicalite.api.magic;

public interface SpellBook
{
	enum Standard
	{
		TELEPORT_TO_HOUSE
	}
}
