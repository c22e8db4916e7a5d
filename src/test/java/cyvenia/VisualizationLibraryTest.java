/*
 * Tests the visualization window by painting it into an offscreen image and sampling pixel colours
 * at field positions. It also dispatches synthetic key, mouse, menu and window events on the AWT
 * event thread. The at helper maps millimetres to pixels: the 6000 x 3000 mm field is scaled by
 * 0.15 to 900 x 450 px and offset 18 px right and 20 px down inside the insets, with y growing
 * upwards. Each test starts with no drawn objects, but the window, its text strip and its exit
 * flag are shared by all tests, so V11 and V15 put back what they change.
 */
package cyvenia;

import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

/** Runs under a display (xvfb-run): the window is the library's own singleton. */
public class VisualizationLibraryTest {
	/**
	 * Colours are compared as 0xRRGGBB with the alpha byte masked off.
	 */
	static final int RED = 0xFF0000, BLUE = 0x0000FF, GREEN = 0x00FF00;
	VisualizationLibrary v = VisualizationLibrary.getInstance();

	@Before
	public void clear() {
		// Clears every drawn object so that shapes from an earlier test neither hide nor fake the
		// pixels a test checks.
		v.deleteAllGraphicObjects();
	}

	/** Paints the window as it is shown with its text strip. */
	BufferedImage shot() {
		Insets in = v.getInsets();
		// The image spans the field, the gap and the text strip below it: 940 x 610 px beyond the
		// left and top insets.
		BufferedImage img = new BufferedImage(in.left + 940, in.top + 610, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		v.paint(g);
		g.dispose();
		return img;
	}

	/** The colour at a field position in mm, or at a pixel offset dx, dy from it. */
	int at(int x, int y, int dx, int dy) {
		Insets in = v.getInsets();
		// For example, field point (0,0) lies (0+3000)*0.15 = 450 px past the 18 px margin and
		// (1500-0)*0.15 = 225 px past the 20 px margin.
		return shot().getRGB(in.left - 1 + 18 + (int) ((x + 3000) * 0.15) + dx, in.top - 1 + 20 + (int) ((1500 - y) * 0.15) + dy) & 0xFFFFFF;
	}

	int at(int x, int y) {
		return at(x, y, 0, 0);
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks until the runnable has run on the event thread, so the assertions
		// that follow see its effect.
		EventQueue.invokeAndWait(r);
	}

	static void dispatch(Object target, AWTEvent e) throws Exception {
		onEdt(() -> {
			// A MenuItem is a MenuComponent, not a Component, so it has its own dispatchEvent.
			if (target instanceof MenuComponent)
				((MenuComponent) target).dispatchEvent(e);
			else
				((Component) target).dispatchEvent(e);
		});
	}

	void key(Component c, int code) throws Exception {
		// Only a KEY_PRESSED event with the virtual key code is sent, with no typed or released
		// event.
		dispatch(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void click(Component c) throws Exception {
		// One click with count 1 at (1,1) inside the component.
		dispatch(c, new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	/** Clicks a menu item as its peer does: the event goes to the item and on to its menu. */
	void menu(int menu, int item) throws Exception {
		MenuItem i = v.getMenuBar().getMenu(menu).getItem(item);
		// The event carries the item's own action command.
		dispatch(i, new ActionEvent(i, ActionEvent.ACTION_PERFORMED, i.getActionCommand()));
	}

	/** The frame's height with the text strip: 450 px field, 100 px strip and their borders. */
	int fullHeight() {
		// The frame height is the insets plus 450 + 40 + 20 + 100 - 2 = 608 px. Hiding the strip
		// removes 122 px of that, as V14 expects.
		return v.getInsets().top + v.getInsets().bottom + 450 + 40 + 20 + 100 - 2;
	}

	/** Under X the frame's size settles some time after a resize: waits for the expected one. */
	int settledHeight(int expected) throws InterruptedException {
		// Polls up to 60 times at 50 ms, about 3 s, and returns the last height seen so that a
		// failing assertion shows it.
		for (int i = 0; i < 60 && v.getHeight() != expected; i++)
			Thread.sleep(50);
		return v.getHeight();
	}

	@Test
	public void V1_windowShowsFieldTextStripAndMenus() {
		assertTrue(v.isShowing());
		assertSame(v, VisualizationLibrary.getInstance());
		// Each row holds a menu label followed by its item labels in order.
		String[][] menus = { { "Datei", "Beenden" }, { "Ansicht", "Textfeld anzeigen", "Textfeld verstecken" }, { "Hilfe", "Info..." } };
		for (int m = 0; m < menus.length; m++) {
			assertEquals(menus[m][0], v.getMenuBar().getMenu(m).getLabel());
			for (int i = 1; i < menus[m].length; i++)
				assertEquals(menus[m][i], v.getMenuBar().getMenu(m).getItem(i - 1).getLabel());
		}
		// field, gap, text strip
		BufferedImage img = shot();
		// x is mid-field. top+540 lies in the text strip and shares the empty field's colour at
		// (0,0), while top+480 lies in the differently coloured gap above the strip.
		int top = v.getInsets().top - 1, x = v.getInsets().left + 450;
		assertEquals(at(0, 0), img.getRGB(x, top + 540) & 0xFFFFFF);
		assertNotEquals(at(0, 0), img.getRGB(x, top + 480) & 0xFFFFFF);
	}

	@Test
	public void V2_titleAndIcon() {
		v.changeFrameTitle("Lab");
		// Without the second argument the title gets a suffix. With true it is used as given.
		assertEquals("Lab - Visualisierung", v.getTitle());
		v.changeFrameTitle("Lab", true);
		assertEquals("Lab", v.getTitle());
		Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		v.changeFrameIcon(icon);
		assertSame(icon, v.getIconImage());
	}

	boolean stripHas(int rgb) {
		BufferedImage img = shot();
		Insets in = v.getInsets();
		// Rows 490 to 589 below the top inset cover the text strip, and the scan returns at the
		// first matching pixel.
		for (int y = in.top - 1 + 490; y < in.top - 1 + 590; y++)
			for (int x = 18; x < 918; x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == rgb)
					return true;
		return false;
	}

	@Test
	public void V3_sixNewestTextLines() {
		v.displayText("WWWWWWWW", Color.red);
		assertTrue(stripHas(RED));
		for (int i = 0; i < 5; i++)
			v.displayText("WWWWWWWW");
		// After five more lines the red line is still among those shown, next to black ones.
		assertTrue(stripHas(RED));
		assertTrue(stripHas(0));
		// The seventh line pushes the red one out, which leaves six lines.
		v.displayText("WWWWWWWW");
		assertFalse("a seventh line drops the oldest", stripHas(RED));
	}

	@Test(timeout = 20000)
	public void V4_requestInputReturnsTypedText() throws Exception {
		// requestInput blocks until its button is pressed, so it runs on its own thread while this
		// thread looks for the dialog.
		FutureTask<String> input = new FutureTask<>(() -> v.requestInput("Name:", "Send"));
		new Thread(input).start();
		JFrame dialog = null;
		// Polls for a visible JFrame other than the main window. The test timeout ends the loop if
		// none appears.
		while (dialog == null) {
			Thread.sleep(50);
			for (Frame f : Frame.getFrames())
				if (f != v && f instanceof JFrame && f.isVisible())
					dialog = (JFrame) f;
		}
		// The content pane holds the prompt text, the input area and the button, in that order.
		List<Component> parts = Arrays.asList(dialog.getContentPane().getComponents());
		JTextArea field = (JTextArea) parts.get(1);
		JButton button = (JButton) parts.get(2);
		assertEquals("Name:", ((JTextArea) parts.get(0)).getText());
		assertEquals("Send", button.getText());
		// The input text is set on the event thread, like the click that follows.
		onEdt(() -> field.setText("Robo 7"));
		click(button);
		assertEquals("Robo 7", input.get());
		// Pressing the button also disposes the dialog.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void V5_shapesAtTheirFieldPositions() {
		v.drawLine(Color.red, -2000, 0, -1000, 0);
		v.drawCross(Color.blue, 0, 1000, 200);
		v.drawCircle(Color.green, true, 2000, 1000, 200);
		v.drawCircle(Color.red, false, 2000, -1000, 200);
		v.drawRectangle(Color.blue, true, -1000, 500, -2000, 1000);
		v.drawPolygon(Color.green, true, new int[] { -2000, -1000, -1000, -1000, -1500, -500 });
		v.drawPolygon(Color.red, false, new int[] { 0, -1000, 1000, -1000, 500, -500 });
		assertEquals(RED, at(-1500, 0));
		assertEquals(BLUE, at(0, 1000));
		// The cross's arm still covers 100 mm right of its centre.
		assertEquals(BLUE, at(100, 1000));
		assertEquals(GREEN, at(2000, 1000));
		// At 2190 mm, within 200 of the centre, the filled circle is still green, since size is
		// the radius.
		assertEquals(GREEN, at(2190, 1000));
		assertEquals(RED, at(2200, -1000));
		// The outlined circle is hollow: its ring at 200 mm is red and its centre is not.
		assertNotEquals(RED, at(2000, -1000));
		// The rectangle's corners were given in reverse order, yet (-1500, 750) lies inside it.
		assertEquals(BLUE, at(-1500, 750));
		assertEquals(GREEN, at(-1500, -900));
		assertEquals(RED, at(500, -1000));
		// The outlined triangle's base at y = -1000 is red, but its interior at y = -900 is not.
		assertNotEquals(RED, at(500, -900));
	}

	@Test
	public void V6_robotImageWithHeadingDotMovesPerColour() {
		// The heading of 90 degrees, given in radians, puts the dark heading dot east of the
		// centre, checked 10 px to the right.
		v.drawRobot(Color.red, 1000, -1000, (float) Math.toRadians(90));
		assertEquals(RED, at(1000, -1000));
		assertEquals("robot.gif around it", 0xFFFFFF, at(1000, -1000, -10, -10));
		assertEquals("heading dot to the east", 0, at(1000, -1000, 10, -2));
		// Drawing the red robot again moves it instead of adding a second one: the old spot loses
		// both the colour and the image.
		v.drawRobot(Color.red, -1000, 1000, 0);
		assertEquals(RED, at(-1000, 1000));
		assertNotEquals(RED, at(1000, -1000));
		assertNotEquals(0xFFFFFF, at(1000, -1000, -10, -10));

		BufferedImage bw = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		bw.setRGB(1, 0, 0xFFFFFF);
		// getImage waits until the filtered image has loaded, so the drawImage below draws it
		// completely.
		Image made = VImageObserver.getImage(VisualizationLibrary.makeColorTransparent(bw, Color.black));
		BufferedImage out = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		out.getGraphics().drawImage(made, 0, 0, null);
		// >>> 24 takes the alpha byte without sign extension. A value of 0 means fully
		// transparent, and white stays opaque.
		assertEquals("black becomes transparent", 0, out.getRGB(0, 0) >>> 24);
		assertEquals(0xFFFFFFFF, out.getRGB(1, 0));
	}

	@Test
	public void V7_deleteAllObstaclesLeavesOtherObjects() {
		// Two obstacles and one plain line are drawn, and only the obstacles should vanish.
		v.drawObstacle(Color.blue, true, -1000, 1000, 0, 1000, 0, 500, -1000, 500);
		v.drawObstacle(Color.blue, true, 1500, 0, 200);
		v.drawLine(Color.red, -2000, 0, -1000, 0);
		assertEquals(BLUE, at(-500, 750));
		assertEquals(BLUE, at(1500, 0));
		v.deleteAllObstacles();
		assertNotEquals(BLUE, at(-500, 750));
		assertNotEquals(BLUE, at(1500, 0));
		assertEquals(RED, at(-1500, 0));
	}

	@Test
	public void V8_deleteAllPathSegmentsLeavesOtherObjects() {
		v.drawPathSegment(Color.red, 0, -1000, 1000, -1000);
		v.drawCross(Color.blue, 0, 1000, 200);
		assertEquals(RED, at(500, -1000));
		// Only path segments are removed, and the cross drawn alongside them stays.
		v.deleteAllPathSegments();
		assertNotEquals(RED, at(500, -1000));
		assertEquals(BLUE, at(0, 1000));
	}

	@Test
	public void V9_deleteObjects() {
		VGraphicObject circle = v.drawCircle(Color.red, true, 0, 0, 200);
		VGraphicObject cross = v.drawCross(Color.blue, 0, 1000, 200);
		// Deleting reports whether the object was still present: true the first time and false the
		// second.
		assertTrue(v.deleteGraphicObject(circle, true));
		assertNotEquals(RED, at(0, 0));
		assertFalse(v.deleteGraphicObject(circle, true));
		// With false the cross is removed but the window is not redrawn, so the painted image
		// still shows it.
		assertTrue(v.deleteGraphicObject(cross, false));
		assertEquals("no redraw without update", BLUE, at(0, 1000));
		v.drawLine(Color.green, -2000, 0, -1000, 0);
		// Deleting everything redraws the window, so both the pending cross and the new line
		// disappear.
		v.deleteAllGraphicObjects();
		assertNotEquals(GREEN, at(-1500, 0));
		assertNotEquals(BLUE, at(0, 1000));
	}

	@Test
	public void V10_basicColourRecoloursFrameFieldAndText() {
		// The frame takes this colour exactly. The field and the text strip take each channel
		// halfway to white, rounded down: 100→177, 40→147 and 0→127, which gives 0xB1937F.
		v.changeBasicColor(new Color(100, 40, 0));
		BufferedImage img = shot();
		Insets in = v.getInsets();
		// x = 5 lies in the frame border left of the field.
		assertEquals(0x642800, img.getRGB(5, in.top + 300) & 0xFFFFFF);
		assertEquals(0xB1937F, at(0, 0));
		assertEquals(0xB1937F, img.getRGB(600, in.top + 580) & 0xFFFFFF);
	}

	@Test
	public void V11_backgroundImageCentredUnderObjects() {
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.cyan);
		g.fillRect(0, 0, 100, 100);
		v.changeBackgroundImage(image);
		v.drawCross(Color.red, 0, 0, 100);
		// The 100 px image covers ±50 px, about ±333 mm, around the field centre, so 300 mm is
		// inside and 400 mm is outside.
		assertEquals(0x00FFFF, at(0, 300));
		assertEquals(0x00FFFF, at(-300, -300));
		assertNotEquals(0x00FFFF, at(0, 400));
		// Drawn objects are painted over the background image.
		assertEquals(RED, at(0, 0));
		// Passing null removes the image, so later tests see the plain field.
		v.changeBackgroundImage(null);
	}

	@Test
	public void V12_screenshotOfTheWholeField() throws Exception {
		// An empty name fails, and the method returns false.
		assertFalse(v.saveScreenshot(""));
		v.drawRectangle(Color.blue, true, 2000, -1000, 2500, -500);
		File dir = Files.createTempDirectory("shot").toFile();
		// .jpg is appended to the given path, and the file holds only the 900 x 450 px field.
		assertTrue(v.saveScreenshot(new File(dir, "field").getPath()));
		BufferedImage jpg = ImageIO.read(new File(dir, "field.jpg"));
		assertEquals(900, jpg.getWidth());
		assertEquals(450, jpg.getHeight());
		// Pixel (787,337) is the rectangle's middle at (2250, -750): (2250+3000)*0.15 = 787 and
		// (1500+750)*0.15 = 337. JPEG compression allows only an approximate blue.
		Color c = new Color(jpg.getRGB(787, 337));
		assertTrue(c.toString(), c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60);
	}

	static VInfoWindow openInfoWindow() {
		// Returns the first displayable info window, or null once it has been disposed.
		for (Frame f : Frame.getFrames())
			if (f instanceof VInfoWindow && f.isDisplayable())
				return (VInfoWindow) f;
		return null;
	}

	@Test
	public void V13_infoWindowOpensAndCloses() throws Exception {
		// F1, the Info item of the Hilfe menu, Enter, Escape and the window's closing event are
		// each checked for opening or closing the info window.
		key(v, KeyEvent.VK_F1);
		click(openInfoWindow().buttonOk);
		assertNull(openInfoWindow());
		menu(2, 0);
		key(openInfoWindow(), KeyEvent.VK_ENTER);
		assertNull(openInfoWindow());
		key(v, KeyEvent.VK_F1);
		key(openInfoWindow(), KeyEvent.VK_ESCAPE);
		assertNull(openInfoWindow());
		key(v, KeyEvent.VK_F1);
		VInfoWindow info = openInfoWindow();
		dispatch(info, new WindowEvent(info, WindowEvent.WINDOW_CLOSING));
		assertNull(openInfoWindow());
	}

	@Test
	public void V14_hideAndShowTextStrip() throws Exception {
		int full = fullHeight();
		// The keypad minus and plus keys hide and show the strip, and so do the two menu items.
		// While the strip is hidden only "show" is enabled, and while it is shown only "hide" is.
		key(v, KeyEvent.VK_SUBTRACT);
		assertEquals(full - 122, settledHeight(full - 122));
		assertTrue(v.showText.isEnabled());
		assertFalse(v.hideText.isEnabled());
		key(v, KeyEvent.VK_ADD);
		assertEquals(full, settledHeight(full));
		assertFalse(v.showText.isEnabled());
		menu(1, 1);
		assertEquals(full - 122, settledHeight(full - 122));
		menu(1, 0);
		assertEquals(full, settledHeight(full));
		assertTrue(v.hideText.isEnabled());
	}

	@Test
	public void V15_exitRequest() throws Exception {
		// The flag is reset through reflection so that each of the three triggers is checked on
		// its own.
		java.lang.reflect.Field flag = VisualizationLibrary.class.getDeclaredField("exitRequest");
		flag.setAccessible(true);
		flag.setBoolean(v, false);
		// Datei > Beenden, Escape and the window's closing event each set the flag.
		menu(0, 0);
		assertTrue(v.isExitRequest());
		flag.setBoolean(v, false);
		key(v, KeyEvent.VK_ESCAPE);
		assertTrue(v.isExitRequest());
		flag.setBoolean(v, false);
		dispatch(v, new WindowEvent(v, WindowEvent.WINDOW_CLOSING));
		assertTrue(v.isExitRequest());
		// Clears the flag and shows the window again, because other tests, such as V1, expect it
		// to be showing.
		flag.setBoolean(v, false);
		onEdt(() -> v.setVisible(true));
	}
}
