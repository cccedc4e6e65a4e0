package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * next() returns the screen to show next. Returning this means no change. All input handlers
 * default to doing nothing.
 */
abstract class Screen {

  protected World game;
  protected ScreenFlags level;
  protected MusicPlayer view;

  protected Screen(World aGame, ScreenFlags aLevel, MusicPlayer viewer) {
    game = aGame;
    level = aLevel;
    view = viewer;
  }

  protected Screen() {}

  protected abstract Screen next();

  protected abstract void paint(Graphics g);

  // Called with the device key code each time a key is pressed.
  public void keyPressed(int keyCode, Canvas can) {
  }

  // This callback is made each time a key is released.
  public void keyReleased(int keyCode, Canvas can) {
  }

  // Dispatches a key press to keyPressed.
  public void handleKey(int keyCode, Canvas can) {
    // Subclasses only need to override keyPressed, since this just forwards to it.
    keyPressed(keyCode, can);
  }

  // Called on pointer devices when a pointer is pressed.
  public void pointerPressed(int x, int y, Canvas can) {
  }

  // Called on pointer devices when a pointer is dragged.
  public void pointerDragged(int x, int y, Canvas can) {
  }

  // Called on pointer devices when a pointer is released.
  public void pointerReleased(int x, int y, Canvas can) {    
  }
}
