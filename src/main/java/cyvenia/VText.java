/*
 * Holds one message string and the color it is paired with.
 */
package cyvenia;

import java.awt.Color;

public class VText {

protected String message;
protected Color color;

protected VText(String message, Color color) {
		this.message=message;
		this.color=color;
}
}
