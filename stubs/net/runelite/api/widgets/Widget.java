// Stand-in for the game client's Widget, known by its packed id (group << 16 | child).
package net.runelite.api.widgets;

public class Widget
{
	private final int id;

	public Widget(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
