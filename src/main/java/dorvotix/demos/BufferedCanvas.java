package dorvotix.demos;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The current state is drawn into an offscreen image and then copied to the screen.
 */
class BufferedCanvas extends FullCanvas {
  private StateManager stateManager;
  private Image buffer, backBuffer;
  private Graphics bufferGraphics, backBufferGraphics;

  /*
   * Constructor: BufferedCanvas Creates the front and back buffers.
   */
  protected BufferedCanvas(StateManager stateManager) {
    this.stateManager = stateManager;

    // Both buffers are sized by the getHeight override, so their height is always 208.
    this.buffer = Image.createImage(this.getWidth(), this.getHeight());
    this.bufferGraphics = this.buffer.getGraphics();

    this.backBuffer = Image.createImage(this.getWidth(), this.getHeight());
    this.backBufferGraphics = this.backBuffer.getGraphics();
  }

  /*
   * Method: paint Description: Passes paint on to the state manager.
   */
  public void paint(Graphics g) {
    // The buffer is cleared to white each frame so the previous frame does not show through.
    this.bufferGraphics.setGrayScale(0xff);
    this.bufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    this.stateManager.paint(this.bufferGraphics);

    g.drawImage(this.buffer, 0, 0, 0);
  }

  public void paintBuffer(Graphics g) {
    g.drawImage(this.backBuffer, 0, 0, 0);
  }

  /**
   * This snapshots a full frame into backBuffer. paintBuffer then shows that snapshot without
   * repainting the state.
   */
  public void renderBuffer() {
    this.bufferGraphics.setGrayScale(0xff);
    this.bufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    this.stateManager.paint(this.bufferGraphics);

    this.backBufferGraphics.drawImage(this.buffer, 0, 0, 0);
  }

  /*
   * Method: keyPressed Description: Passes key input on the state manager.
   */
  public void keyPressed(int keyCode)

  {
    this.stateManager.keyPressed(keyCode, this);
  }

  /*
   * Method: keyReleased Description: Passes key input on the state manager.
   */
  public void keyReleased(int keyCode) {
    this.stateManager.keyReleased(keyCode, this);
  }

  /*
   * Method: keyRepeated Description: Passes key input on the state manager.
   */
  public void keyRepeated(int keyCode) {
    this.stateManager.keyRepeated(keyCode, this);
  }

  /*
   * Method: pointerPressed Description: Passes pointer input on the state manager.
   */
  public void pointerPressed(int posX, int posY) {

    this.stateManager.pointerPressed(posX, posY, this);

  }

  /*
   * Method: pointerReleased Description: Passes pointer input on the state manager.
   */
  public void pointerReleased(int posX, int posY) {
    this.stateManager.pointerReleased(posX, posY, this);
  }

  /*
   * Method: pointerDragged Description: Passes pointer drag input on the state
   * manager.
   */
  public void pointerDragged(int posX, int posY) {
    this.stateManager.pointerDragged(posX, posY, this);
  }

  /*
   * Method: getHeight Description: Reports a fixed height of 208 pixels.
   */
  public int getHeight() {
    // The height is fixed whatever the device reports. Drawing below 208 is outside both buffers.
    return 208;
  }
}
