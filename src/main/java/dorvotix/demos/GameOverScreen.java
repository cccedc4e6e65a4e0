/*
 * Runs the end-of-game screen. For the first 80 frames it updates the remaining entities at a
 * slowing rate, then removes projectiles and explosions and draws the score and game-over art over
 * the world. If the score qualifies, input goes to a single name field, and confirming it stores
 * the high score and leads to the high scores screen. Otherwise any key or tap returns to the main
 * menu. The caller polls next() each frame for the screen to show.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameOverScreen extends Menu {
  //Variables
  protected Screen nextScreen;
  /**
   * Counts calls to next(); it drives the update schedule and decides when the overlay appears.
   */
  private int frames;
  /**
   * Set by input on a run without a high score; next() acts on it.
   */
  private boolean pendingExit = false;
  /**
   * These images are static and shared by every instance. The launch bar blanks load once, and the
   * rest are reloaded on each construction.
   */
  private static Image blankLeft;
  private static Image blankMiddle;
  private static Image blankRight;
  private static Image gameOverImage;
  private static Image newHighScoreImage;
  private static Image enterNameImage;
  private boolean isHighScore = false;

  //Methods
  //Overrides
  protected void activate(int mode) {
    switch (mode) {
      // Mode 0 saves the entered name with view.score, then goes to the high scores
      // screen.
      case 0: GameStorage.addHighScore(((TextEntryField) items[0]).text, view.score);
      	      view.stop();
      	      // A MainMenuState is built only to reach its highScoresState.
      	      nextScreen = (new MainMenuState(game, level, view, null)).highScoresState;
      	      break;
      default: break;
    } //switch
  } //activate
  protected Screen next() {
    // Entities update on every 2nd frame below 20, every 4th below 40, every 8th below 60 and
    // every 16th below 80. That gives 10, 5, 3 and 1 updates in those spans, and at frame 80 the
    // Projectile and Explosion categories are removed.
    if (frames < 20) {
      if (frames%2 == 0) game.clearEntities(); }
    else if (frames < 40) {
      if (frames%4 == 0) game.clearEntities(); }
    else if (frames < 60) {
      if (frames%8 == 0) game.clearEntities(); }
    else if (frames < 80) {
      if (frames%16 == 0) game.clearEntities(); }
    else if (frames == 80) {game.removeEntity("Projectile"); game.removeEntity("Explosion"); }
    if (pendingExit) { view.stop(); nextScreen = new MainMenuState(game, level, view, null); }
    // The chosen screen is handed out once and nextScreen is reset to this, so later calls stay
    // here until another switch is set.
    Screen thisNextScreen = nextScreen;
    nextScreen = this;
    frames++;
  	return thisNextScreen;
  } //next
  protected void paint(Graphics g) {
    game.paint(g);
    Font oldFont = g.getFont();
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    // aRow is a tenth of the ground height in pixels; the score sits at row 7, the banner at row 3
    // and the prompt at row 8.
    int xCenter = FixedMath.toInt(game.width/2);
    int aRow = FixedMath.toInt(game.groundY / 10);
    // The overlay waits until the frame-80 cleanup has run.
    if (frames > 80) {
      g.setColor(240, 240, 255); //white
      g.drawString(""+view.score, xCenter, aRow*7, Graphics.BASELINE | Graphics.HCENTER);
      g.drawImage(blankLeft, 0, FixedMath.toInt(game.groundY)+1, (Graphics.TOP | Graphics.LEFT));
      // Middle tiles repeat every 50 pixels between the left and right caps, the same layout
      // World.paint uses.
      for (int b = 80; b < (FixedMath.toInt(game.width) - 78); b+=50) g.drawImage(blankMiddle, b, FixedMath.toInt(game.groundY)+1, (Graphics.TOP | 
        Graphics.LEFT));
      g.drawImage(blankRight, FixedMath.toInt(game.width), FixedMath.toInt(game.groundY)+1, (Graphics.TOP | Graphics.RIGHT));
      g.drawImage(gameOverImage, FixedMath.toInt(game.width/2), FixedMath.toInt(game.groundY/2), (Graphics.VCENTER | Graphics.HCENTER));
      if (isHighScore) {
        g.drawImage(newHighScoreImage, FixedMath.toInt(game.width/2), aRow*3, (Graphics.VCENTER | Graphics.HCENTER));
        g.drawImage(enterNameImage, FixedMath.toInt(game.width/2), aRow*8, (Graphics.VCENTER | Graphics.HCENTER));
      }
    }
    g.setFont(oldFont);
    // The name field is drawn, and receives input, only for a high score.
    if (isHighScore) super.paint(g);
  } //paint
  public void keyPressed(int keyCode, Canvas sender) {
    if (isHighScore) super.keyPressed(keyCode, sender);
    else pendingExit = true;
  } //keyPressed
  public void pointerPressed(int x, int y, Canvas sender) {
    if (isHighScore) super.pointerPressed(x, y, sender);
    else pendingExit = true;
  } //pointerPressed
  
  //Constructors
  protected GameOverScreen(World inWorld, ScreenFlags shares, MusicPlayer config) {
    super (inWorld, shares, config, null);
    try {
      if (blankLeft == null) {
        blankLeft = Image.createImage("/mslcmddemos/launchbarblankleft.png");
        blankMiddle = Image.createImage("/mslcmddemos/launchbarblankmiddle.png");
        blankRight = Image.createImage("/mslcmddemos/launchbarblankright.png");
      }
      gameOverImage = Image.createImage("/mslcmddemos/gameover.png");
      newHighScoreImage = Image.createImage("/mslcmddemos/newhighscore.png");
      enterNameImage = Image.createImage("/mslcmddemos/enteryourname.png");
    }
    catch (Exception e) {
      System.out.println("Unable to load Game Over Images: " + e.toString());
      throw new RuntimeException("Unable to load Game Over Images: " + e);
    } //try-catch
    RgbColor borderColor = new RgbColor(255, 255, 255);
    RgbColor selColor = new RgbColor(150, 150, 255);
    // One text field, 100 wide and 12 tall, centred and placed 20 below the ground line. It is the
    // only item, so activate mode 0 reads items[0].
    items = new MovingObject[]{
      new TextEntryField(new Position((inWorld.width/2)-FixedMath.toFixed(50), inWorld.groundY+FixedMath.toFixed(20)), borderColor, selColor, FixedMath.toFixed(
      100), FixedMath.toFixed(12),
    	0, "Highscore Name", 10)
    };
    items[0].selected = true; //Set first option as selected
    selected = 0;
    nextScreen = this;
    frames = 0;
    // Decided once, from config.score, when the screen is built.
    isHighScore = GameStorage.isHighScore(config.score);
    // The saved game is deleted as soon as the game-over screen is built.
    GameStorage.deleteSave();
    // Replaces the shared static Menu background with a blank 1x1 image.
    Menu.background = Image.createImage(1, 1);
  } //new
} //end GameOverScreen
