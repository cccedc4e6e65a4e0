/*
 * Runs the main round: each next call clears entities, ends the game once every city is done, adds
 * background stars, and steps a tick counter through a lead-in, an attack phase driven by
 * Dispatcher, and a closing phase that waits for projectiles and explosions to clear before the
 * day-score screen. Players aim by typing keypad digits: handleDigit narrows the words whose code
 * starts with the buffer, updateDisplay shows the guessed letters, and submitEntry fires a
 * launcher at each label whose full code matches. currentScreen lets an input handler swap in
 * another screen, which the following next call returns once.
 */
package dorvotix.demos;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main gameplay screen.
 * Shows missiles that must be defended against from above.
 */
final class LauncherScreen extends Screen {
    /**
     * Normally this screen; keyPressed replaces it with a pause menu, and next returns that value
     * once before resetting it.
     */
    protected Screen currentScreen;
    protected Dispatcher dispatcher;
    /**
     * Cap on stored digits; longer input keeps only the most recent 15.
     */
    protected int maxDigits = 15;
    private Random random = new Random();
    private StringBuffer displayText;
    private StringBuffer digitBuffer;
    /**
     * Count of stored digits, held at maxDigits once the buffer is full.
     */
    private int digitCount = 0;
    private EntityNode launcherList;
    /**
     * Labels whose word code still starts with digitBuffer; emptied on every submit.
     */
    private Vector matches = new Vector(2);
    /**
     * First letter of each keypad group for keys '2'..'9', indexed by key - '2', shown when no
     * word matches.
     */
    private char[] letters = {'a', 'd', 'g', 'j', 'm', 'p', 't', 'w'};
    private RgbColor textColor;
    /**
     * Tick after which no new attacks are dispatched and the closing phase begins.
     */
    private int maxTicks = 1500;
    /**
     * Launcher tried first on the next shot; submitEntry advances it round-robin.
     */
    private int launcherIndex = 0;
    private int tick;

    protected LauncherScreen(World game, ScreenFlags level,
            MusicPlayer music) {
        super(game, level, music);
        currentScreen = this;
        dispatcher = new Dispatcher(music, game);
        displayText = new StringBuffer(maxDigits);
        digitBuffer = new StringBuffer(maxDigits);
        launcherList = game.findEntity("Launcher");
        textColor = new RgbColor(0, 0, 0xff);
        tick = 0;
    }

    protected void paint(Graphics g) {
        game.paint(g);

        Font oldFont = g.getFont();

        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(f);

        g.setColor(0, 0, 0);
        // The entry is drawn first in black one pixel right and down, then in textColor, which
        // gives it a drop shadow.
        g.drawString(displayText.toString(), 8, FixedMath.toInt(game.groundY) + 29,
                Graphics.BOTTOM | Graphics.LEFT);
        textColor.apply(g);
        g.drawString(displayText.toString(), 7, FixedMath.toInt(game.groundY) + 28,
                Graphics.BOTTOM | Graphics.LEFT);
        // Entity counts appear only in variant 0; the score is drawn in every variant.
        if (game.variant == 0) {
            g.setColor(0xff, 0xff, 0xff);
            g.drawString("" + game.getCount("StandardMissile"), 8, FixedMath.toInt(game.groundY) + 13,
                    Graphics.BASELINE | Graphics.LEFT);
            g.setColor(0xff, 0xff, 0xff);
            g.drawString("" + game.getCount("SplitterMissile"), 32, FixedMath.toInt(
                    game.groundY) + 13, Graphics.BASELINE | Graphics.LEFT);
            g.setColor(0xff, 0xff, 0xff);
            g.drawString("" + game.getCount("Bomber"), 56, FixedMath.toInt(game.groundY) + 13,
                    Graphics.BASELINE | Graphics.LEFT);
        }
        g.setColor(0xff, 0xff, 0xff);
        // The score is left-aligned 74 pixels in from the right edge.
        g.drawString("" + view.score, FixedMath.toInt(game.width) -
                74, FixedMath.toInt(game.groundY) + 13, Graphics.BASELINE | Graphics.LEFT);

        g.setFont(oldFont);
    }

    protected Screen next() {
        game.clearEntities();
        // Starts true and is ANDed with each city's done flag, so any city not yet done keeps the
        // game going; slots with no node or event are skipped, so an empty city list counts as
        // destroyed.
        boolean wereCitiesDestroyed = true;
        EntityNode cityList = game.findEntity("City");

        // Check if the game is over because all cities were destroyed
        for (int i = 0; i < cityList.children.size(); i++) {
            if ((cityList.children.elementAt(i) != null) && (((EntityNode) cityList.children.
                    elementAt(i)).event != null)) {
                wereCitiesDestroyed &= ((CityLayer) ((EntityNode) cityList.children.
                        elementAt(i)).event).done;
            }
        }
        if (wereCitiesDestroyed) {
            view.release();
            return new GameOverScreen(game, level, view);
        }

        // Spawn a new star event to change the background
        if (tick % 5 == 0) {
            // Checked on every fifth tick; nextInt() % 1000 lies in -999..999, so the test passes
            // for 1499 of its 1999 possible values. grey falls in 150..249 and the star size in
            // 0..2.
            if ((random.nextInt() % 1000) < 500) {
                int grey = (int) FixedMath.abs(random.nextInt() % 100) + 150;
                game.addEvent(new StarEntity(game, new Position(FixedMath.abs(random.nextLong() % game.width),
                        FixedMath.abs(random.nextLong() % game.groundY)), (int) FixedMath.abs(random.nextInt() % 3), 30,
                        new RgbColor(grey, grey, grey)));
            }
        }
        // Ticks 0..69 are a lead-in with no dispatching; ticks 70..maxTicks dispatch attacks.
        if ((tick <= maxTicks) && (tick >= 70)) { // Main playing state
            dispatcher.processNext();
        } else if (tick > maxTicks) { // Ending sequence

            // In the closing phase a missing list is treated the same as an empty one.
            EntityNode projectileList = game.findEntity("Projectile");
            Vector projectiles = new Vector();
            if (projectileList != null) {
                projectiles = EntityNode.collectEvents(projectileList);
            }

            EntityNode explosionList = game.findEntity("Explosion");
            Vector explosions = new Vector();
            if (explosionList != null) {
                explosions = EntityNode.collectEvents(explosionList);
            }

            // Only when both projectiles and explosions are missing or empty does the round end
            // with DayScoreState.
            if ((projectileList == null) || (projectiles.size() == 0)) {
                if ((explosionList == null) || (explosions.size() == 0)) {
                    view.release();
                    return new DayScoreState(game, level, view);
                }
            }
        }
        tick++;
        // Returns a pending screen swap once, then goes back to returning this.
        Screen result = currentScreen;
        currentScreen = this;
        return result;
    }

    public void pointerPressed(int x, int y, Canvas c) {
        // Taps above groundY and inside the width aim every launcher at the point, but only while
        // level.firstRun is true; taps right of x = 174 and below groundY + 15 submit the typed
        // entry.
        if ((x < FixedMath.toInt(game.width)) && (y < FixedMath.toInt(game.groundY))) // Inside the game area
        {
            if (level.firstRun == true) {
                // Launch missiles from all launchers towards the tapped point
                EntityNode launchers = game.findEntity("Launcher");
                for (int i = 0; i < launchers.children.size(); i++) {
                    if ((launchers.children.elementAt(i) != null) && (((EntityNode) launchers.children.
                            elementAt(i)).event != null)) {
                        ((Launcher) ((EntityNode) launchers.children.elementAt(i)).event).launchAt(
                                FixedMath.toFixed(x),
                                FixedMath.toFixed(y));
                    }
                }
            }
            return;
        } else if ((x > 174) && (y > (FixedMath.toInt(game.groundY) + 15))) // Submit the typed entry
        {
            submitEntry();
        }
    }

    public void keyPressed(int keyCode, Canvas c) {
        if (keyCode == -7) // Soft key. Activate pause menu.
        {
            view.release();
            // The pause menu is not shown here; it is held in currentScreen and returned by the
            // next call to next.
            currentScreen = new PauseMenu(game, level, view, this);
        } else {
            handleDigit(keyCode);
        }
    }

    protected void handleDigit(int keyCode) {
        // The single match loses its countdown now; updateDisplay sets it again if that label is
        // still the only match.
        if (matches.size() == 1) {
            ((ProjectileLabel) matches.elementAt(0)).countdown = false;
        }

        // Submit keys are '0', -5, and fireKey when it lies outside '2'..'9'. Keys that
        // neither submit nor are '2'..'9' do nothing.
        if (((keyCode == level.fireKey) && ((keyCode < '2') || (keyCode > '9'))) || (keyCode == '0') || // Submit
                (keyCode == -5)) {
            submitEntry();
            return;

        } else if ((keyCode >= '2') && (keyCode <= '9')) {
            // Merge the new digit into the digit buffer
            if (digitCount < maxDigits) {
                // keyCode - '0' is an int, so append adds its decimal digit: key '5' appends "5".
                digitBuffer.append(keyCode - '0');
                digitCount++;
            } else {
                // When full, drops the oldest digit and appends the new one, keeping the last 15
                // digits.
                StringBuffer oldCode = new StringBuffer(digitBuffer.toString());
                digitBuffer.delete(0, digitBuffer.length());
                digitBuffer.insert(0, oldCode.toString().substring(1));
                digitBuffer.append(keyCode - '0');
            }

            // Search for flashing words with matching prefixes
            if (matches.size() == 0) {
                // With no current matches this scans every world key whose value is present; it
                // also runs again after a digit has filtered every match away.
                for (int i = 0; i < game.entityKeys.size(); i++) {
                    if (((Word) game.entityKeys.elementAt(i)).hasCodePrefix(digitBuffer.toString()) &&
                            game.entityValues.elementAt(i) != null) {
                        matches.addElement(game.entityValues.elementAt(i));
                    }
                }
            } else // Refine list of flashing words to match the new search pattern
            {
                // Copies matches, then keeps only those whose caption still has the longer prefix.
                Vector matchesCopy = new Vector();
                for (int i = 0; i < matches.size(); i++) {
                    matchesCopy.addElement(matches.elementAt(i));
                }

                matches.removeAllElements();
                for (int i = 0; i < matchesCopy.size(); i++) {
                    if (((ProjectileLabel) matchesCopy.elementAt(i)).caption.hasCodePrefix(
                            digitBuffer.toString())) {
                        matches.addElement(matchesCopy.elementAt(i));
                    }
                }
            }

            // Resets the text to blue; updateDisplay turns it red when nothing matches.
            textColor.red = 0;
            textColor.blue = 0xff;
            textColor.green = 0;
            updateDisplay(keyCode);
        }
    }

    /**
     * Fires at every non-flashing label whose caption code equals digitBuffer exactly, each
     * matching label getting its own launcher attempt. Buffers, matches and colour are reset
     * afterwards in every case, including input of fewer than two digits, which fires nothing.
     */
    private void submitEntry() {
        boolean launched = false;
        if (digitBuffer.length() < 2) {
            launched = false;
        } else {
            int i;
            for (i = 0; i < game.entityKeys.size(); i++) {
                if (game.entityValues.elementAt(i) == null) {
                    continue;
                }
                ProjectileLabel label = (ProjectileLabel) game.entityValues.elementAt(i);
                if (label.caption.hasCode(digitBuffer.toString()) == false) {
                    continue;
                }
                if (label.flashing == true) {
                    continue;
                }
                // Round-robin: with 3 launchers and launcherIndex 1, tries 1, 2, 0 and stops at
                // the first that intercepts; if launcher 1 takes the shot, the next one starts at
                // 2.
                int thisLauncher = launcherIndex;
                boolean intercepted = false;
                // Try the launchers in turn until one of them takes the shot
                do {
                    if ((launcherList.children.elementAt(launcherIndex) != null) &&
                            (((EntityNode) launcherList.children.elementAt(launcherIndex)).event !=
                                    null)) {
                        intercepted = ((Launcher) ((EntityNode) launcherList.children.elementAt(
                                launcherIndex)).event).tryIntercept(label);
                    }
                    launcherIndex++;
                    launcherIndex %= launcherList.children.size();
                } while ((launcherIndex != thisLauncher) && (intercepted == false));

                if (intercepted == true) {
                    launched = true;
                }
            }
        }
        displayText.delete(0, displayText.length());
        digitBuffer.delete(0, digitBuffer.length());
        matches.removeAllElements();
        digitCount = 0;

        textColor.red = 0;
        textColor.blue = 0xff;
        textColor.green = 0;
    }

// Shows the letters typed so far

    private void updateDisplay(int keyCode) {
        // With one match the label's countdown is set and the display becomes the first N letters
        // of the matched word in upper case, N being the digit count; the swap happens only if
        // that word is at least as long as the current text.
        if (matches.size() == 1) {
            ((ProjectileLabel) matches.elementAt(0)).countdown = true;
            String matchCode = ((ProjectileLabel) matches.elementAt(0)).caption.wordForCodePrefix(
                    digitBuffer.toString());
            if (matchCode.length() >= displayText.length()) {
                displayText.delete(0, displayText.length());
                displayText.insert(0, matchCode.substring(0, digitBuffer.length()).toUpperCase());
            }
        } else if (matches.size() > 1) {
            // Several matches add one '?' per digit.
            displayText.append('?');
        } else if (matches.size() == 0) {
            // No match shows the keypad group's first letter, so key '5' gives 'J', and turns the
            // text red.
            displayText.append(("" + letters[keyCode - '2']).toUpperCase());
            textColor.red = 0xff;
            textColor.blue = 0;
            textColor.green = 0;
        }
    }
}
