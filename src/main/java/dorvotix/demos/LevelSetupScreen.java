package dorvotix.demos;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Prepares the world for a new game or the next level, then hands over to LauncherScreen.
 */
public class LevelSetupScreen extends Screen {
    //whether the score is kept when a new game starts
    private boolean reset;
    //whether a new game is starting or a new level
    private boolean newGame;

    /**
     * Static, so the bar images load once and are shared by every instance; only startBar is
     * checked before loading.
     */
    private static Image startBar;
    private static Image nextBar;
    private static Image endBar;

    /**
     * s selects a new game. When r is false, the score is zeroed and the mode set to day 1 as that
     * game starts.
     */
    protected LevelSetupScreen(World g, ScreenFlags l, MusicPlayer v, boolean s, boolean r) {
        super(g, l, v);
        newGame = s;
        reset = r;

        try {
            if (startBar == null) {
                startBar = Image.createImage("/mslcmddemos/launchbarblankleft.png");
                nextBar = Image.createImage("/mslcmddemos/launchbarblankmiddle.png");
                endBar = Image.createImage("/mslcmddemos/launchbarblankright.png");

            }
        } catch (Exception e) {
            System.out.println("Unable to load Level Setup Image: " + e.toString());
            throw new RuntimeException("Unable to load Level Setup Image: " + e);
        }
    }

    //set up the next screen to be a launcher screen after initialisation operations
    //determine if we're loading for a new game or a new level and alter init values accordingly
    protected Screen next() {
        //if it's a new game, we need to reset the world and create the launchers and cities
        if (newGame) {
            game.reset();
            game.takeCount("StandardMissile");
            game.takeCount("SplitterMissile");
            game.takeCount("Bomber");

            if (!reset) {
                view.score = 0;
                view.mode = 1;
            }

            //create the missiles that the launchers will contain
            long d = FixedMath.toFixed(6);
            // Positions are fractions of game.width: for a width of 240, launchers stand at 24 and
            // 216 and cities at 72 through 168.
            AntiMissile mis1 = new AntiMissile(game, new Position(FixedMath.divide(game.width,
                        FixedMath.toFixed(10)), game.groundY), new Velocity(d, 180));
            Launcher l1 = new Launcher(game,
                    new Position(FixedMath.divide(game.width, FixedMath.toFixed(10)), game.groundY),
                    new AntiMissile[] { mis1 }, "/mslcmddemos/launcherleft.png");
            //create the missiles that the launchers will contain
            AntiMissile mis2 = new AntiMissile(game, new Position(FixedMath.multiply(game.width,
                        FixedMath.divide(FixedMath.toFixed(9), FixedMath.toFixed(10))),
                    game.groundY), new Velocity(d, 180));
            //create the right launcher
            Launcher l2 = new Launcher(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(9), FixedMath.toFixed(10))),
                        game.groundY), new AntiMissile[] { mis2 }, "/mslcmddemos/launcherright.png");
            //locate the base of the right launcher
            l2.base = new Position(l2.position.posX + FixedMath.toFixed(9),
                    l2.position.posY - FixedMath.toFixed(3));

            //add the missle batteries
            game.addEvent(l1);
            game.addEvent(l2);

            //also create the cities to protect
            CityLayer city = new CityLayer(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(3), FixedMath.toFixed(10))),
                        game.groundY), "/mslcmddemos/city.png",
                    "/mslcmddemos/cityd.png");
            CityLayer city2 = new CityLayer(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(4), FixedMath.toFixed(10))),
                        game.groundY), "/mslcmddemos/city2.png",
                    "/mslcmddemos/city2d.png");
            CityLayer city3 = new CityLayer(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(5), FixedMath.toFixed(10))),
                        game.groundY), "/mslcmddemos/city3.png", "/mslcmddemos/city3d.png");
            CityLayer city4 = new CityLayer(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(6), FixedMath.toFixed(10))),
                        game.groundY), "/mslcmddemos/city4tall.png", "/mslcmddemos/city4talld.png");
            CityLayer city5 = new CityLayer(game,
                    new Position(FixedMath.multiply(game.width,
                            FixedMath.divide(FixedMath.toFixed(7), FixedMath.toFixed(10))),
                        game.groundY), "/mslcmddemos/city5.png",
                    "/mslcmddemos/city5d.png");
            //add the cities
            game.addEvent(city);
            game.addEvent(city2);
            game.addEvent(city3);
            game.addEvent(city4);
            // Plays are counted just below, and only for a new game, never on a level change.
            game.addEvent(city5);

            //register the fact that a new game started
            GameStorage.incrementPlays();
        }
        //otherwise just reset the bases, paying special attention to the launch bases which
        //have individual properties due to their roles
        else {
            //remove all projectiles
            game.removeEntity("Projectile");
            //remove all explosions
            game.removeEntity("Explosion");

            // A level change keeps the world: projectiles and explosions are removed and launchers
            // reset, while cities are not reset here.
            Vector launcherBases = new Vector();
            EntityNode launcherNode = game.findEntity("Launcher");

            //reset all the launchers
            if (launcherNode != null) {
                // Guarded, as launcherNode may be null; collectEvents runs only on a found node.
                launcherBases = EntityNode.collectEvents(launcherNode);

                for (int i = 0; i < launcherBases.size(); i ++) {
                    ((Launcher)launcherBases.elementAt(i)).reset();
                }
            }

            //save the max level the person attained
            GameStorage.setMaxLevel(view.mode);
        }
        int background;

        //look at the game mode and determine what background to use
        if (view.mode == 0) {
            // Mode 0 uses worldback13.png, modes below 3 use worldback0.png, and the rest use
            // worldback1.png.
            background = 13;
        } else if (view.mode < 3) {
            background = 0;
        } else {
            background = 1;
        }

        // The key and value vectors are replaced with empty ones on every level setup.
        game.entityKeys = new Vector();
        game.entityValues = new Vector();

        try {
            // World.background is static, so this image replaces the backdrop for every World.
            World.background = Image.createImage(
                    "/mslcmddemos/worldback" + background + ".png");
        } catch (Exception e) {
            System.out.println("Unable to load New World Image: " + e.toString());
            throw new RuntimeException("Unable to load World Image: " + e);
        }

        //save the game and pass the current level to the audio player
        GameStorage.saveGame(view);
        // The game is saved only after the world and background are set up.
        view.attackPlanner.setLevel(view.mode);
        //display the current day
        game.addEvent(new ScreenMessage(game,
                new Position((game.width / 2), (game.groundY / 2)),
                "Day " + view.mode, 80, new RgbColor(255, 0, 0)));
        String[] features = new String[] {
                "100s Of Levels", "Detailed Backgrounds", "Huge Word Database", "Save Game Facility",
                "Highscores Table"
            };

        // Features cycle every 5 days: day 1 shows the first, and day 6 shows the first again.
        int feature = (view.mode - 1) % 5;

        // Java's % keeps the dividend's sign, so mode 0 gives -1 here and is clamped to 0.
        feature = (feature < 0) ? 0 : feature;
        // Stacked 20 and 40 units below the Day message.
        game.addEvent(new ScreenMessage(game,
                new Position((game.width / 2),
                    ((game.groundY / 2) + FixedMath.toFixed(20))), "Full Version Feature", 80,
                new RgbColor(255, 100, 100)));
        game.addEvent(new ScreenMessage(game,
                new Position((game.width / 2),
                    ((game.groundY / 2) + FixedMath.toFixed(40))), features[feature], 80,
                new RgbColor(255, 200, 200)));
        //then now that everything has been setup, we go on to the launcher screen
        //and start the game proper
        return new LauncherScreen(game, level, view);
    }

    //display the world and the launch bar
    protected void paint(Graphics g) {
        //paint the world
        game.paint(g);
        //paint the standard words on the screen
        Font original = g.getFont();
        g.setFont(Font.getFont(
                Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        //draw the progress bar
        g.drawImage(startBar, 0, (FixedMath.toInt(game.groundY) + 1), Graphics.TOP | Graphics.LEFT);

        // Middle pieces are drawn every 50 pixels from x 80 while short of width - 78; a width of
        // 240 gives pieces at 80 and 130.
        for (int i = 80; i < FixedMath.toInt(game.width) - 78; i += 50) {
            g.drawImage(nextBar, i, (FixedMath.toInt(game.groundY) + 1), Graphics.TOP | Graphics.LEFT);
        }

        //draw the end_cap
        g.drawImage(endBar, FixedMath.toInt(game.width),
                (FixedMath.toInt(game.groundY) + 1), Graphics.TOP | Graphics.RIGHT);

        // The original font is restored so later painting is unaffected.
        g.setFont(original);
    }
}
