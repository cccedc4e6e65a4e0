package dorvotix.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Vector;

import org.junit.Test;

public class DayTest {
  private Phone phone = new Phone();
  private LauncherScreen play = phone.newGame();
  private World world = phone.world();

  private DayScoreState endOfDay() {
    Phone.noAttacks();
    phone.step(1501);
    return (DayScoreState) phone.step();
  }

  // After 1500 ticks the tally pays each kill and each standing city and launcher, times the day; a
  // key pays the rest at once, the next confirms, and the next day starts and is saved.
  @Test
  public void dayEndsWithATallyAndTheNextDayIsSaved() {
    StandardMissile missile = Phone.missile(world, 0, 0, 0, 0);
    missile.isDone();
    missile.isDone();
    endOfDay();
    phone.step(151);
    assertEquals(100, phone.music().score);
    phone.key(phone.fire);
    phone.step(5);
    assertEquals(2 * 100 + 5 * 300 + 2 * 200, phone.music().score);
    phone.key(phone.fire);
    phone.step();
    assertTrue(phone.step() instanceof LauncherScreen);
    assertEquals(2, phone.music().mode);
    assertEquals(2, GameStorage.loadSavedLevel());
    assertEquals(2100, GameStorage.loadSavedScore());
  }

  // Destroyed cities pay nothing, and one of them is rebuilt when the tally ends, however many
  // standing cities are drawn before it.
  @Test
  public void oneDestroyedCityIsRebuilt() {
    Vector cities = phone.events("City");
    ((CityLayer) cities.elementAt(3)).isDone();
    ((CityLayer) cities.elementAt(4)).isDone();
    endOfDay().random = new Random() {
      public int nextInt() {
        return 0;
      }
    };
    phone.key(phone.fire);
    phone.key(phone.fire);
    phone.step();
    assertEquals(3 * 300 + 2 * 200, phone.music().score);
    assertEquals(4, phone.standing("City"));
  }

  // The tally of day 3 is the end of the demo: a key leads to game over.
  @Test
  public void dayThreeEndsTheDemo() {
    phone.music().mode = 3;
    endOfDay();
    phone.step(200);
    assertEquals(0, phone.music().score);
    phone.key(phone.fire);
    assertTrue(phone.step() instanceof GameOverScreen);
  }

  // With every city destroyed it is game over; a high score takes a multi-tap name, fire saves it
  // into the sorted table and shows it, and the saved game is deleted.
  @Test
  public void gameOverSavesAHighScoreUnderATypedName() {
    Vector cities = phone.events("City");
    for (int i = 0; i < cities.size(); i++) {
      ((CityLayer) cities.elementAt(i)).isDone();
    }
    phone.music().score = 250000;
    phone.step(101);
    GameOverScreen over = (GameOverScreen) phone.step();
    assertFalse(GameStorage.hasSave());
    assertTrue(GameStorage.deleteSave());
    phone.type("223");
    TextEntryField name = (TextEntryField) over.items[0];
    assertEquals("BD", name.text);
    phone.type("*32");
    assertEquals("DA", name.text);
    phone.key(phone.fire);
    phone.step();
    HighscoresScreen table = (HighscoresScreen) phone.step();
    assertEquals("Da", table.scores[3][0]);
    assertEquals("250000", table.scores[3][1]);
    assertEquals("200000", table.scores[4][1]);
    assertEquals("20000", table.scores[9][1]);
  }

  // Without a high score any key returns to the main menu.
  @Test
  public void gameOverWithoutAHighScoreReturnsToTheMenu() {
    GameOverScreen over = new GameOverScreen(world, play.level, phone.music());
    phone.midlet.currentState = over;
    phone.step(100);
    phone.key('5');
    assertTrue(phone.step() instanceof MainMenuState);
  }
}
