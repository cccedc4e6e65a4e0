package dorvotix.demos;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Its own class: once the MIDlet is destroyed, the emulator serves no more resources in this JVM.
public class QuitTest {
  // Quit, the last button (up from the first), gives a FinishingScreen and the loop destroys the
  // MIDlet.
  @Test
  public void quitButtonDestroysTheMidlet() throws Exception {
    Phone.boot();
    StateManager midlet = new StateManager();
    midlet.startApp();
    midlet.canvas.pointerPressed(10, 10);
    StartTest.waitFor(midlet, MainMenuState.class);
    midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.UP));
    midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.FIRE));
    assertTrue(StartTest.waitFor(midlet, FinishingScreen.class) instanceof FinishingScreen);
    for (int i = 0; i < 100 && midlet.gameThread != null; i++) {
      Thread.sleep(10);
    }
    assertNull(midlet.gameThread);
  }
}
