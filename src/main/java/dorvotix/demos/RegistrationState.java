/*
 * Asks for a license code on a white-filled screen, with a text entry field above an Activate
 * button and a Quit button, and the product code drawn below the title. LEFT and RIGHT move the
 * highlight around the three items, wrapping at either end. Activate passes the typed text to
 * GameStorage.verifyCode; on success it opens a new main menu with no parent, and on failure the
 * screen stays as it is. Both quality variants build the same layout. At the end of the
 * constructor the background becomes a 1x1 image, a width that MainMenuState's constructor treats
 * as a placeholder to reload.
 */
package dorvotix.demos;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///////////////////////////////////////////////////////////////////////////////////////////////
//  Registration State

class RegistrationState extends Menu
{
	protected Image registrationImage;
	protected Screen unusedState;

	// constructor
	protected RegistrationState(World game, ScreenFlags level, MusicPlayer view, Screen parent)
	{
		super(game, level, view, parent);

		try
		{
			RgbColor black = new RgbColor(0, 0, 0);
			RgbColor blue = new RgbColor(0, 0, 150);

			long offsetFromBottom;
			long buttonGap;

			switch (game.variant)
			{
				case 0:	// Full Quality
					registrationImage = Image.createImage("/mslcmddemos/registration.png");

					
					// Positions are fixed-point, and the gap is a tenth of the screen height, held
					// to at least 20 pixels.
					offsetFromBottom = FixedMath.toFixed(5);

					// Position items
					buttonGap = game.screenHeight/10;
					if (buttonGap <FixedMath.toFixed(20) )
						buttonGap = FixedMath.toFixed(20);

					// entry field, then activate and quit buttons
					items = new MovingObject[3];
					// The field sits two gaps above the bottom, 20 in from the left and 40
					// narrower than the screen. On a 200-pixel-high screen it lands at y 160.
					items[0] = new TextEntryField(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*2 - FixedMath.toFixed(0)), black, blue, game.screenWidth - FixedMath.toFixed(40), FixedMath.toFixed(20), 1, "Enter License Code", 6);
					// Both buttons share one row 15 pixels above the bottom, since buttonGap*0
					// adds nothing. On a 240-pixel-wide screen they sit at x 60 and 180.
					items[1] = new MenuButton(new Position(game.screenWidth / 4, game.screenHeight - (buttonGap*0) - offsetFromBottom - FixedMath.toFixed(10)), "/mslcmddemos/menuactivate.png", "/mslcmddemos/menuactivateselected.png", 1);
					items[2] = new MenuButton(new Position(3*game.screenWidth / 4, game.screenHeight - (buttonGap*0) - offsetFromBottom - FixedMath.toFixed(10)), "/mslcmddemos/menuquitblack.png", "/mslcmddemos/menuquitblackselected.png", 1);
					break;

				case 1:	// Low Quality
					registrationImage = Image.createImage("/mslcmddemos/registration.png");

					
					offsetFromBottom = FixedMath.toFixed(5);

					// Position items
					buttonGap = game.screenHeight/10;
					if (buttonGap <FixedMath.toFixed(20) )
						buttonGap = FixedMath.toFixed(20);

					// entry field, then activate and quit buttons
					items = new MovingObject[3];
					items[0] = new TextEntryField(new Position(FixedMath.toFixed(20), game.screenHeight - buttonGap*2 - FixedMath.toFixed(0)), black, blue, game.screenWidth - FixedMath.toFixed(40), FixedMath.toFixed(20), 1, "Enter License Code", 6);
					items[1] = new MenuButton(new Position(game.screenWidth / 4, game.screenHeight - (buttonGap*0) - offsetFromBottom - FixedMath.toFixed(10)), "/mslcmddemos/menuactivate.png", "/mslcmddemos/menuactivateselected.png", 1);
					items[2] = new MenuButton(new Position(3*game.screenWidth / 4, game.screenHeight - (buttonGap*0) - offsetFromBottom - FixedMath.toFixed(10)), "/mslcmddemos/menuquitblack.png", "/mslcmddemos/menuquitblackselected.png", 1);
					break;
			}

		} catch (IOException e)
		{
			System.out.println("Problems initializing Registration State: " + e.toString());
			throw new RuntimeException("Problems initializing Registration State: " + e);
		}

		view.playTrack("/mslcmddemos/menu.mid", -1);
		view.resume();
		items[0].selected = true;
		selected = 0;

		// Replace the menu background with a 1x1 placeholder.
		background = Image.createImage(1,1);
	}

	protected void activate(int item)
	{
		switch (item)
		{
		// items[0] is the TextEntryField built for both variants, so the cast matches.
		case 1:	
			// activate the product
			if (GameStorage.verifyCode(((TextEntryField)items[0]).getText()) == true)
			{
				this.current = new MainMenuState(game, level, view, null);
			}
			break;


		case 2: // quit (low)
			view.stop();
			this.current = new FinishingScreen(this.game, this.level, this.view);
			break;

		// Item 0 is the text field, so activating it does nothing.
		default:
			break;
		}
	}

	// Paint the Menu.
	protected void paint(Graphics g)
	{
		// Clear the background.
		g.setColor(255, 255, 255);
		// The whole screen is filled white first, since the background image is only 1x1.
		g.fillRect(0, 0, FixedMath.toInt(game.screenWidth), FixedMath.toInt(game.screenHeight));

		super.paint(g);

		switch (game.variant)
		{
			case 0:
				g.drawImage(registrationImage, (FixedMath.toInt(game.width)/2), 20, Graphics.HCENTER|Graphics.TOP);
				break;
			case 1:			
				g.drawImage(registrationImage, (FixedMath.toInt(game.width)/2), 20, Graphics.HCENTER|Graphics.TOP);
				break;
		}
		// Draw some identifiable text
		g.setColor(0,0,0);
		g.drawString("Registered V1.0", (FixedMath.toInt(game.width)/2), 55, Graphics.HCENTER|Graphics.BASELINE);		

		// Show the product code.
		// highlight outer rect
		g.setColor(50,50,255);
		// The rectangle runs from x -1 to the screen width, so its side edges fall just off screen
		// and only the lines at y 70 and 135 show.
		g.drawRect(-1, 70, FixedMath.toInt(game.width)+1, 65);	
		g.drawString("Product Code", (FixedMath.toInt(game.width)/2), 90, Graphics.HCENTER|Graphics.BASELINE);		
		long code = GameStorage.ensureUniqueCode();
		g.drawString("" + code, (FixedMath.toInt(game.width)/2), 125, Graphics.HCENTER|Graphics.BASELINE);		
	}

	// State Management.
	protected Screen next()
	{
		return super.next();
	}

	public void keyPressed(int keyCode, Canvas source)
	{
		// Handle menu movement left and right.
		if (source.getGameAction(keyCode) == Canvas.LEFT && (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9))
		{
			items[selected].selected = false;
			selected--;
			// Moving left from the field wraps to the last item, Quit. Moving right from Quit
			// wraps back to the field through the modulo.
			if (selected < 0)
				selected = items.length - 1;
			items[selected].selected = true;
		}
		else if (source.getGameAction(keyCode) == Canvas.RIGHT && (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9))
		{
			items[selected].selected = false;
			selected++;
			selected %= items.length;
			items[selected].selected = true;
		}

		// Each key, including navigation ones, is still passed to the inherited handler.
		super.keyPressed(keyCode, source);
	}
};
