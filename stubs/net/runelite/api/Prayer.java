// Stand-in for the game client's prayers; each has its widget in the prayer book (group 541).
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM(18),
	EAGLE_EYE(27),
	PROTECT_FROM_MAGIC(21),
	PROTECT_FROM_MISSILES(22),
	PROTECT_FROM_MELEE(23),
	RIGOUR(33);

	private final int child;

	Prayer(int child)
	{
		this.child = child;
	}

	public int getWidgetInfo()
	{
		return 541 << 16 | child;
	}
}
