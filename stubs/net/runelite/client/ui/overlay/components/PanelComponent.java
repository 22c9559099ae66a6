// Stand-in for the client's PanelComponent: draws its children one under another inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public Dimension render(Graphics2D graphics)
	{
		int width = 0;
		int y = border.y;
		// Draws no background, where RuneLite's panel fills one behind its children.
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(border.x, y);
			Dimension size = child.render(graphics);
			graphics.translate(-border.x, -y);
			width = Math.max(width, size.width);
			y += size.height;
		}
		return new Dimension(border.x + width + border.width, y + border.height);
	}
}
