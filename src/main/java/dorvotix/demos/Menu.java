/*
 * Base for menu screens: draws a shared background and the item widgets, and moves a single
 * highlight among the items. UP and DOWN move the highlight with wraparound, FIRE or GAME_A
 * activates the highlighted item, and any other key goes to that item, so an input field can take
 * digits. Subclasses supply the items and activate, and can set current so that next returns
 * another screen.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

abstract class Menu extends Screen{
  protected static Image background;
  protected Screen parent;

  protected int originX;
  protected int originY;

  protected Screen current;
  protected MovingObject[] items;

  protected int selected;
  protected RgbColor index;

  protected int switchCount;

  protected Menu(World game, ScreenFlags state, MusicPlayer music, Screen parent){
    super(game, state, music);
    this.parent = parent;
    index= new RgbColor(255,150,150);
    current=this;
    switchCount = 0;
  }

  /**
   * Returns the screen chosen since the last call and resets current to this menu, so each switch
   * is reported only once; switchCount counts the calls.
   */
  protected Screen next(){
    Screen cache = current;
    current=this;

    switchCount++;
    return cache;
  }

  protected void paint(Graphics g){
    g.drawImage(background, FixedMath.toInt(game.width)/2, (FixedMath.toInt(game.groundY)+game.margin)/2, Graphics.HCENTER | Graphics.VCENTER);
    for(int I=0; I<items.length; I++){
      if(items[I] != null) items[I].paint(g);
    }
  }

  public void pointerPressed(int x, int y, Canvas screen){
    for(int I=0; I<items.length; I++){
      if (items[I]!=null)
      if(items[I].overlaps(x,y)){
        activate(I);
      }
    }
  }

  protected abstract void activate(int item);

  public void keyPressed(int commandKey, Canvas screen){
    // Digit keys are excluded so that, on phones mapping digits to game actions, they still reach
    // the highlighted item as number input.
    if(screen.getGameAction(commandKey) == Canvas.UP && !(commandKey >= Canvas.KEY_NUM0 && commandKey <= Canvas.KEY_NUM9)){
      items[selected].selected = false;
      selected--;
      if(selected < 0) selected = items.length-1;

      items[selected].selected = true;
    }else if(screen.getGameAction(commandKey) == Canvas.DOWN && !(commandKey >= Canvas.KEY_NUM0 && commandKey <= Canvas.KEY_NUM9)){
      items[selected].selected = false;
      selected++;
      selected = selected%items.length;

      items[selected].selected = true;
    }else if((screen.getGameAction(commandKey) == Canvas.FIRE || screen.getGameAction(commandKey) == Canvas.GAME_A)&&!(commandKey >= Canvas.KEY_NUM0 && commandKey <= Canvas.KEY_NUM9)){
      activate(selected);
    }else items[selected].update(commandKey, screen);
  }
}
