// Stand-in for the client's TitleComponent: one coloured line of text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity
{
	private String text;
	private Color color = Color.WHITE;

	public static TitleComponent builder()
	{
		return new TitleComponent();
	}

	public TitleComponent text(String text)
	{
		this.text = text;
		return this;
	}

	public TitleComponent color(Color color)
	{
		this.color = color;
		return this;
	}

	public TitleComponent build()
	{
		return this;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(color);
		if (text != null)
		{
			// Drawn at the left edge; RuneLite centres the title across the panel width.
			graphics.drawString(text, 0, metrics.getAscent());
		}
		return new Dimension(text == null ? 0 : metrics.stringWidth(text), metrics.getHeight());
	}
}
