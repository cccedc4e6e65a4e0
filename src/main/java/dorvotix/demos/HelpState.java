/*
 * Shows a fixed block of help text over the menu background, with a single Back button near the
 * bottom. The constructor loads images and builds the button for quality variants 0 and 1. paint
 * draws the text from scrollOffset downward, and keyPressed moves that offset with UP and DOWN
 * before passing each key on to the inherited menu handling.
 */
package dorvotix.demos;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class HelpState extends Menu
{

	/**
	 * Each entry is one screen line, and empty strings give blank lines between paragraphs.
	 */
	protected static String helpLines[] =
	{
		"Defend the earth from",
		"missile attack.",
		"",
		"Type the launch codes",
		"as they approach your",
		"cities and press fire",
		"(or 0) to launch when",
		"the code is correct.",
		"",
		"Texting abbreviations",
		"are allowed:",
		"eg. misil = missile.",
		"Vowel abbreviations ",
		"are not:",
		"eg. msl not allowed.",
		"",
		"Good luck!",
		"",
		"The Earth needs you!"
	};


	protected Image helpImage;

	/**
	 * Index of the first help line drawn, kept between 0 and helpLines.length-1.
	 */
	protected int scrollOffset;

	// constructor
	protected HelpState(World game, ScreenFlags level, MusicPlayer view, Screen parent)
	{
		super(game, level, view, parent);

		try
		{
			long offsetFromBottom;

			switch (game.variant)
			{
				case 0:	// Full Quality
				case 1:	// Low Quality
					// The background is loaded only when none is set yet, so one already in place
					// is kept.
					if (background == null)
						background = Image.createImage("/mslcmddemos/menubacksmaller.png");

					helpImage = Image.createImage("/mslcmddemos/help.png");

					offsetFromBottom = FixedMath.toFixed(5);

					items = new MovingObject[1];
					// Centred horizontally and 5 fixed-point units above the screen bottom, using
					// blank images.
					items[0] = new MenuButton(new Position(game.width/2, game.screenHeight - offsetFromBottom), "/mslcmddemos/blank.png", "/mslcmddemos/blank.png", 1);
					break;
			}
		}
		catch (IOException e)
		{
			System.out.println("Unable to load Highscores Image: " + e.toString());
			throw new RuntimeException("Unable to load Highscores Image: " + e);
		}

		items[0].selected = true;
		selected = 0;
		this.scrollOffset = 0;
	}

	protected void activate(int item)
	{
		switch (item)
		{
			case 0:	// Back
				this.current = this.parent;
				break;
			default:
				break;
		}
	}

	// Paint the Menu.
	protected void paint(Graphics g)
	{
		super.paint(g);
		
		switch (game.variant)
		{
			case 0:
			case 1:
				g.drawImage(helpImage, (FixedMath.toInt(game.width/2)), 25, Graphics.HCENTER|Graphics.BOTTOM);
				break;
		}
		
		RgbColor white = new RgbColor(255,255,255);
		white.apply(g);
	
		int fontHeight = 20;
		int currentOffset = 60;
		// Lines are drawn 20 pixels apart starting at baseline 60. With scrollOffset 3 the fourth
		// entry, "Type the launch codes", lands at 60 and the next entry at 80.
		for (int x=this.scrollOffset; x<this.helpLines.length; x++)
		{
			g.drawString(this.helpLines[x], (FixedMath.toInt(game.width)/2), currentOffset, Graphics.HCENTER|Graphics.BASELINE);
			currentOffset += fontHeight;
		}
	}

	public void keyPressed(int keyCode, Canvas source)
	{
		// Handle menu movement up and down.
		if (source.getGameAction(keyCode) == Canvas.UP)	// scroll help
		{
			this.scrollOffset--;
			if (this.scrollOffset < 0)
				this.scrollOffset = 0;
		}
		else if (source.getGameAction(keyCode) == Canvas.DOWN)
		{
			this.scrollOffset++;
			if (this.scrollOffset >= this.helpLines.length)
				this.scrollOffset = this.helpLines.length-1;
		}
		super.keyPressed(keyCode, source);
	}
};
