package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VPolygon extends VGraphicObject {
	boolean fill;
	int[] points;

	protected VPolygon(Color color, boolean fill, int[] points) {
		this.color = color;
		this.fill = fill;
		this.points = points;
	}

	@Override
	void Draw(Graphics g) {
		g.setColor(color);
		// points holds x,y pairs: x at even and y at odd indices.
		int n = points.length / 2;
		int[] xs = new int[n];
		int[] ys = new int[n];
		for (int i = 0; i < n; i++) {
			xs[i] = points[2 * i];
			ys[i] = points[2 * i + 1];
		}
		if (fill) {
			g.fillPolygon(xs, ys, n);
		} else {
			g.drawPolygon(xs, ys, n);
		}
	}
}
