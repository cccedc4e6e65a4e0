package dorvotix.demos;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * First screen. It shows the splash while resources load one step per frame, then fades out and
 * hands over to the main menu.
 */
class LoadingState extends Screen
{
	// Loading
	protected Image splashImage;
	protected Image greyImage;
	protected Image blackImage;
	protected Screen fadeInState;
	protected Screen introState;
	protected Screen nextState;
	protected boolean loaded=false;
	protected int frameCount;
	protected int fadeFrames;
	protected int fadeStartFrame;
	protected int loadStep;
	protected int screenWidth;
	protected int screenHeight;

	protected boolean skipRequested=false;
	private boolean expired=false;

	// Loading related.
	protected long fadeLevel=FixedMath.toFixed(1);

	// Word Bank
	private CodeBank wordBank;
	private Spawner spawner;
	private AttackPlanner attackPlanner;

	// Initialize loading sequence and set first image.
	protected LoadingState(Canvas canvas)
	{
		int totalLoadingFrames;

		// Remember the screen dimensions.
		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();

		// Setup first image.
		try
		{
			splashImage = Image.createImage("/mslcmddemos/dodojam.png");
		}
		catch (Exception e)  
		{
			System.out.println("Unable to load Loading Image: " + e.toString());
			throw new RuntimeException("Unable to load Loading Image: " + e);
		}

		// Set up loading sequence.
		level = new ScreenFlags();
		level.fireKey=canvas.getKeyCode(Canvas.FIRE);
		
		// Frame counters.
		totalLoadingFrames = 400;
		frameCount = 0;
		fadeFrames = totalLoadingFrames/10;
		fadeStartFrame = totalLoadingFrames*9/10;

		// Loading
		loadStep = 0;
	}

	// Stepwise loading handler 
	// Takes loadStep < 10. Uses loadStep 0..10 to ramp zero..100% progress.
	protected void loadNextStep()
	{
		// One step per call, so the repaint between frames shows progress. Order matters: World
		// comes before Spawner, which comes before AttackPlanner, then MusicPlayer, then the menu,
		// then game.config.
		switch (loadStep)
		{
			case 0:
				try
				{
					greyImage = Image.createImage("/mslcmddemos/dodojamgrey.png");
				}
				catch (Exception e)  
				{
					System.out.println("Unable to load Loading Image: " + e.toString());
					throw new RuntimeException("Unable to load Loading Image: " + e);
				}
				break;
			case 1:
				try
				{
					blackImage = Image.createImage("/mslcmddemos/dodojamblack.png");
				}
				catch (Exception e)  
				{
					System.out.println("Unable to load Loading Image: " + e.toString());
					throw new RuntimeException("Unable to load Loading Image: " + e);
				}
				break;
			case 2:
				// Initialize World with View parameters.
				game = new World(screenWidth, screenHeight);
				break;
			case 3:
				// Create the word bank.
				// frequently used text messages is hard-wired in CodeBank - no need for text input and sentence files
				wordBank = new CodeBank("words.txt", "sentences.txt", 100, 10);
				break;
			case 4:
				// Create the word spawner.
				spawner = new Spawner(0, wordBank, game);
				break;
			case 5:
				// Create the code trajectory and target calculator.
				attackPlanner = new AttackPlanner(1, game, level, spawner);
				break;
			case 6:
				// create the music playing object
				view = new MusicPlayer(0, 1, attackPlanner, GameStorage.isSoundOn());
				break;
			case 7:
				// Registration check; the result is not acted on.
				if (GameStorage.verifyCode(GameStorage.getRegistrationCode()) == true)
				{
				}
				else
				{
				}
			
				// create the first screen after loading.
				nextState = new MainMenuState(game, level, view, null);
				break;

			case 8:
				game.config = view;

				java.util.Date today = new java.util.Date();
				Calendar expiry = Calendar.getInstance();
				expiry.set(Calendar.MONTH,Calendar.MAY);
				expiry.set(Calendar.DATE,20);
				expiry.set(Calendar.YEAR,2004);
				expiry.set(Calendar.HOUR_OF_DAY,12);
				expiry.set(Calendar.MINUTE,0);
				expiry.set(Calendar.SECOND,0);
				expiry.set(Calendar.MILLISECOND,0);
				expired = expiry.getTime().getTime() < today.getTime();
				if (GameStorage.getPlays() > 10)
					expired = true;
				expired = false;
				break;

			case 9:
				loaded = true;
				break;
		}
		// loadStep ends at 10 after step 9, which fills the bar.
		loadStep++;
	}

	// State Management.
	protected Screen next()
	{
		// Quit once the demo has expired.
		if (expired)
			return new FinishingScreen(game, level, view);

		// frameCount keeps counting while loading. The fade needs both loading finished and frame
		// 360 reached.
		if (!loaded)
			loadNextStep();

		if (loaded)
		{
			// Go to intro when we have loaded.
			if (skipRequested == true && frameCount < fadeStartFrame)
				frameCount = fadeStartFrame;
			// At frame 380 fadeLevel is 1 - 20/40 = 0.5. At exactly frame 360 neither branch runs
			// and fadeLevel stays 1.
			if ((frameCount > fadeStartFrame)  && (frameCount < (fadeStartFrame + fadeFrames) ) )
			{
				// fade out.
				fadeLevel = FixedMath.subtract(FixedMath.toFixed(1), FixedMath.divide(FixedMath.subtract(FixedMath.toFixed(frameCount), FixedMath.toFixed(fadeStartFrame)), FixedMath.toFixed(fadeFrames)));
			}
			else if (frameCount >= (fadeStartFrame + fadeFrames) )
			{
				return nextState;
			}
		}

		frameCount++;
		return this;
	}
	
	public void keyPressed(int keyCode, Canvas source)
	{
		// Any key skips the splash wait.
		skipRequested = true;
	}
	
	public void pointerPressed(int x, int y, Canvas source)
	{
		skipRequested = true;
	}

	protected void paint(Graphics g)
	{
		// Draw Background.
		RgbColor white = new RgbColor(255, 255, 255);
		RgbColor black = new RgbColor(0, 0, 0);
		white.blendInto(g, black, fadeLevel);
		g.fillRect(0, 0, screenWidth, screenHeight);

		// The image darkens as fadeLevel drops: the black image below 1/3, the grey one below 5/6.
		// At fadeLevel 0.5 the grey image shows.
		if (fadeLevel < FixedMath.divide(2, 6))
		{
			g.drawImage(blackImage, (screenWidth/2), (screenHeight/2), Graphics.HCENTER|Graphics.VCENTER);
		}
		else if (fadeLevel < FixedMath.divide(5, 6))
		{
			g.drawImage(greyImage, (screenWidth/2), (screenHeight/2), Graphics.HCENTER|Graphics.VCENTER);
		}
		else
		{
			g.drawImage(splashImage, (screenWidth/2), (screenHeight/2), Graphics.HCENTER|Graphics.VCENTER);
		}

		// loading bar.
		long loadingProgress = FixedMath.divide(loadStep, 10);
		int x=30, y=screenHeight-30, width=screenWidth - 60, height=20;
		width = FixedMath.toInt( FixedMath.multiply( FixedMath.toFixed(width), loadingProgress ) );
		// The bar is hidden once loading completes.
		if (!loaded)
		{
			white.blendInto(g, black, loadingProgress);
			g.drawRect(x, y, screenWidth - 60, height);
			g.fillRect(x, y, width, height);
		}
	}
}
