/*
 * Menu screen that shows the stored high-score table as a loop scrolling upward between a top and
 * a bottom title margin, with one button back to the parent screen. The constructor loads
 * variant-specific images and margins, reads the table from GameStorage and places the block of
 * rows just below the visible band. next scrolls one pixel on every fifth switchCount, and paint
 * draws only rows inside the band, fading those near either edge.
 */
package dorvotix.demos;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class HighscoresScreen extends Menu {
    protected Image highscoresImage;
    protected String[][] scores;
    protected int topY;
    protected int bottomY;
    protected final int rowHeight;
    protected long scrollOffset;
    protected long scrollEnd;
    protected int fadeHeight;
    protected int titleHeight;

    /**
     * Variant 0 uses a 50-pixel title margin and a button a tenth of the screen height above the
     * bottom; variant 1 uses 40 pixels and a blank-image button 5 units above the bottom.
     */
    protected HighscoresScreen(World game, ScreenFlags level, MusicPlayer music, Screen parent) {
        super(game, level, music, parent);

        try {
            switch (game.variant) {
                case 0: {
                    if (background == null) {
                        background = Image.createImage("/mslcmddemos/menuback.png");
                    }
                    background = Image.createImage("/mslcmddemos/menuback.png");
                    highscoresImage = Image.createImage("/mslcmddemos/highscores.png");
                    long buttonGap = game.screenHeight / 10;
                    items = new MovingObject[]
                    {
                        new MenuButton(new Position(game.width / 2,game.screenHeight - buttonGap),
                        "/mslcmddemos/menumainmenu.png",
                        "/mslcmddemos/menumainmenuselected.png", 1),};
                    titleHeight = 50;
                    break;
                }
                case 1: {
                    if (background == null) {
                        background = Image.createImage("/mslcmddemos/menubacksmaller.png");
                    }
                    highscoresImage = Image.createImage("/mslcmddemos/highscores.png");
                    long offsetFromBottom = FixedMath.toFixed(5);
                    items = new MovingObject[]
                    {
                        new MenuButton(new Position(game.width / 2,game.screenHeight - offsetFromBottom),
                        "/mslcmddemos/blank.png",
                        "/mslcmddemos/blank.png", 1),};
                    titleHeight = 40;
                    break;
                }
            }
        } catch (IOException ioe) {
            // Any image load failure becomes a RuntimeException, so the screen cannot be built
            // without its images.
            System.out.println("Unable to load Highscores Image: " + ioe.toString());
            throw new RuntimeException("Unable to load Highscores Image: " + ioe);
        }

        items[0].selected = true;
        selected = 0;
        scores = GameStorage.loadHighScores();
        rowHeight = 15;
        // The band between the margins, minus one row, is split into two fades that meet in the
        // middle, leaving a full-strength strip one row high; with a 320-pixel screen and 50-pixel
        // margins fadeHeight is (320 - 100 - 15) / 2 = 102.
        fadeHeight = ((FixedMath.toInt(game.screenHeight) - (2 * titleHeight)) -
                rowHeight) / 2;

        topY = titleHeight;
        bottomY = FixedMath.toInt(game.screenHeight) - titleHeight;

        // The first row starts at bottomY, just outside the band; scrollEnd marks where the last
        // of maxEntries rows ends.
        scrollOffset = FixedMath.toFixed(bottomY);
        scrollEnd = scrollOffset + FixedMath.toFixed(GameStorage.maxEntries * rowHeight);
    }

    /**
     * Moves the block up one pixel per call; once its end passes above topY it restarts at
     * bottomY, so the table loops.
     */
    protected void scrollRows() {
        scrollOffset -= FixedMath.toFixed(1);
        scrollEnd = scrollOffset + FixedMath.toFixed(GameStorage.maxEntries * rowHeight);

        if (scrollEnd < FixedMath.toFixed(topY)) {
            scrollOffset = FixedMath.toFixed(bottomY);
            scrollEnd = scrollOffset + FixedMath.toFixed(GameStorage.maxEntries * rowHeight);
        }
    }

    /**
     * Op 0 returns to the parent screen; other ops are ignored.
     */
    protected void activate(int op) {
        switch (op) {
            case 0: {
                current = parent;
                break;
            }
        }
    }

    protected void paint(Graphics g) {
        super.paint(g);

        switch (game.variant) {
            case 0: {
                g.drawImage(highscoresImage, FixedMath.toInt(game.width / 2), 30, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 1: {
                g.drawImage(highscoresImage, FixedMath.toInt(game.width / 2), 25, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
        }

        RgbColor fadedColor = new RgbColor(0xff, 0xff, 0xff);
        RgbColor normColor = new RgbColor(0x00, 0x00, 0x00);

        long totalScore = 0;
        int numScores = 0;
        long blendFactor;
        for (int i = 0; i < scores.length; i++) {
            // Rows sit rowHeight apart from scrollOffset; rows on or beyond either margin are
            // skipped.
            int y = FixedMath.toInt(scrollOffset) + (i * rowHeight);
            if ((y <= topY) || (y >= bottomY)) {
                continue;
            }
            // blendFactor ramps linearly from 0 at an edge to 1 at fadeHeight inside it; with the
            // numbers above, a row at y = 101 gets (101 - 50) / 102, about 0.5.
            if (y < (topY + fadeHeight)) {
                blendFactor = FixedMath.divide(y - topY, fadeHeight);
            } else if (y > (bottomY - fadeHeight)) {
                blendFactor = FixedMath.divide(bottomY - y, fadeHeight);
            } else {
                blendFactor = FixedMath.toFixed(1);
            }

            fadedColor.blendInto(g, normColor, blendFactor);
            // The first column ends at the horizontal centre; the second starts there after two
            // spaces.
            g.drawString(scores[i][0],
                         FixedMath.toInt(game.width / 2),
                         y,
                         Graphics.BASELINE | Graphics.RIGHT);
            g.drawString("  " + scores[i][1], FixedMath.toInt(game.width / 2), y,
                         Graphics.BASELINE |
                         Graphics.LEFT);
        }
    }

    protected Screen next() {
        if (switchCount % 5 == 0) {
            scrollRows();
        }
        return super.next();
    }
}
