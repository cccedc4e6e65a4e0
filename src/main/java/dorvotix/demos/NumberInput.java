/*
 * A menu field that holds a positive number as text, edited with keys and capped at maxValue.
 * Digit keys append to the text, star or key code -8 clears it, and RIGHT and LEFT step the value
 * up or down, wrapping between 1 and maxValue. paint draws corner marks, or a full outline when
 * selected, followed by the label and the value; getValue parses the text, so the text must not be
 * empty.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class NumberInput extends MovingObject{
  protected String label;
  protected String value;
  protected int arrowSize = 4;

  protected int maxValue;

  private int anchor;

  protected NumberInput(Position position, RgbColor fill, RgbColor stroke, long width, long height, int shape, String label, String value, int maxValue){
    super(position, width, height, shape, fill, stroke);
    this.label = label;
    this.value = value;
    this.maxValue = maxValue;
  }

  protected void paint(Graphics g){
    int x1 = FixedMath.toInt(position.posX);
    int y1 = FixedMath.toInt(position.posY);

    int x2 = FixedMath.toInt(position.posX + width);
    // posY is the bottom edge and the box extends upward by height, so y2 is its top.
    int y2 = FixedMath.toInt(position.posY - height);

    fillColor.blendInto(g, new RgbColor(0,0,0), FixedMath.divide(FixedMath.toFixed(1),FixedMath.toFixed(4)));
    if (selected) edgeColor.apply(g);
    else fillColor.apply(g);

    // When selected, the two line pairs trace the bottom and left edges and then the top and right
    // edges; otherwise only arrowSize-long ticks mark the bottom-left and top-right corners.
    if(selected){
      g.drawLine(x1,y1,x1+FixedMath.toInt(width),y1);
      g.drawLine(x1,y1,x1,y1-FixedMath.toInt(height));

      g.drawLine(x2,y2,x2-FixedMath.toInt(width),y2);
      g.drawLine(x2,y2,x2,y2+FixedMath.toInt(height));

    }else{
      g.drawLine(x1,y1,x1+arrowSize,y1);
      g.drawLine(x1,y1,x1,y1-arrowSize);

      g.drawLine(x2,y2,x2-arrowSize,y2);
      g.drawLine(x2,y2,x2,y2+arrowSize);
    }

    int x=x1;
    int y=y1;
    switch(shape){
      case 0:
        anchor = g.BASELINE|g.RIGHT;
        x=x2-2;
        y=y-2;
      break;
      case 1:
        anchor = g.BASELINE|g.HCENTER;
        x=(x+x2)/2;
        y-=2;
      break;
      default:
        anchor = g.BASELINE|g.LEFT;
        x+=2;
        y-=2;
      break;
    }

    x=x1;
    y=y1;
    // Shape 0 left-aligns the text 2 pixels in, shape 1 centres it, and any other value
    // right-aligns it 2 pixels from the right edge; all sit 2 pixels above the bottom.
    switch(shape){
      case 0:
        anchor = g.BASELINE|g.LEFT;
        x+=2;
        y-=2;
      break;
      case 1:
        anchor = g.BASELINE|g.HCENTER;
        x=(x+x2)/2;
        y-=2;
      break;
      default:
        anchor = g.BASELINE|g.RIGHT;
        x=x2-2;
        y=y-2;
      break;
    }

    g.drawString(label + " " + value, x, y, anchor);
  }

  public void update(int commandKey, Canvas screen){
    if(commandKey>=Canvas.KEY_NUM0&&commandKey<=Canvas.KEY_NUM9){
      // The digit is appended and kept only if the result is within maxValue and is not a lone 0;
      // with maxValue 15 and value 1, pressing 5 gives 15, and pressing 5 again would give 155,
      // which is refused.
      String a = value + (commandKey-Canvas.KEY_NUM0);
      if(Integer.parseInt(a) <= maxValue && !a.equals("0"))
        value = a;
    }else if(commandKey == Canvas.KEY_STAR || commandKey == -8){
      value = "";
    }else if(screen.getGameAction(commandKey) == Canvas.RIGHT){
      // Empty text or the maximum wraps to 1; otherwise the value rises by one.
      if(!(value == "" || Integer.parseInt(value) == maxValue)){
        String a = "" + (Integer.parseInt(value) + 1);
        if(Integer.parseInt(a) <= maxValue)
          value = a;
      }else
        value = "" + 1;
    }else if(screen.getGameAction(commandKey) == Canvas.LEFT){
      // The mirror of RIGHT: empty text or 1 wraps to maxValue, so with maxValue 15 a value of 1
      // becomes 15.
      if(!(value == "" || Integer.parseInt(value) == 1)){
        String a = "" + (Integer.parseInt(value) - 1);
        if(Integer.parseInt(a) > 0 && Integer.parseInt(a) <= maxValue)
          value = a;
      }else
        value =""+maxValue;
    }
  }

  /**
   * Throws NumberFormatException when the field has been cleared.
   */
  protected int getValue(){
    return Integer.parseInt(value);
  }
}
