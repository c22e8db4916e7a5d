/*
 * Shows one window with a scaled field of play, on which robots, obstacles, path segments and
 * other shapes are drawn, and a message box of up to six lines below it. Each drawing call turns
 * field coordinates into pixels at a factor of 0.15. The field is 6000 by 3000 units, with the
 * origin at its centre and y pointing up. The call stores a shape object in a shared draw list and
 * redraws the whole field. Rendering uses offscreen images: the field and the text box each have
 * their own image, and these are layered over a background image into one complete image that
 * paint copies to the window. Closing the window, pressing Escape or choosing the quit command
 * only sets a flag that the caller polls through isExitRequest, and requestInput blocks its caller
 * until its small dialog is closed.
 */
package cyvenia;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The window is a singleton reached through getInstance, and it also listens for its own menu
 * commands.
 */
public class VisualizationLibrary extends JFrame implements ActionListener {
	private static final long serialVersionUID = 3L;

	/**
	 * Creates the window on the first call, which also shows it on screen; every later call
	 * returns that same instance.
	 */
	public static VisualizationLibrary getInstance() {
		if (instance == null) {
			instance = new VisualizationLibrary();
		}
		
		return instance;
	}
	   
	   private static VisualizationLibrary instance = null;

	private VisualizationLibrary() {
		
		// Field size in real units; the coordinate transforms below centre the origin on these
		// values.
		realParcoursWidth=3000;
	    realParcoursLength=6000;
	
	    
		// Pixel size of the field, 3/20 of the real size: 3000/20*3 = 450 and 6000/20*3 = 900, the
		// same as 0.15 times the real size.
		parcoursWidth = realParcoursWidth/20*3;
		parcoursLength = realParcoursLength/20*3;
		
		// The offscreen images are 40 pixels larger than the field, which leaves room for the
		// 18/20 pixel margin and the bevel lines.
		width   = parcoursLength+40;
		height  = parcoursWidth+40;

	   
		
		leftOffsetAdd = 18;
		topOffsetAdd = 20;

	    

	    // The robot picture is loaded from a resource next to this class, and then black is turned
	    // transparent so that only the robot shape is drawn.
	    robotImage = Toolkit.getDefaultToolkit().getImage(VisualizationLibrary.class.getResource("robot.gif"));

	    robotImage = makeColorTransparent( robotImage, Color.black );

	    robotImage = VImageObserver.getImage( robotImage );

	    

	    
	    infoWindowTitle = "Information";
	    frameSupplement = "Visualisierung";
	    infoSupplement = "Information";

	    defaultTextColor = Color.black;
		// Must match the 3/20 factor above, or drawn shapes will not line up with the field image.
		transformCoefficient = 0.15;
		textCollection = new LinkedList<VText>();
		robotCollection = new LinkedList<VGraphicObject>();
		objectCollection = new LinkedList<VGraphicObject>();
		obstacleCollection = new LinkedList<VGraphicObject>();
		pathSegmentCollection = new LinkedList<VGraphicObject>();
		
		MenuBar menuBar  = new MenuBar();
		Menu Datei    = new Menu("Datei");
		Menu Ansicht    = new Menu("Ansicht");
		Menu Hilfe    = new Menu("Hilfe");
		MenuItem Beenden = new MenuItem("Beenden");
		showText = new MenuItem("Textfeld anzeigen");
		hideText = new MenuItem("Textfeld verstecken");
		info      = new MenuItem("Info..."  );
		
		setMenuBar(menuBar);

		menuBar.add(Datei);
		menuBar.add(Ansicht);
		menuBar.add(Hilfe);
		
		Datei.addActionListener(this);
		Ansicht.addActionListener(this);
		Hilfe.addActionListener(this);

		Datei.add(Beenden);
		Ansicht.add(showText);
		Ansicht.add(hideText);
		Hilfe.add(info);

		// The text box starts out visible, so only the hide command is enabled; minimizeFrame and
		// maximizeFrame swap the two.
		showText.setEnabled(false);

		// The insets are still zero at this point; the first size only lets the frame be shown so
		// that getInsets returns real values.
		setSize(leftOffset+width+rightOffset-2, topOffset+height+bottomOffset-2 + textHeight);
		setVisible(true);
		
		topOffset    = getInsets().top   ;
		bottomOffset = getInsets().bottom;
		leftOffset   = getInsets().left  ;
		rightOffset  = getInsets().right ;
		
		// The final size adds the insets, the field, the 20 pixel gap and the text box.
		setSize(leftOffset+width+rightOffset-2, topOffset+height+bottomOffset-2 + windowSpace + textHeight);

		setResizable(false);
		icon = createImage(16,16);

		frameBackground = SystemColor.control      ;
		frameLight      = SystemColor.controlShadow;
		frameShadow     = SystemColor.controlDkShadow;
		frameWindow     = SystemColor.menu ;

		SymKey aSymKey = new SymKey();
		addKeyListener( aSymKey );

		// These run only after setVisible, because createImage on a component that is not
		// displayable returns null, and the lazily created offscreen images would stay null.
		drawBackground();
		updateText();
		updateParcours();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException intE) {
			
		}
		
		// Closing the window only flags the exit request; the caller polls isExitRequest()
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitRequest = true;
			}
		});
		
	}
	   
	   /**
	    * Adds the " - Visualisierung" suffix; the overload below can keep the title bare.
	    */
	   public void changeFrameTitle(String newTitle) {
	      setFrameTitle(newTitle, false);
	   }

	   public void changeFrameTitle(String newTitle, boolean purTitle) {
	      setFrameTitle(newTitle, purTitle);
	   }


	   /**
	    * Keeps the icon so that the info window can show it as well.
	    */
	   public void changeFrameIcon(Image newIcon) {
	      setIconImage(newIcon);
	      icon = newIcon;
	   }

	   public void displayText(String text) {
	      displayText(text, defaultTextColor);
	   }
	   
	   
	   /**
	    * Keeps only the six newest messages: adding a seventh drops the oldest one, which fits the
	    * 100 pixel box at 15 pixels per line.
	    */
	   public void displayText(String text, Color color) {
	      textCollection.add(new VText(text,color));
	      if(textCollection.size() > 6) {
	         Iterator<VText> iterator = textCollection.iterator();
	         Object objectToRemove = iterator.next();
	         textCollection.remove(objectToRemove);
	      }
	      
	      updateText();
	   }
	 
	   /**
	    * Blocks the calling thread, animating the button, until the dialog is no longer visible.
	    * It is closed either by clicking the button, which SymMouse disposes, or by the window
	    * close box. It then returns whatever was typed, which may be an empty string.
	    */
	   public String requestInput(String topic, String buttonText) {
	      String fontname = "SansSerif";
	      int fontstyle = Font.PLAIN;
	      int fontsize = 14;

	      f = new JFrame();
	      f.setTitle(getTitle());
	      f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	      
	      
	      JTextArea label = new JTextArea(topic, 1,50);
	      label.setLocation( 20, 20);
	      label.setSize( 100, 20 );
	      label.setFont( new Font(fontname, fontstyle, fontsize) );
	      label.setBackground( frameBackground );
	      label.setForeground( frameWindow );
	      label.setFocusable( false );
	      
	      JTextArea textField = new JTextArea("",1,50);
	      textField.setLocation(120, 20);
	      textField.setSize( 200, 20 );
	      textField.setFont( new Font (fontname, fontstyle, fontsize) );
	      textField.setBackground( frameWindow );

	      // Stored in a field so that SymMouse can tell this button apart from other event
	      // sources.
	      button = new JButton( buttonText );
	      button.setLocation( 20, 50 );
	      button.setSize( 300, 25);
	      button.setForeground( frameWindow );
	      button.setBackground( frameLight  );

	      SymMouse aSymMouse = new SymMouse();
	      button.addMouseListener( aSymMouse );

	      JTextArea dummyLabel   = new JTextArea("",0,0);
	      dummyLabel.setVisible( false );
	      
	      Container contentPane = f.getContentPane();
	      contentPane.setBackground(frameBackground);
	      contentPane.add(label);
	      contentPane.add(textField);
	      contentPane.add(button);
		  contentPane.add(dummyLabel);

	      // A first size before it is shown; the insets are known only once the frame is
	      // visible, as in the constructor.
	      f.setSize(340, 95);
	      f.setVisible(true);
	      f.setSize(f.getInsets().left+340+f.getInsets().right,f.getInsets().top+95+f.getInsets().bottom);
	      f.setResizable(false);
	      
	      // Each step sleeps d*20 = 40 ms, and count runs from 0 up to 20 and back. A full fade
	      // from background colour to window colour and back takes 40 steps, or about 1.6 s.
	      int d = 2;
	      int r1 = frameBackground.getRed  ();
	      int g1 = frameBackground.getGreen();
	      int b1 = frameBackground.getBlue ();
	      int r2 = frameWindow.getRed  ();
	      int g2 = frameWindow.getGreen();
	      int b2 = frameWindow.getBlue ();

	      int r_d = r2 - r1;
	      int g_d = g2 - g1;
	      int b_d = b2 - b1;
	      boolean go_up = true;
	      int count = 0;

	      // Pulse the button colour between background and window colour until the dialog is closed
	      while(f.isVisible()) {
	         try {
	            Thread.sleep(d*20);
	         } catch (InterruptedException iE) { }

	         // Linear blend: at count 10 each channel is halfway between the background and the
	         // window colour.
	         button.setBackground(new Color(r1+r_d*count/20, g1+g_d*count/20, b1+b_d*count/20));

	         if(go_up) {
	            count++;
	         }
	         else {
	            count--;
	         }

	         if(count==20) {go_up = false;}
	         if(count==0) {go_up = true;}
	      }
	      return textField.getText();
}

	   
	   
	/**
	 * Removes the object from the main draw list first, and from the robot, obstacle and path
	 * lists only if it was found there. It returns false for an unknown object. With update false,
	 * the field is not redrawn, so several deletions can share one later redraw.
	 */
	public boolean deleteGraphicObject(VGraphicObject ID, boolean update) {
		boolean objektGelöscht = objectCollection.remove(ID);
		
		if (objektGelöscht) {
			obstacleCollection.remove(ID);
			pathSegmentCollection.remove(ID);
			robotCollection.remove(ID);
		}
		
		if (update)
			updateParcours();
		return objektGelöscht;
	} 

	/**
	 * Clears every list, including the robots, so the next drawRobot call creates fresh robot
	 * objects.
	 */
	public void deleteAllGraphicObjects() {
		objectCollection.clear();
		robotCollection.clear();
		obstacleCollection.clear();
		pathSegmentCollection.clear();
		updateParcours();
	} 

	/**
	 * Each obstacle has to be taken out of the main draw list one by one before the obstacle list
	 * is cleared. Otherwise the obstacles would still be drawn without being tracked.
	 */
	public void deleteAllObstacles() {
		Iterator<VGraphicObject> iterator = obstacleCollection.iterator();
		while (iterator.hasNext()) {
			VGraphicObject grafikObjekt = iterator.next();
			objectCollection.remove(grafikObjekt);
		}
		obstacleCollection.clear();
		updateParcours();
	} 

	/**
	 * Works like deleteAllObstacles, but for the lines added through drawPathSegment.
	 */
	public void deleteAllPathSegments() {
		Iterator<VGraphicObject> iterator = pathSegmentCollection.iterator();
		while (iterator.hasNext()) {
			VGraphicObject grafikObjekt = iterator.next();
			objectCollection.remove(grafikObjekt);
		}
		pathSegmentCollection.clear();
		updateParcours();
	}


	/**
	 * Goes only into the general draw list, so none of the bulk delete methods remove it; use the
	 * returned object with deleteGraphicObject.
	 */
	public VGraphicObject drawLine(Color color,
					  int     x1,
					  int     y1,
					  int     x2,
					  int     y2)
	{

		VGraphicObject grafikObjekt = new VLine(color,
						      xTransformRealToImage(x1),
						      yTransformRealToImage(y1),
						      xTransformRealToImage(x2),
						      yTransformRealToImage(y2)
						  );
		objectCollection.add(grafikObjekt);
		updateParcours();
		
		return grafikObjekt;
	}

	/**
	 * Size is only scaled, not shifted: a size of 100 real units becomes (int)(100*0.15) = 15
	 * pixels.
	 */
	public VGraphicObject drawCross(Color color,
					  int   x,
					  int   y,
					  int   size)
	{
		
		VGraphicObject grafikObjekt = new VCross(color,
								      xTransformRealToImage(x),
								      yTransformRealToImage(y),
								      (int) (size*transformCoefficient)
								      );
		objectCollection.add(grafikObjekt);
		updateParcours();
		
		return grafikObjekt;
	}

	public VGraphicObject drawCircle(Color    color,
						boolean  fill,
					   int      x,
					   int      y,
					   int      size)
	{

		VGraphicObject grafikObjekt = new VCircle(color,
								       fill,
								       xTransformRealToImage(x),
								       yTransformRealToImage(y),
								       (int) (size*transformCoefficient)
							       );

		objectCollection.add(grafikObjekt);
		updateParcours();
		return grafikObjekt;
	}

	public VGraphicObject drawRectangle(Color    color,
							boolean  fill,
						   int      x1,
						   int      y1,
						   int      x2,
						   int      y2)
	{

		VGraphicObject grafikObjekt = new VRectangle(color,
								       fill,
								       xTransformRealToImage(x1),
								       yTransformRealToImage(y1),
								       xTransformRealToImage(x2),
								       yTransformRealToImage(y2)
								    );
		objectCollection.add(grafikObjekt);
		updateParcours();
		
		return grafikObjekt;
	}

	/**
	 * points alternates x and y, as in {x0, y0, x1, y1, ...}. Even indices go through the x
	 * transform and odd indices through the y transform. With an odd length, the last value is
	 * treated as an x.
	 */
	public VGraphicObject drawPolygon(Color    color,
						  boolean  fill,
						  int[]    points)

	{

		int[] points2 = new int[points.length];
		int i;
		
		for (i=0; i < points.length; i+=2) {
			points2[i] = xTransformRealToImage(points[i]);
		}
		
		for (i = 1; i < points.length; i += 2) {
			points2[i] = yTransformRealToImage(points[i]);
		}
		
		VGraphicObject grafikObjekt = new VPolygon(color, fill, points2);
		objectCollection.add(grafikObjekt);
		updateParcours();
		
		return grafikObjekt;
	}

	/**
	 * Orientation goes into Math.sin and Math.cos, so it is in radians. Unlike the other draw
	 * methods, nothing is returned, because a robot is identified by its colour.
	 */
	public void drawRobot(Color color,
			float   x,
			float   y,
			float   orientation) {
		
		VGraphicObject grafikObjekt;

		int robotX;
		int robotY;
		int headingX;
		int headingY;
		
		robotX     = xTransformRealToImage((int)x);
		robotY    = yTransformRealToImage((int)y);
		// Heading point in front of the robot, scaled to image coordinates
		headingX  = robotX + (int) ((int) (92*Math.sin(orientation))*0.12);
		// Example: orientation 0 gives sin 0 and cos 1, so the heading point is (int)(92*0.12) =
		// 11 pixels from the centre along image y and 0 along x.
		headingY   = robotY + (int) ((int) (92*Math.cos(orientation))*0.12);


		boolean roboterDoppelt = false;
		
		// A robot with the same colour is moved instead of drawn again
		Iterator<VGraphicObject> iterator = robotCollection.iterator();
		while (iterator.hasNext()) {
			// The cast holds because only drawRobot adds to robotCollection, and it adds only
			// VRobot objects.
			VRobot tempRobot = (VRobot)iterator.next();
			
			// Colours are compared by red, green and blue only, with alpha ignored. Every stored
			// robot that matches gets the new position, and no second robot is added.
			if ((color.getRed()   == tempRobot.color.getRed()  ) &&
				(color.getGreen() == tempRobot.color.getGreen()) &&
				(color.getBlue()  == tempRobot.color.getBlue() )) {
				tempRobot.x1 = robotX;
				tempRobot.y1 = robotY;
				tempRobot.x2 = headingX;
				tempRobot.y2 = headingY;
				roboterDoppelt = true;
				}
			}
		
		if (! roboterDoppelt) {
			grafikObjekt = new VRobot(color,
				robotX,
				robotY,
				headingX,
				headingY,
				this);
			robotCollection.add(grafikObjekt);
			objectCollection.add(grafikObjekt);
		}
		updateParcours();

	}

	/**
	 * The four corners are packed into one interleaved x,y array, so the obstacle is drawn as a
	 * four-sided polygon and is also kept in the obstacle list for deleteAllObstacles.
	 */
	public
VGraphicObject drawObstacle(Color   color,
       boolean fill,
       int     x1,
	   int     y1,
	   int     x2,
	   int     y2,
	   int     x3,
	   int     y3,
	   int     x4,
	   int     y4)
	{
		int[] points = new int[8];

		points[ 0 ] = xTransformRealToImage(x1);
		points[ 1 ] = yTransformRealToImage(y1);
		points[ 2 ] = xTransformRealToImage(x2);
		points[ 3 ] = yTransformRealToImage(y2);
		points[ 4 ] = xTransformRealToImage(x3);
		points[ 5 ] = yTransformRealToImage(y3);
		points[ 6 ] = xTransformRealToImage(x4);
		points[ 7 ] = yTransformRealToImage(y4);

		VGraphicObject grafikObjekt = new VPolygon(color,
				                             fill,
				                             points);
		objectCollection.add(grafikObjekt);
		obstacleCollection.add(grafikObjekt);
		updateParcours();

		return grafikObjekt;
	}

	/**
	 * Circular obstacle: like drawCircle, but also recorded in the obstacle list.
	 */
	public VGraphicObject drawObstacle(Color      color,
			boolean    fill,
		   int        x,
		   int        y,
		   int 		  size)
	{
		VGraphicObject grafikObjekt = new VCircle(color,
				fill,
			xTransformRealToImage(x),
			yTransformRealToImage(y),
			(int) (size*transformCoefficient)
);

		objectCollection.add(grafikObjekt);
		obstacleCollection.add(grafikObjekt);
		updateParcours();
		
		return grafikObjekt;
	}

	/**
	 * Like drawLine, but also recorded in the path list so that deleteAllPathSegments can remove
	 * it.
	 */
	public
VGraphicObject drawPathSegment(Color    farbe,
					  int     x1,
					  int     y1,
					  int     x2,
					  int     y2)
{
		VGraphicObject grafikObjekt = new VLine(farbe,
								  xTransformRealToImage(x1),
								  yTransformRealToImage(y1),
								  xTransformRealToImage(x2),
								  yTransformRealToImage(y2)
							  );
		objectCollection.add(grafikObjekt);
		pathSegmentCollection.add(grafikObjekt);
		updateParcours();

		return grafikObjekt;
	}
	
	/**
	 * Derives the other frame colours from the base colour. Example: base (100,100,100) gives a
	 * window colour of 100+(int)(155*0.5) = 177, a light colour of 100-30 = 70 and a shadow colour
	 * of 100-60 = 40. All three images are then redrawn.
	 */
	public void changeBasicColor(Color newBasisFarbe) {
		int Rot   = newBasisFarbe.getRed();
		int Gruen = newBasisFarbe.getGreen();
		int Blau  = newBasisFarbe.getBlue();

		frameBackground = newBasisFarbe;
		frameWindow      = new Color( Rot   + (int) ((255 - Rot  ) * 0.5),
										Gruen + (int) ((255 - Gruen) * 0.5),
										Blau  + (int) ((255 - Blau ) * 0.5));
		frameLight      = new Color( Rot   - (int) (Rot   * 0.3),
										Gruen - (int) (Gruen * 0.3),
										Blau  - (int) (Blau  * 0.3));
		frameShadow     = new Color( Rot   - (int) (Rot   * 0.6),
										Gruen - (int) (Gruen * 0.6),
										Blau  - (int) (Blau  * 0.6));

		drawBackground();
		updateParcours();
		updateText();
	}

	/**
	 * The image is drawn centred under all shapes on each redraw; null removes it again.
	 */
	public void changeBackgroundImage(Image newmyImage) {
		customImage = newmyImage;
		updateParcours();
	}


	/**
	 * Saves only the field image (900 by 450 pixels), without the frame or the text box. It
	 * appends ".jpg" to the given name, returns false for an empty name, and returns false if
	 * writing fails.
	 */
	public boolean saveScreenshot(String dateiname) {
		BufferedImage img = new BufferedImage(parcoursLength, parcoursWidth, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = img.createGraphics();
		
		g2d.drawImage(parcoursImage, 0, 0, this);
		g2d.dispose();
		
		if (dateiname.length() == 0)
			return false;
	      
		try {
			String typ = "jpg";
			File datei = new File(dateiname + ".".concat(typ));
			ImageIO.write(img, typ, datei);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Text box height in pixels and the gap between the field and the text box; both also set the
	 * window and image heights.
	 */
	int textHeight = 100;
	int windowSpace = 20;
	JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * Paints the frame colour and the two window-coloured panels for the field and the text. Each
	 * panel gets lines that are two pixels outside it: light and shadow lines on the top and left
	 * edges, and window-coloured lines on the bottom and right edges. The image is created once
	 * and repainted in place when the colours change.
	 */
	private void drawBackground() {
		if (backgroundImage == null) {
			backgroundImage = createImage( width, height+textHeight+windowSpace );
			backgroundGraphics = backgroundImage.getGraphics();
		}
		backgroundGraphics.setColor( frameBackground  );
		backgroundGraphics.fillRect( 0, 0, width+40, height+textHeight+windowSpace+40);
		backgroundGraphics.setColor( frameWindow    );
		backgroundGraphics.fillRect(leftOffsetAdd, topOffsetAdd, parcoursLength, parcoursWidth);
		backgroundGraphics.fillRect(leftOffsetAdd, topOffsetAdd + parcoursWidth + windowSpace, parcoursLength, textHeight);

		backgroundGraphics.drawLine(leftOffsetAdd - 2                 ,
				topOffsetAdd + parcoursWidth + 1, 
				leftOffsetAdd + parcoursLength + 1            , 
				topOffsetAdd + parcoursWidth + 1);
		backgroundGraphics.drawLine(leftOffsetAdd + parcoursLength + 1,
				topOffsetAdd - 2                 ,
				leftOffsetAdd + parcoursLength + 1,
				topOffsetAdd + parcoursWidth);

		backgroundGraphics.drawLine(leftOffsetAdd - 2,
				topOffsetAdd + parcoursWidth + windowSpace + textHeight + 1,
				leftOffsetAdd + parcoursLength + 1,
				topOffsetAdd + parcoursWidth + windowSpace + textHeight + 1);
		backgroundGraphics.drawLine(leftOffsetAdd + parcoursLength + 1,
				topOffsetAdd + parcoursWidth + windowSpace - 2,
				leftOffsetAdd + parcoursLength + 1,
				topOffsetAdd + parcoursWidth + windowSpace + textHeight);

		backgroundGraphics.setColor( frameLight );
		backgroundGraphics.drawLine ( leftOffsetAdd-2,
					   topOffsetAdd-2,
					   leftOffsetAdd + parcoursLength+1,
					   topOffsetAdd-2);
		backgroundGraphics.drawLine ( leftOffsetAdd-2,
					   topOffsetAdd-2,
					   leftOffsetAdd-2,
					   topOffsetAdd + parcoursWidth - 1);

		backgroundGraphics.drawLine ( leftOffsetAdd-2,
					   topOffsetAdd + parcoursWidth + windowSpace-2,
					   leftOffsetAdd + parcoursLength+1,
					   topOffsetAdd + parcoursWidth + windowSpace-2);
		backgroundGraphics.drawLine ( leftOffsetAdd-2,
					   topOffsetAdd + parcoursWidth + windowSpace-2,
					   leftOffsetAdd-2,
					   topOffsetAdd + parcoursWidth + windowSpace + textHeight - 1);

		backgroundGraphics.setColor( frameShadow );
		backgroundGraphics.drawLine ( leftOffsetAdd-1,
					   topOffsetAdd-1,
					   leftOffsetAdd + parcoursLength,
					   topOffsetAdd-1);
		backgroundGraphics.drawLine ( leftOffsetAdd-1,
					   topOffsetAdd-1,
					   leftOffsetAdd-1,
					   topOffsetAdd + parcoursWidth-2);

		backgroundGraphics.drawLine ( leftOffsetAdd-1,
					   topOffsetAdd + parcoursWidth + windowSpace-1,
					   leftOffsetAdd + parcoursLength ,
					   topOffsetAdd + parcoursWidth + windowSpace-1);
		backgroundGraphics.drawLine ( leftOffsetAdd-1,
					   topOffsetAdd + parcoursWidth + windowSpace-1,
					   leftOffsetAdd-1,
					   topOffsetAdd + parcoursWidth + windowSpace + textHeight - 2);



		// The two top rows of the image get their own line colours, independent of the chosen base
		// colour.
		backgroundGraphics.setColor(SystemColor.controlShadow);
		backgroundGraphics.drawLine(0, 0, parcoursLength+40, 0);
		backgroundGraphics.setColor(frameWindow);
		backgroundGraphics.drawLine(0,1,parcoursLength+40,1);
	}

	/**
	 * Redraws the whole field from scratch: fill, then the optional background picture, then every
	 * object in insertion order, so later objects cover earlier ones.
	 */
	private void updateParcours() {
		if (parcoursImage == null) {
			parcoursImage = createImage(parcoursLength, parcoursWidth);
			parcoursGraphics = parcoursImage.getGraphics();
		}

		parcoursGraphics.setColor(frameWindow);
		parcoursGraphics.fillRect(0, 0, parcoursLength, parcoursWidth);


		if(customImage != null) {
			int widthCustomImage = customImage.getWidth(this);
			int heightCustomImage = customImage.getHeight(this);
			// Centred on the field: a 200 by 100 image is drawn at (450-100, 225-50) = (350, 175).
			parcoursGraphics.drawImage(customImage, parcoursLength/2-widthCustomImage/2, parcoursWidth/2-heightCustomImage/2, widthCustomImage, heightCustomImage, this);
		}

		Iterator<VGraphicObject> iterator = objectCollection.iterator();
		while ( iterator.hasNext() ) {
			VGraphicObject grafikObjekt = iterator.next();
			grafikObjekt.Draw(parcoursGraphics);
		}

		updateCompleteImage();
	}

	/**
	 * Draws the messages from the oldest to the newest, one per 15 pixels, starting at a baseline
	 * of 17, so the sixth line sits at 92 inside the 100 pixel box.
	 */
	private void updateText() {
		if (textImage == null) {
			textImage = createImage(parcoursLength, textHeight);
			textGraphics = textImage.getGraphics();
		}

		textGraphics.setColor(frameWindow);
		textGraphics.fillRect(0, 0, parcoursLength, textHeight);

		int k = 1;

		Iterator<VText> iterator = textCollection.iterator();
		while ( iterator.hasNext() ) {
			VText tempText = iterator.next();
			textGraphics.setColor(tempText.color);
			textGraphics.drawString(tempText.message, 5, k*15+2);
			k++;
		}

		updateCompleteImage();
	} 

	/**
	 * Layers the background, then the text, then the field into one image, so that paint only
	 * needs a single drawImage call.
	 */
	private void updateCompleteImage() {
		
		if (completeImage == null) {
			completeImage = createImage( width, height+textHeight+windowSpace );
			completeGraphics = completeImage.getGraphics();
		}
	
		if ( backgroundImage != null ) {
			completeGraphics.drawImage(backgroundImage, 0, 0, this);
		}

		if (textImage != null) {
			// height equals topOffsetAdd + parcoursWidth + windowSpace, where drawBackground puts
			// the text box.
			completeGraphics.drawImage(textImage, leftOffsetAdd, height, this);
		}

		if (parcoursImage != null) {
			completeGraphics.drawImage(parcoursImage, leftOffsetAdd, topOffsetAdd, this);
		}

		repaint();
	} 



	

	/**
	 * Calls paint directly, so each repaint just copies the finished offscreen image.
	 */
	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		if (completeImage != null) {
			// The image is placed inside the frame insets, one pixel up and to the left.
			g.drawImage(completeImage,leftOffset - 1,topOffset - 1,this);
		}
	}

	/**
	 * With purTitle false, "Robot" becomes the window title "Robot - Visualisierung" and the info
	 * title "Robot - Information".
	 */
	private void setFrameTitle(String title, boolean purTitle) {
		if(purTitle) {
			setTitle(title);
			infoWindowTitle = title;
		} else {
			setTitle(title + " - " + frameSupplement);
			infoWindowTitle = title + " - " + infoSupplement;
		}
	}

	/**
	 * Builds the logo once, the first time it is needed, as filled polygons from fixed coordinate
	 * arrays in gray and dark blue on the frame background. Later calls reuse that image.
	 */
	private void createIasLogo() {
		if (logoImage == null) {
			logoImage = createImage(128,64);
			logoGraphics = logoImage.getGraphics();
			logoGraphics.setColor(frameBackground);
			logoGraphics.fillRect(0,0,128,64);
			logoGraphics.setColor(Color.gray);

			
			int[] i = new int[9];
			i[1] = 4;
			i[2] = 28;
			i[3] = 54;
			i[4] = 59;
			i[5] = 73;
			i[6] = 64;
			i[7] = 56;
			i[8] = 34;

			int[] j = {64,57,57,12,12,36,36,24,64} ;
			
			logoGraphics.fillPolygon(i, j, 9);

			i = new int[4]; 
			i[0] = 70;
			i[1] = 79;
			i[2] = 89;
			i[3] = 80;

			j = new int[4]; 
			j[0] = 48;
			j[1] = 48;
			j[2] = 64;
			j[3] = 64;
			
			logoGraphics.fillPolygon(i, j, 4);

			logoGraphics.setColor(new Color(0,0,150));

			i = new int[4]; 
			i[0] = 39;
			i[1] = 48;
			i[2] = 22;
			i[3] = 13;

			j = new int[4]; 
			j[0] = 12;
			j[1] = 12;
			j[2] = 54;
			j[3] = 54;
			
			logoGraphics.fillPolygon(i, j, 4);

			i = new int[8]; 
			i[0] = 46;
			i[1] = 50;
			i[2] = 74;
			i[3] = 96;
			i[4] = 128;
			i[5] = 124;
			i[6] = 101;
			i[7] = 78;

			j = new int[8]; 
			j[0] = 46;
			j[1] = 38;
			j[2] = 38;
			j[3] = 1;
			j[4] = 1;
			j[5] = 9;
			j[6] = 9;
			j[7] = 46;
			
			logoGraphics.fillPolygon(i, j, 8);
		}
	}

	/**
	 * The action command of a menu item defaults to its label, so the commands are matched against
	 * the labels given in the constructor.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == "Beenden") {
			exitRequest = true;
		} 

		if (e.getActionCommand() == "Textfeld anzeigen") {
			maximizeFrame();
		} 

		if (e.getActionCommand() == "Textfeld verstecken") {
			minimizeFrame();
		} 

		if (e.getActionCommand() == "Info...") {
			showInfoFrame();
		} 
	}

	/**
	 * Shrinks the window to end just below the field, which hides the gap and the text box; the
	 * text image keeps being updated.
	 */
	private void minimizeFrame() {
		setSize(leftOffset+width+rightOffset-2, topOffset+height+bottomOffset-4);
		hideText.setEnabled(false);
		showText.setEnabled(true );
	}
	
	/**
	 * Adds the gap and the text box back to the window height.
	 */
	private void maximizeFrame() {
		// This restores the size set in the constructor.
		setSize(leftOffset+width+rightOffset-2, topOffset + height + bottomOffset + textHeight + windowSpace-2);
		showText.setEnabled(false);
		hideText.setEnabled(true );
	}
	
	/**
	 * Places the info window at fixed offsets from the centre of the main window, using the
	 * current title, logo and icon.
	 */
	private void showInfoFrame() {
		createIasLogo();
		Point loc = getLocation();
		new VInfoWindow(frameBackground, infoWindowTitle, loc.x + this.getWidth() / 2 - 160, loc.y + this.getHeight() / 2 - 120, "Team 1", "Team 2", logoImage, icon);
	}

	/**
	 * Moves the origin from the field centre to the left edge and scales: x = 0 gives
	 * (0+3000)*0.15 = 450, x = -3000 gives 0, and x = 3000 gives 900.
	 */
	private int xTransformRealToImage(int x) {
		return (int)((x + realParcoursLength / 2) * transformCoefficient);
	}



	/**
	 * Flips y, because image rows grow downward: y = 1500 gives row 0, y = 0 gives row 225, and y
	 * = -1500 gives row 450.
	 */
	private int yTransformRealToImage(int y) {
		return (int)((realParcoursWidth / 2 - y) * transformCoefficient);
	}

	/**
	 * Keyboard shortcuts: F1 opens the info window, Escape sets the exit flag, and the numpad plus
	 * and minus keys show or hide the text box.
	 */
	class SymKey extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent aKeyEvent) {

		   int key = aKeyEvent.getKeyCode();




		   if (key == KeyEvent.VK_F1) {
		      showInfoFrame();
		   }

		   if (key == KeyEvent.VK_ESCAPE) {
		      exitRequest = true;
		   }

		   if (key == KeyEvent.VK_ADD) {
		      maximizeFrame();
		   }


		   if (key == KeyEvent.VK_SUBTRACT) {
		      minimizeFrame();
		   }
		}

	}

	/**
	 * The dialog and button of the most recent requestInput call; the mouse listener disposes this
	 * dialog, and that ends the wait loop.
	 */
	private JFrame f;
	private JButton button;


	/**
	 * A click on the dialog button disposes the dialog, so f.isVisible turns false and
	 * requestInput returns the typed text.
	 */
	class SymMouse extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent aMouseEvent) { }

		@Override
		public void mouseClicked(MouseEvent aMouseEvent) {
			Object object = aMouseEvent.getSource();
			if (object == button) {
				f.dispose();
			}
			
		}
	}

	/**
	 * Returns a new image in which every pixel whose RGB equals the given colour gets alpha 0.
	 * Alpha is forced to 0xFF on both sides before comparing, so pixels that are already partly
	 * transparent still match. Example with black: 0xFF000000 becomes 0x00000000, and all other
	 * pixels are unchanged.
	 */
	public static Image makeColorTransparent(Image im, final Color color) {
		   ImageFilter filter = new RGBImageFilter() {
		      public int markerRGB;
			{
			  markerRGB = color.getRGB() | 0xFF000000;
			}

			@Override
			public final int filterRGB(int x, int y, int rgb) {

			  if ( ( rgb | 0xFF000000 ) == markerRGB ) {
			    return 0x00FFFFFF & rgb;
			  } else {
			    return rgb;
			  }
			}
		  };

		  ImageProducer ip = new FilteredImageSource(im.getSource(), filter );
		  return Toolkit.getDefaultToolkit().createImage(ip);
	}

	/**
	 * Polled by the caller's loop; the window never closes itself, it only sets this flag.
	 */
	public boolean isExitRequest() {
		return exitRequest;
	}
	   protected Image robotImage;

	public final static String VislibVersion = "Visualisierungsbibliothek f\u00c3\u00bcr Java";

	private Graphics              completeGraphics;
	private Graphics              backgroundGraphics;
	private Graphics              textGraphics;
	private Graphics              parcoursGraphics;
	private Graphics              logoGraphics;

	/**
	 * Offscreen images, each created on first use: the complete image is the composition of the
	 * background, text and field images; the logo is for the info window; and the custom image is
	 * an optional picture behind the field.
	 */
	private Image           completeImage;
	private Image           backgroundImage;
	private Image           textImage;
	private Image           parcoursImage;
	private Image           logoImage;
	private Image           customImage;

	/**
	 * Every drawn shape is in objectCollection, which is the only list that is painted. The robot,
	 * obstacle and path lists hold subsets of it, used for colour lookup and bulk deletion.
	 */
	private Collection<VGraphicObject>                  robotCollection;
	private Collection<VGraphicObject>                  obstacleCollection;
	private Collection<VGraphicObject>                  pathSegmentCollection;
	private Collection<VGraphicObject>                  objectCollection;
	private Collection<VText>                  textCollection;

	private Image icon;

	/**
	 * Set by the close box, the Escape key and the quit command.
	 */
	private boolean               exitRequest;

	/**
	 * The offsets without "Add" are the frame insets, read once after the window is first shown.
	 * The ones with "Add" are the field's margin inside the offscreen images.
	 */
	private int                   topOffset        ;				
	private int                   bottomOffset     ;				
	private int                   leftOffset       ;
	private int                   leftOffsetAdd    ;
	private int                   rightOffset      ;
	private int                   topOffsetAdd     ;
	private String  			  infoWindowTitle  ;
	private String                frameSupplement  ;
	private String                infoSupplement  ;

	private Color                 defaultTextColor ;

	/**
	 * The background colour fills the frame; the window colour fills the field and the text box;
	 * the light and shadow colours draw the bevels.
	 */
	private Color                 frameBackground  ;
	private Color                 frameLight       ;
	private Color                 frameShadow      ;
	private Color                 frameWindow      ;

	  
		private double               transformCoefficient;

		private int realParcoursWidth     ;
		private int realParcoursLength    ;
		private int parcoursWidth    ;
		private int parcoursLength   ;
		private int width    ;
		private int height   ;
	  
	    /**
	     * Kept so that showing and hiding the text box can switch which of the two items is
	     * enabled.
	     */
	    MenuItem showText;
	    MenuItem hideText;
	    MenuItem info;
	    
	    }
