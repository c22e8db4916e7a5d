package cyvenia;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;

class VImageObserver {
	// Waits until the image is fully loaded, so that the first drawRobot draws it.
	static Image getImage(Image image) {
		MediaTracker tracker = new MediaTracker(new Canvas());
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
		}
		return image;
	}
}
