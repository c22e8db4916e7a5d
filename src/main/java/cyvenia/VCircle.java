package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VCircle extends VGraphicObject {
	boolean fill;
	int x1;
	int y1;
	int size;

	protected VCircle(Color color, boolean fill, int x1, int y1, int size) {
		this.color = color;
		this.fill = fill;
		this.x1 = x1;
		this.y1 = y1;
		this.size = size;
	}

	@Override
	void Draw(Graphics g) {
		g.setColor(color);
		// size is the radius, measured from the centre like VCross's length.
		if (fill) {
			g.fillOval(x1 - size, y1 - size, 2 * size, 2 * size);
		} else {
			g.drawOval(x1 - size, y1 - size, 2 * size, 2 * size);
		}
	}
}
