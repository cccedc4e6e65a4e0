/*
 * Builds the title menu in one of two layouts chosen by game.variant, starts the looping menu
 * track, and turns a button index into the next screen. Variant 0 gets four buttons: Play, Resume,
 * High Scores and Quit. Variant 1 gets five, with a Sound toggle before Quit. The play and
 * high-score screens are made once in the constructor with this menu as their parent, so each
 * visit reuses them. Quit hands back a FinishingScreen, which the main loop takes as the signal to
 * end.
 */
package dorvotix.demos;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///////////////////////////////////////////////////////////////////////////////////////////////
//  Main Menu State

class MainMenuState extends Menu
{
	protected static Image menuBackground;
	protected Image titleImage;
	protected Image warningImage;

	protected Screen	playState;
	protected Screen	highScoresState;

	// constructor
	protected MainMenuState(World game, ScreenFlags level, MusicPlayer view, Screen parent)
	{
		super(game, level, view, parent);

		try
		{
			switch (game.variant)
			{

				case 0:	// Full Quality
					// A width of 1 marks a placeholder image, which is replaced by the full-size
					// picture.
					if (background == null || background.getWidth() == 1)
						background = Image.createImage("/mslcmddemos/menuback.png");

					background = Image.createImage("/mslcmddemos/menuback.png");			
					titleImage = Image.createImage("/mslcmddemos/dorvotix.png");
					warningImage = Image.createImage("/mslcmddemos/launchcodeimminent.png");
				
					// Position Menu Items.
					long buttonGap = game.screenHeight/10;
					// Buttons sit at x 20 and step up from the bottom by a tenth of the screen
					// height each, all in fixed-point. With a 320-pixel screen the gap is 32, so
					// Play lands at 320-128 = 192.
					items = new MovingObject[4];
					items[0] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*4), "/mslcmddemos/menuplay.png", "/mslcmddemos/menuplayselected.png", 0);
					items[1] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*3), "/mslcmddemos/menuresume.png", "/mslcmddemos/menuresumeselected.png", 0);
					items[2] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*2), "/mslcmddemos/menuhighscores.png", "/mslcmddemos/menuhighscoresselected.png", 0);
					items[3] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*1), "/mslcmddemos/menuquit.png", "/mslcmddemos/menuquitselected.png", 0);
					break;
				case 1:	// Low Quality
				
					if (background == null || background.getWidth() == 1)
						background = Image.createImage("/mslcmddemos/menubacksmaller.png");
					
					titleImage = Image.createImage("/mslcmddemos/missilecommandsmaller.png");
					warningImage = Image.createImage("/mslcmddemos/launchcodeimminentsmaller.png");
				
					long offsetFromBottom = FixedMath.toFixed(5);
					// Position Menu Items.
					buttonGap = game.screenHeight/10;
					// The gap is held to at least 20 pixels. On a 160-pixel screen the tenth is
					// 16, so it becomes 20, and after the 5-pixel bottom offset the five buttons
					// sit at 55, 75, 95, 115 and 135.
					if (buttonGap <FixedMath.toFixed(20) )
					{
						buttonGap = FixedMath.toFixed(20);
					}
					items = new MovingObject[5];
					items[0] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*5 - offsetFromBottom), "/mslcmddemos/menuplay.png", "/mslcmddemos/menuplayselected.png", 0);
					items[1] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*4 - offsetFromBottom), "/mslcmddemos/menuresume.png", "/mslcmddemos/menuresumeselected.png", 0);
					items[2] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*3 - offsetFromBottom), "/mslcmddemos/menuhighscores.png", "/mslcmddemos/menuhighscoresselected.png", 0);
					// Its selected image shows the current sound setting, on or off.
					items[3] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*2 - offsetFromBottom), "/mslcmddemos/menusound.png",
						GameStorage.isSoundOn()?"/mslcmddemos/menusoundonselected.png":"/mslcmddemos/menusoundoffselected.png", 0);
					items[4] = new MenuButton(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*1 - offsetFromBottom), "/mslcmddemos/menuquit.png", "/mslcmddemos/menuquitselected.png", 0);
					break;
			}
		} catch (IOException e)
		{
			System.out.println("Unable to load Main Menu Image: " + e.toString());
			throw new RuntimeException("Unable to load Main Menu Image: " + e);
		}

		// Made once here and kept, so leaving and returning goes back to the same screen objects.
		playState = new OverwriteConfirmScreen(game, level, view, this);
		highScoresState = new HighscoresScreen(game, level, view, this);

		view.playTrack("/mslcmddemos/menu.mid", -1);
		view.resume();
		// The first button starts highlighted, matching the selection index.
		items[0].selected = true;
		selected = 0;
	}

	/**
	 * Sets current to the screen to switch to. Case 3 exists only in the five-item low-quality
	 * menu; the four-item full-quality menu has no sound button, so its fourth button is Quit.
	 */
	protected void activate(int item)
	{
		if (game.variant == 0 && item == 3) item = 4;
		switch (item)
		{
			case 0:	// Play
				current = this.playState;
				break;
			case 1:	// Resume
				// The saved game is loaded before the music stops and level setup begins.
				GameStorage.loadGame(view);
				view.stop();
				current = new LevelSetupScreen(game, level, view, true, true);
				break;
			case 2:	// High Scores
				current = this.highScoresState;
				break;
			case 3: // Sound On/Off (low)
				GameStorage.toggleSound();
				view.soundOn = GameStorage.isSoundOn();
				// The button is replaced so its selected image matches the new setting. It keeps
				// its position, and its highlight if the highlight is on it.
				items[3] = new MenuButton(items[3].position, "/mslcmddemos/menusound.png",
						GameStorage.isSoundOn()?"/mslcmddemos/menusoundonselected.png":"/mslcmddemos/menusoundoffselected.png", 0);
						items[3].selected = selected == 3;
				if (view.soundOn)
					view.playTrack("/mslcmddemos/menu.mid", -1);
				else
				{
					// stop Intro.
					view.soundOn = true;	// Have to turn it on, so the Stop takes.
					// soundOn is set back to false afterwards, so later playTrack and resume calls
					// stay silent.
					view.stop();
					view.soundOn = false;
				}
				break;
			case 4: // Quit
				// Music is stopped before switching to FinishingScreen.
				view.stop();
				current = new FinishingScreen(game, level, view);
				break;
		}
	}

	// Paint the Menu.
	protected void paint(Graphics g)
	{
		super.paint(g);

		// Variant 0 places the title and warning lower, at 31 and 60. Any other variant uses 5 and
		// 25.
		switch (game.variant)
		{
			case 0:
				g.drawImage(titleImage, (FixedMath.toInt(game.width)/2), 31, Graphics.HCENTER|Graphics.TOP);
				g.drawImage(warningImage, (FixedMath.toInt(game.width)/2), 60, Graphics.HCENTER|Graphics.TOP);
				break;
			default:			
				g.drawImage(titleImage, (FixedMath.toInt(game.width)/2), 5, Graphics.HCENTER|Graphics.TOP);
				g.drawImage(warningImage, (FixedMath.toInt(game.width)/2), 25, Graphics.HCENTER|Graphics.TOP);
				break;
		}
		// Draw some identifiable text
		g.setColor(255,255,255);
			
		// Drawn in white, centred, with its baseline at y 55.
		g.drawString("Demo V1.0", (FixedMath.toInt(game.width)/2), 55, Graphics.HCENTER|Graphics.BASELINE);		
	}

	// State Management.
	protected Screen next()
	{
		return super.next();
	}
};
