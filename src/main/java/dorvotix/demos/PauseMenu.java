/*
 * Pause overlay that draws the paused world, a pause image and a column of menu buttons. Key
 * presses and taps choose a button, and selectItem stores the target screen in nextScreen. next
 * hands that target to the caller once and then resets to this, so the menu stays up until another
 * choice is made. Resume returns the screen passed in at construction, while main menu and quit
 * build fresh screens. Button layout and image height depend on game.variant, which has distinct
 * spacings for 0 and 1.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PauseMenu extends Screen {

  /**
   * Screen to return from next; it equals this while no choice is pending.
   */
  protected Screen nextScreen;
  /**
   * The paused screen, restored by the resume button or the star key.
   */
  private Screen previousScreen;

  /**
   * Buttons in menu order; each index matches a case in selectItem.
   */
  private MovingObject[] items;
  /**
   * Index of the highlighted button, kept within the array by the wrap-around in keyPressed.
   */
  private int selected;
  private RgbColor highlight = new RgbColor(255,150,150);
  private Image pauseImage;
  /**
   * Incremented on every call to next.
   */
  private int swapCount;
  /**
   * Chooses which index mapping selectItem uses; true matches the three-button resume, main menu,
   * quit layout built in the constructor.
   */
  private boolean mainMenuMode = true;

  protected PauseMenu(World aGame, ScreenFlags aLevel, MusicPlayer aView, Screen prevScreen) {
    super(aGame, aLevel, aView);

    try {
      pauseImage=Image.createImage("/mslcmddemos/paused.png");
    } catch (Exception e) {
      System.out.println("Unable to load Pause Image: " + e.toString());
      throw new RuntimeException("Unable to load Pause Image: " + e);
    }
    switch (game.variant) {
    case 0:
      // Buttons sit 5, 3 and 2 gaps above the ground line, each gap a tenth of groundY. For
      // example, a ground at 200 pixels gives a gap of 20 and rows at 100, 140 and 160.
      long buttonGap = (game.groundY / 10);
      items = new MovingObject[] {new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 5)),
                                                                         "/mslcmddemos/menuresume.png",
                                                                         "/mslcmddemos/menuresumeiselected.png",1),
                                          new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 3)),
                                                                         "/mslcmddemos/menumainmenu.png",
                                                                         "/mslcmddemos/menumainmenuiselected.png",1),
                                          new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 2)),
                                                                         "/mslcmddemos/menuquit.png",
                                                                         "/mslcmddemos/menuquitiselected.png",1)
                                          };
      break;
    case 1:
      // Buttons stack 3, 1 and 0 gaps above a point 5 pixels over the ground, with the gap a tenth
      // of the screen height but at least 20. A 150-pixel screen gives 15, which is raised to 20,
      // so rows sit 65, 25 and 5 pixels above the ground.
      long offsetFromBottom = FixedMath.toFixed(5);
      buttonGap = (game.screenHeight / 10);
      if (buttonGap < FixedMath.toFixed(20)) buttonGap = FixedMath.toFixed(20);
      items = new MovingObject[] {new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 3) - offsetFromBottom),
                                                                         "/mslcmddemos/menuresume.png",
                                                                         "/mslcmddemos/menuresumeiselected.png",1),
                                          new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 1) - offsetFromBottom),
                                                                         "/mslcmddemos/menumainmenu.png",
                                                                         "/mslcmddemos/menumainmenuiselected.png",1),
                                          new MenuButton(new Position(game.width/2, game.groundY - (buttonGap * 0) - offsetFromBottom),
                                                                         "/mslcmddemos/menuquit.png",
                                                                         "/mslcmddemos/menuquitiselected.png",1)                                          
                                          };
      break;
    default:
      break;
    }
    // Resume starts highlighted.
    items[0].selected = true;
    selected = 0;
    nextScreen = this;
    previousScreen = prevScreen;
    swapCount=0;
  }

  protected Screen next() {
    // Hands out the pending choice once, then falls back to this so the caller keeps the menu
    // until the next selection.
    Screen pending = nextScreen;
    nextScreen = this;
    swapCount++;
    return pending;
  }

  protected void paint(Graphics g) {
    // The world is painted first so the image and buttons overlay it.
    game.paint(g);
    switch (game.variant) {
    case 0:
      // Horizontally centred at half the width converted to pixels, with the image's bottom edge
      // at y 50, or at y 20 in variant 1.
      g.drawImage(pauseImage,
                  FixedMath.toInt(FixedMath.divide(game.width,
                                                        FixedMath.toFixed(2))),
                  50,
                  Graphics.HCENTER | Graphics.BOTTOM);
      break;
    case 1:
      g.drawImage(pauseImage,
                  FixedMath.toInt(FixedMath.divide(game.width,
                                                        FixedMath.toFixed(2))),
                  20,
                  Graphics.HCENTER | Graphics.BOTTOM);
      break;
    default:
      break;
    }
    for (int i = 0; i < items.length; i++) {
      if (items[i]!=null) {
        items[i].paint(g);
      }
    }
  }

  public void pointerPressed(int x, int y, Canvas can) {
    for (int i=0; i<items.length; i++) {
      // Each button under the point is selected in index order, so if buttons overlap the highest
      // index sets nextScreen last and wins.
      if (items[i] != null && items[i].overlaps(x,y)) {
        selectItem(i);
      }
    }
  }

  private void selectItem(int idx) {
    if (mainMenuMode) {
      // Main mapping is 0 resume, 1 main menu, 2 quit.
      switch (idx) {
      case 0:
        nextScreen = previousScreen;
        break;
      case 1:
        nextScreen = new MainMenuState(game, level, view, null);
        break;
      case 2:
        nextScreen = new FinishingScreen(game, level, view);
        break;
      default:
        // Intentionally left blank
      }
    } else {
        // Alternate mapping is 0 resume, 1 save, 2 main menu, 3 quit. Saving rebuilds the list
        // from entries 0, 2 and 3 and switches back to main mode.
        switch (idx) {
        case 0:
          nextScreen = previousScreen;
          break;
        case 1:
          GameStorage.saveGame(view);
          items[selected].selected = false;
          items = new MovingObject[] {items[0], items[2], items[3]};
          selected = 0;
          items[selected].selected = true;
          mainMenuMode = true;
          break;
        case 2:
          nextScreen = new MainMenuState(game, level, view, null);
          break;
        case 3:
          nextScreen = new FinishingScreen(game, level, view);
          break;
        default:
          // Intentionally left blank
        }
    }
  }

  public void keyPressed(int key, Canvas can) {
    // Star resumes at once, whatever is highlighted.
    if (key == Canvas.KEY_STAR) {
      nextScreen = previousScreen;
    } else {
      if (key == Canvas.KEY_NUM2 || can.getGameAction(key) == Canvas.UP) {
        // Move up
        items[selected].selected = false;
        selected--;
        // Moving up from the first button wraps to the last.
        if (selected < 0) {
          selected = items.length - 1;
        }
        items[selected].selected = true;
      } else if (key == Canvas.KEY_NUM8 || can.getGameAction(key) == Canvas.DOWN) {
        // Move down
        items[selected].selected = false;
        selected++;
        // Modulo wraps the last button back to the first; with three buttons, index 2 goes to 3
        // and then to 0.
        selected = selected % (items.length);
        items[selected].selected = true;
      } else if (key == Canvas.KEY_NUM5 || can.getGameAction(key) == Canvas.FIRE || can.getGameAction(key) == Canvas.GAME_A) {
        // Activate the selected item.
        selectItem(selected);
      }
    }
  }
}
