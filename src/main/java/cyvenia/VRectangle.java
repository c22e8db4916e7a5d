/*
 * Draws an axis-aligned rectangle, outlined or filled, between two opposite corners.
 */
package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VRectangle extends VGraphicObject {
	boolean fill;
	int x1;
	int y1;
	int x2;
	int y2;

	protected VRectangle(Color color, boolean fill, int x1, int y1, int x2, int y2) {
		this.color = color;
		this.fill = fill;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	void Draw(Graphics g) {
		g.setColor(color);
		// The corners may come in any order, since the transform flips y.
		int x = Math.min(x1, x2);
		int y = Math.min(y1, y2);
		if (fill) {
			// Width and height are the absolute corner differences. For example, corners (10,40)
			// and (30,20) give origin (10,20) and a size of 20 x 20.
			g.fillRect(x, y, Math.abs(x2 - x1), Math.abs(y2 - y1));
		} else {
			g.drawRect(x, y, Math.abs(x2 - x1), Math.abs(y2 - y1));
		}
	}
}
