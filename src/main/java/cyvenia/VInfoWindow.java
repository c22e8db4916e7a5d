/*
 * Builds a fixed-layout about window from absolute positions: German header labels, two lines of
 * text from the caller, an image painted at the top left and an OK button. Positions are given
 * relative to the 320x200 client area. addNotify moves every child by the frame insets once the
 * native peer exists, and widens the window so the client area keeps its size. Three listener
 * classes send key, click and close events to handlers. Each handler calls dispose, the key
 * handler only for Enter or Escape.
 */
package cyvenia;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * About window with a 320x200 client area. It closes on the OK button, on Enter or Escape, or when
 * the window is closed.
 */
class VInfoWindow extends Frame {
	private static final long serialVersionUID = 3L;
	/**
	 * Guards addNotify so the insets shift is applied only once, even if the peer is created again
	 * after dispose and a new show.
	 */
	boolean fComponentsAdjusted = false;

	Button buttonOk = new Button();
	Label labelSpacer = new Label();

	Label labelUniversity = new Label();
	Label labelText1;
	Label labelText2;
	Label labelCopyright = new Label();
	Label labelHeader1 = new Label();
	Label labelHeader2 = new Label();
	Label labelHeader3 = new Label();
	Label labelHeader4 = new Label();

	Image infoImage;

	/**
	 * Registered on the frame, so it only sees keys while the frame itself has focus.
	 */
	class SymKey extends KeyAdapter {
		public void keyPressed(KeyEvent event) {
			Object object = event.getSource();
			if (object == VInfoWindow.this)
				VInfoWindow_KeyPressed(event);
		}
	}

	/**
	 * mouseReleased does nothing; only clicks whose source is the OK button are forwarded.
	 */
	class SymMouse extends java.awt.event.MouseAdapter {
		public void mouseReleased(java.awt.event.MouseEvent event) {
		}

		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == buttonOk)
				buttonOk_MouseClicked(event);
		}
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		@Override
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == VInfoWindow.this)
				VInfoWindow_WindowClosing(event);
		}
	}

	protected VInfoWindow(Color backgroundColor, String infoWindowTitle, int x, int y, String text1, String text2, Image image, Image logo) {
		labelText1 =new Label();
		labelText2=new Label();
		// With no layout manager, the setBounds values below stay in force until addNotify shifts
		// them.
		setLayout(null);
		setSize(320, 200);
		setBackground(backgroundColor);
		setVisible(false);
		setTitle(infoWindowTitle);

		labelHeader1.setText("Visualisierungskomponente");
		labelHeader1.setForeground(Color.black);
		labelHeader1.setBounds(150, 8, 200, 14);
		add(labelHeader1);

		labelHeader2.setText("der Softwareumgebung zur Ansteuerung");
		labelHeader2.setFont(new Font("Arial", Font.PLAIN, 9));
		labelHeader2.setForeground(Color.black);
		labelHeader2.setBounds(150, 24, 200, 12);
		add(labelHeader2);

		labelHeader3.setText("des Kleinroboters SOPIAS 2");
		labelHeader3.setFont(new Font("Arial", Font.PLAIN, 9));
		labelHeader3.setForeground(Color.black);
		labelHeader3.setBounds(150, 36, 200, 12);
		add(labelHeader3);

		labelCopyright.setText("Version 2.0, Copyright (C) 2005");
		labelCopyright.setForeground(SystemColor.menu.darker().darker());
		labelCopyright.setFont(new Font("Arial", Font.PLAIN, 9));
		labelCopyright.setBounds(150, 54, 200, 12);
		add(labelCopyright);

		labelUniversity.setText("IAS Universität Stuttgart");
		labelUniversity.setForeground(SystemColor.menu.darker().darker());
		labelUniversity.setFont(new Font("Arial", Font.PLAIN, 9));
		labelUniversity.setBounds(150, 66, 200, 12);
		add(labelUniversity);

		labelText1.setText("str1");
		labelText1.setBounds(23, 149, 286, 22);
		add(labelText1);

		labelText2.setText("str2");
		labelText2.setBounds(23, 174, 295, 25);
		add(labelText2);
		SymKey aSymKey = new SymKey();
		addKeyListener(aSymKey);
		SymMouse aSymMouse = new SymMouse();
		buttonOk.addMouseListener(aSymMouse);
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		// The caller's texts replace the values set above.
		labelText1.setText(text1);
		labelText2.setText(text2);

		infoImage=image;

		buttonOk.setLabel("OK");
		// Before the peer exists, AWT reports zero insets, so this gives (111, 91). addNotify then
		// adds the real left and top insets.
		buttonOk.setBounds(110-getInsets().left+1,90-getInsets().top+1,100,25); // Ableitung der Button-Ecken von Frame-Ecken
		add(buttonOk);

		setIconImage(logo);

		setLocation(x, y);
		// Showing the frame creates its peer, which runs addNotify and applies the insets shift
		// before the resize below.
		setVisible(true);

		// Fenstergröße um die Rahmenränder erweitern
		this.setSize(320+getInsets().left+getInsets().right,200+getInsets().top+getInsets().bottom);

		// Focus on the frame lets SymKey receive Enter and Escape.
		requestFocus();
	}

	public void addNotify() {
		// The size is read before super.addNotify, while it is still the 320x200 client size set
		// in the constructor.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) {
			return;
		}

		// Adjust components according to insets

		this.setSize(getInsets().left + getInsets().right + d.width,
				getInsets().top + getInsets().bottom + d.height);

		// Example: with insets left 4 and top 23, labelHeader1 moves from (150,8) to (154,31).
		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	void VInfoWindow_KeyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();

		if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_ESCAPE))
			dispose();
	}

	//Anzeige von Bildern
	public void paint(Graphics g) {
		// The image is drawn 9 pixels in from each client edge, at (left+9, top+9). The frame is
		// passed as observer, so it repaints while the image loads.
		g.drawImage(infoImage ,getInsets().left-1+10, getInsets().top-1+10, this);
	}

	void buttonOk_MouseClicked(java.awt.event.MouseEvent event) {
		dispose();
	}

	void VInfoWindow_WindowClosing(
			java.awt.event.WindowEvent event) {
		dispose();
	}
}
