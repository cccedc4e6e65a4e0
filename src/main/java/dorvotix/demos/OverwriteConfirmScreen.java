/*
 * Shows a two-button confirmation menu with No on the left and Yes on the right. For game variants
 * 0 and 1, the constructor loads the header images, builds both buttons along the lower part of
 * the screen, and starts with No selected. The left and right keys move the single selected flag
 * between the buttons, wrapping at either end. Choosing No returns to the parent screen. Choosing
 * Yes stops the view and moves on to a new LevelSetupScreen.
 */
package dorvotix.demos;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu to have the user confirm that he wants to overwrite a saved game.
 */
class OverwriteConfirmScreen extends Menu {

    protected Image missileImage;
    
    protected Image launchImage;
    
    /**
     * Create the menu.
     * @param game the game object to configure.
     * @param flags common data for all screens.
     * @param musicPlayer the player for the menu music.
     * @param previous the Screen that is the parent of this menu.
     */
    protected OverwriteConfirmScreen(World game, ScreenFlags flags, 
            MusicPlayer musicPlayer, Screen previous) {
        super(game, flags, musicPlayer, previous);
              
        try {
            switch (game.variant) {
                case 0 :
                case 1 :
                    // A background that is already set is kept; the smaller menu background is
                    // loaded only when none exists yet.
                    if (background == null) { 
                        background = Image.createImage(
                            "/mslcmddemos/menubacksmaller.png");
                    }
                    missileImage = Image.createImage(
                    "/mslcmddemos/missilecommandsmaller.png");
                    launchImage = Image.createImage(
                    "/mslcmddemos/launchcodeimminentsmaller.png");
          
                    // Both values are fixed-point. The border is a tenth of the screen height but
                    // at least 20. For a height of 240, the border is 24 and the buttons sit at
                    // 240 - 96 - 5 = 139.
                    long buttonMargin = FixedMath.toFixed(5);
                    long southMenuBorder = game.screenHeight / 10;
                    if (southMenuBorder < FixedMath.toFixed(20)) {
                        southMenuBorder = FixedMath.toFixed(20);
                    }
        
                    // The order matters: activate treats index 0 as No and index 1 as Yes.
                    items = new MovingObject[] {
                        new MenuButton(new Position(
                                game.screenWidth / 4,
                                game.screenHeight - (4 * southMenuBorder)
                                    - buttonMargin),
                                "/mslcmddemos/menuno.png",
                                "/mslcmddemos/menunoselected.png",
                                1),
                        new MenuButton(new Position(
                                game.screenWidth * 3/4,
                                game.screenHeight - (4 * southMenuBorder)
                                    - buttonMargin),
                                "/mslcmddemos/menuyes.png",
                                "/mslcmddemos/menuyesselected.png",
                                1)
                    };
                    break;
            }
        } catch (IOException e) {
            System.out.println("Unable to load Play From Confirm Image: "
            + e.toString());

            // A missing image is rethrown unchecked, so the constructor never returns a menu
            // without its images.
            throw new RuntimeException("Unable to load Play From Confirm "
                + "Image: " + e);
        }
        
        // Starts on No, so an accidental confirm does not overwrite the save.
        items[0].selected = true;
        
        selected =  0;
    }
    
    protected void activate(int selectedItem) {
        switch (selectedItem) {
            case 0 : // No
                current = parent;
                break;
            case 1 : // Yes
                // The running view is stopped before the new setup screen takes over.
                view.stop();
                current = new LevelSetupScreen(game, level, view, true,
                    false);
                break;
        }
    }

    protected void paint(Graphics gfx) {
        super.paint(gfx);
        
        switch (game.variant) {
        case 0 :
        case 1 :
            // The header images are stacked at y 5 and 25, above the prompt whose bottom edge sits
            // at y 90.
            gfx.drawImage(missileImage,
                FixedMath.toInt(game.width) / 2, 5,
                Graphics.TOP | Graphics.HCENTER);
            gfx.drawImage(launchImage,
                FixedMath.toInt(game.width) / 2, 25,
                Graphics.TOP | Graphics.HCENTER);
        
            break;
        }
        
        gfx.setColor(255, 255, 255);
        gfx.drawString("Overwrite Save Game?",
                FixedMath.toInt(game.width) /2 , 90,
                Graphics.BOTTOM | Graphics.HCENTER);
    }
    
    protected Screen next() {
        return super.next();
    }

    public void keyPressed(int keyCode, Canvas canvas) {
        if (canvas.getGameAction(keyCode) == Canvas.LEFT) {
            // The old button is cleared before the index moves, so exactly one button stays
            // selected. Moving left from 0 wraps to the last button.
            items[selected].selected = false;
            selected--;
            if (selected < 0) {
                selected = items.length - 1;
            }
            items[selected].selected = true;
        } else if (canvas.getGameAction(keyCode) == Canvas.RIGHT) {
            items[selected].selected = false;
            selected++;
            // The modulo wraps moving right from the last button back to 0.
            selected = selected % items.length;
            items[selected].selected = true;
        }
                
        // Every key is still passed to the base menu after any change of selection.
        super.keyPressed(keyCode, canvas);
    }
}
