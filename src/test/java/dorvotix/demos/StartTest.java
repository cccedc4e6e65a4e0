package dorvotix.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
  static Screen waitFor(StateManager midlet, Class screen) throws InterruptedException {
    for (int i = 0; i < 300 && !screen.isInstance(midlet.currentState); i++) {
      Thread.sleep(10);
    }
    return midlet.currentState;
  }

  // startApp runs the frame loop; a key skips the splash wait, so the menu comes in well under the
  // 400 frames of the full wait.
  @Test
  public void startAppRunsTheLoopIntoTheMainMenu() throws Exception {
    Phone.boot();
    StateManager midlet = new StateManager();
    midlet.startApp();
    midlet.canvas.keyPressed('1');
    Screen menu = waitFor(midlet, MainMenuState.class);
    midlet.pauseApp();
    assertTrue(menu instanceof MainMenuState);
  }

  // One load step a frame: World, CodeBank, Spawner, AttackPlanner, MusicPlayer and the menu are
  // built by frame 10; the splash then waits and fades, 0.5 at frame 380, into the main menu.
  @Test
  public void loadingStepsThenFadesIntoTheMenu() {
    Phone phone = new Phone();
    LoadingState loading = new LoadingState(phone.canvas);
    phone.midlet.currentState = loading;
    phone.step(10);
    assertTrue(loading.loaded);
    assertNotNull(loading.game);
    assertNotNull(loading.view.attackPlanner);
    assertTrue(loading.nextState instanceof MainMenuState);
    assertSame(loading, phone.step(371));
    assertEquals(500, loading.fadeLevel);
    assertSame(loading.nextState, phone.step(20));
  }
}
