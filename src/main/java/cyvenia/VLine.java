/*
 * Holds a line's colour and two end points, and draws it as one straight segment in that colour.
 */
package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VLine extends VGraphicObject {
	int x1;
	int y1;
	int x2;
	int y2;

	protected VLine(Color color, int x1, int y1, int x2, int y2) {
		this.color = color;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	void Draw(Graphics g) {
		g.setColor(color);
		g.drawLine(x1, y1, x2, y2);
	}
}
