// Stand-in for the client's LineComponent: a left text and a right text on one line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private static final int GAP = 8;
	private String left;
	private String right;

	public static LineComponent builder()
	{
		return new LineComponent();
	}

	public LineComponent left(String left)
	{
		this.left = left;
		return this;
	}

	public LineComponent right(String right)
	{
		this.right = right;
		return this;
	}

	public LineComponent build()
	{
		return this;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(Color.WHITE);
		int x = 0;
		for (String text : new String[]{left, right})
		{
			if (text != null)
			{
				graphics.drawString(text, x, metrics.getAscent());
				// Right text follows left by GAP pixels; RuneLite's right-aligns it to the panel
				// width.
				x += metrics.stringWidth(text) + GAP;
			}
		}
		return new Dimension(x, metrics.getHeight());
	}
}
