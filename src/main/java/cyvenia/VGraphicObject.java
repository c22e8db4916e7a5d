package cyvenia;

import java.awt.Color;
import java.awt.Graphics;

public abstract class VGraphicObject {
	/**
	 * Black unless a subclass sets color, as VCross does in its constructor.
	 */
	Color color = new Color(0,0,0);
	
	VGraphicObject(){
	}
	
	/**
	 * Zeichnet das Objekt.
	 * 
	 * @param g Grafikkontext, in den gezeichnet wird
	 * 
	 */
	
	abstract void Draw(Graphics g);
	
}
