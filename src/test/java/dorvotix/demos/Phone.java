package dorvotix.demos;

import javax.microedition.lcdui.Canvas;

/**
 * The emulated phone for tests: MicroEmulator's device with no window and record stores in
 * memory, the game's own canvas, and its screens stepped the way StateManager's frame loop steps
 * them.
 */
class Phone {
  static {
    org.microemu.app.Headless.main(new String[] {"--rms", "memory"});
  }

  // Sets the device up, once, before any other member is used.
  static void boot() {
  }

  StateManager midlet = new StateManager();
  BufferedCanvas canvas = new BufferedCanvas(midlet);
  int fire = canvas.getKeyCode(Canvas.FIRE);
  int up = canvas.getKeyCode(Canvas.UP);
  int down = canvas.getKeyCode(Canvas.DOWN);
  int right = canvas.getKeyCode(Canvas.RIGHT);

  // Opens the stores and loads the game as startApp does, up to the main menu.
  Phone() {
    GameStorage.initStores();
    midlet.currentState = new LoadingState(canvas);
    step(401);
  }

  // One frame of the loop.
  Screen step() {
    midlet.currentState = midlet.currentState.next();
    return midlet.currentState;
  }

  Screen step(int frames) {
    for (int i = 0; i < frames; i++) {
      step();
    }
    return midlet.currentState;
  }

  // A key press as BufferedCanvas hands it on.
  void key(int keyCode) {
    canvas.keyPressed(keyCode);
  }

  void type(String digits) {
    for (int i = 0; i < digits.length(); i++) {
      key(digits.charAt(i));
    }
  }

  void tap(int x, int y) {
    canvas.pointerPressed(x, y);
  }

  Screen screen() {
    return midlet.currentState;
  }

  World world() {
    return screen().game;
  }

  MusicPlayer music() {
    return screen().view;
  }

  // From the main menu, the first button and Yes: the first frame of a new game's day.
  LauncherScreen newGame() {
    key(fire);
    step();
    key(right);
    key(fire);
    step();
    return (LauncherScreen) step();
  }

  // No attacks come while the chances are zero, until the next day's setLevel.
  static void noAttacks() {
    AttackPlanner.chanceStandard = 0;
    AttackPlanner.chanceSplitter = 0;
    AttackPlanner.chanceBomber = 0;
  }

  // A missile labelled FOR, at x, y with the given speed and angle.
  static StandardMissile missile(World world, long x, long y, long speed, long angle) {
    return new StandardMissile(world, new Position(x, y), new Velocity(speed, angle),
        new Word("FOR", new String[] {"FOR"}), 0);
  }

  java.util.Vector events(String name) {
    EntityNode node = world().findEntity(name);
    return (node == null) ? new java.util.Vector() : EntityNode.collectEvents(node);
  }

  // How many of the named targets are not destroyed.
  int standing(String name) {
    java.util.Vector targets = events(name);
    int standing = 0;
    for (int i = 0; i < targets.size(); i++) {
      standing += ((ScreenElement) targets.elementAt(i)).claimed ? 0 : 1;
    }
    return standing;
  }
}
