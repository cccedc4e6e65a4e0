package dorvotix.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {
  private Phone phone = new Phone();
  private MainMenuState menu = (MainMenuState) phone.screen();

  // Five buttons; down moves the highlight, up wraps from the first to the last; the menu track
  // plays.
  @Test
  public void highlightMovesAndTheMenuTrackPlays() {
    assertEquals(5, menu.items.length);
    phone.key(phone.down);
    assertTrue(menu.items[1].selected);
    assertFalse(menu.items[0].selected);
    phone.key(phone.up);
    phone.key(phone.up);
    assertEquals(4, menu.selected);
    assertTrue(menu.items[4].selected);
    assertEquals(Player.STARTED, phone.music().player.getState());
  }

  // Play asks first: No goes back to the menu, Yes starts day one with two launchers, five cities
  // and a score of 0, whatever day and score the last game reached, and stops the menu track.
  @Test
  public void playConfirmsThenStartsANewGame() {
    phone.music().score = 500;
    phone.music().mode = 3;
    phone.key(phone.fire);
    assertTrue(phone.step() instanceof OverwriteConfirmScreen);
    phone.key(phone.fire);
    assertSame(menu, phone.step());
    Player track = phone.music().player;
    phone.newGame();
    assertEquals(2, phone.events("Launcher").size());
    assertEquals(5, phone.events("City").size());
    assertEquals(0, phone.music().score);
    assertEquals(1, phone.music().mode);
    assertEquals(3, phone.events("ScreenMessage").size());
    assertTrue(track.getState() != Player.STARTED);
  }

  // Resume loads the saved day and score from the record stores and starts that day.
  @Test
  public void resumeStartsTheSavedDay() {
    MusicPlayer saved = new MusicPlayer(4321, 2, null, false);
    GameStorage.saveGame(saved);
    phone.key(phone.down);
    phone.key(phone.fire);
    phone.step();
    assertTrue(phone.step() instanceof LauncherScreen);
    assertEquals(2, phone.music().mode);
    assertEquals(4321, phone.music().score);
  }

  // The high score table comes from the record stores, best first, and scrolls up; fire returns.
  @Test
  public void highScoresScrollAndFireReturns() {
    phone.key(phone.down);
    phone.key(phone.down);
    phone.key(phone.fire);
    HighscoresScreen scores = (HighscoresScreen) phone.step();
    assertEquals("Nixon", scores.scores[0][0]);
    assertEquals("10000", scores.scores[9][1]);
    long offset = scores.scrollOffset;
    phone.step(5);
    assertTrue(scores.scrollOffset < offset);
    phone.key(phone.fire);
    assertSame(menu, phone.step());
  }

  // The sound button turns sound off and stops the track, and on again plays it; the setting is
  // kept in the record store.
  @Test
  public void soundButtonTogglesAndRemembers() {
    for (int i = 0; i < 3; i++) {
      phone.key(phone.down);
    }
    Player track = phone.music().player;
    phone.key(phone.fire);
    assertFalse(GameStorage.isSoundOn());
    assertFalse(phone.music().soundOn);
    assertTrue(track.getState() != Player.STARTED);
    assertTrue(menu.items[3].selected);
    phone.key(phone.fire);
    assertTrue(GameStorage.isSoundOn());
    assertNotSame(track, phone.music().player);
    assertEquals(Player.STARTED, phone.music().player.getState());
  }
}
