package dorvotix.demos;

import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that owns the canvas and runs the frame loop. Each frame the current Screen returns the
 * Screen to run next, which may be itself.
 */
public class StateManager extends MIDlet implements Runnable
{
	// High level states.
	BufferedCanvas canvas;
	Display display;
	Screen currentState;
	OverwriteConfirmScreen nextState;
	MainMenuState mainMenu;

	// Timing
	Thread gameThread = null;
	long frameTime = 15;	// 15 ms per frame - about 65 fps max.

	public StateManager()
	{
	}

	// Main Game loop - threaded very simple time-slicing.
	public void run()
	{
		Date date;
		long time = 0;
		long delta = frameTime;
		long sleepTime = frameTime;

		// The loop ends once pauseApp or destroyApp clears gameThread, or startApp replaces it. Each
		// pass steps the state, repaints, then sleeps for the rest of frameTime.
		while (gameThread == Thread.currentThread())
		{
			date = new Date();
			time = date.getTime();

			currentState = currentState.next();
			// A FinishingScreen gets one more step before the MIDlet is destroyed.
			if (currentState instanceof FinishingScreen)
			{
				// special case to quit.
				currentState.next();
				quit();
			}

			canvas.repaint();

			date = new Date();
			delta = date.getTime() - time;
			if (delta > frameTime)	// did we just get interrupted?
			{
				sleepTime = 0;
			}
			else
			{
				sleepTime = frameTime - delta;
			}

			synchronized (this)
			{
				try
				{
					// The extra nanosecond keeps a sleepTime of 0 from becoming wait(0), which
					// would block until notified.
					this.wait(sleepTime, 1);
				} catch (Exception e)
				{
					// Interruptions are ignored.
				}
			}
		}		
	}

	private void quit()
	{
		destroyApp(false) ;
	}

	// Clears the screen and paints the current state.
	public void paint(Graphics g)
	{
		// Clear to black first so that a state painting only part of the screen leaves no earlier
		// frame behind.
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		if (currentState != null)
			currentState.paint(g);
	}

	public void startApp()
	{
		// Create a display Canvas.
		canvas = new BufferedCanvas(this);
		display = Display.getDisplay(this);
		display.setCurrent(canvas);

		// Load all game graphics in sequence.
		currentState = new LoadingState(canvas);
		canvas.repaint();	// don't wait for start of event loop.

		// Stores are opened before the thread starts, because the loading steps read stored
		// settings such as the sound flag.
		GameStorage.initStores();

		//  Begin main game loop thread.
		gameThread = new Thread(this);
		gameThread.start();
	}

	public void pauseApp()
	{
		// The loop stops after its current frame. startApp builds a new canvas, LoadingState and
		// thread.
		gameThread = null;
	}

	public void destroyApp(boolean unconditional)
	{
		gameThread = null;
		notifyDestroyed();
	}

	public void keyReleased(int keyCode, Canvas source)
	{
		currentState.keyReleased(keyCode, source);
	}

	public void keyPressed(int keyCode, Canvas source)
	{
		currentState.keyPressed(keyCode, source);
	}

	public void keyRepeated(int keyCode, Canvas source)
	{
		currentState.handleKey(keyCode, source);
	}

	public void pointerPressed(int x, int y, Canvas source)
	{
		currentState.pointerPressed(x, y, source);
	}
	public void pointerDragged(int x, int y, Canvas source)
	{
		currentState.pointerDragged(x, y, source);
	}
	public void pointerReleased(int x, int y, Canvas source)
	{
		currentState.pointerReleased(x, y, source);
	}
}
