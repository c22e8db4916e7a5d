/*
 * Draws a robot marker. A 24x24 image is centred on (x1,y1) and a small black dot is drawn at
 * (x2,y2). Over them goes a stepped square at (x1,y1) in a darker shade, the base color and a
 * lighter highlight.
 */
package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

class VRobot extends VGraphicObject {

	
protected VisualizationLibrary visualizationLibrary;	
protected int x1;
protected int y1;
protected int x2;
protected int y2;

protected VRobot(Color color, int x1, int y1, int x2, int y2, VisualizationLibrary visualizationLibrary) {
	this.color=color;
	this.x1=x1;
	this.y1=y1;
	this.x2=x2;
	this.y2=y2;
	this.visualizationLibrary=visualizationLibrary;
}

void Draw(Graphics g) {
	int r0=color.getRed();
	int g0=color.getGreen();
	int b0=color.getBlue();
	
	// visualizationLibrary supplies the image and also acts as its image observer.
	g.drawImage(visualizationLibrary.robotImage, x1 - 12, y1 - 12, 24, 24, visualizationLibrary);

	g.setColor(Color.black);
		g.fillOval (x2-2, y2-3, 4, 4);
	// The shadow removes 20% of each channel, e.g. 200 becomes 160.
	g.setColor(new Color(r0-(int)(r0*0.2), g0-(int)(g0*0.2), b0-(int)(b0*0.2)));
		g.fillRect (x1-2, y1-4, 4, 8);
		g.fillRect (x1-4, y1-2, 8, 4);
		g.fillRect (x1-3, y1-3, 6, 6);
	g.setColor (color);
		g.fillRect (x1-2, y1-3, 4, 5);
		g.fillRect (x1-3, y1-2, 5, 4);
		g.fillRect (x1-2, y1-2, 4, 4);
	// The highlight moves each channel halfway to 255, e.g. 100 becomes 177, since 77.5 is
	// truncated.
	g.setColor(new Color(r0+(int)((255-r0)*0.5), g0+(int)((255-g0)*0.5), b0+(int)((255-b0)*0.5)));
		g.fillRect (x1-3, y1-2, 1, 1);
		g.fillRect (x1-2, y1-3, 1, 1);
		g.fillRect (x1-2, y1-2, 1, 1);
}
}
