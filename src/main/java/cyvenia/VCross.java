/*
 * Draws a plus-shaped cross centred on (x1, y1) in the inherited color, each arm reaching length
 * out from the centre.
 */
package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VCross extends VGraphicObject {
	int x1;
	int y1;
	int length;

	protected VCross(Color color, int x1, int y1, int length) {
		this.color = color;
		this.x1 = x1;
		this.y1 = y1;
		this.length = length;
	}

	@Override
	void Draw(Graphics g) {
		g.setColor(color);
		// For example, x1=10, y1=20, length=5 gives a vertical stroke from (10,15) to (10,25).
		g.drawLine(x1, y1 - length, x1, y1 + length);
		g.drawLine(x1 - length, y1, x1 + length, y1);
	}
}
