package dorvotix.demos;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * This draws a small colored box with a caption next to a projectile.
 */
abstract class ProjectileLabel extends Destructible {
    
    /** Velocity of the labeled projectile; it picks the label's side. */
    protected Velocity velocity;
 
    /** The caption.  Nothing is drawn when its word is null. */
    protected Word caption;

    /**
     * Whether to draw the label in gray.
     */
    protected boolean flashing;

    /**
     * Pure color of the label.
     */
    protected RgbColor highlight; 

    /**
     * Warm color blended in while pulsing.
     */
    protected RgbColor warmColor;
        
    protected RgbColor grayColor;

    /** Pulses the label between its color and the warm color. */
    protected boolean countdown;
        
    /**
     * Pulse timer, advanced on every paint.
     */
    protected long elapsed;
        
    /** Current position of the pulse. */
    protected long displayTime;

    /** 
     * Create a new label.
     * @param game the World that is its owner.
     * @param location the point on the playfield to place its center at.
     * @param radius its collision radius.
     * @param velocity the Velocity it travels at.
     * @param caption the caption to draw.
     * @param color the label's color.
     */
    protected ProjectileLabel(World game, Position location, long radius,
                            Velocity velocity, Word caption,RgbColor color) {
        super(game, location, radius);
        this.velocity = velocity;
        this.caption = caption;
        highlight = color;
        warmColor = new RgbColor(248, 223, 130);
        grayColor = new RgbColor(130, 130, 130);
        countdown = false;
        elapsed = 0;
        // Appends the tag at the end of the inherited typeNames list.
        typeNames.insertElementAt("Projectile", typeNames.size());
    }
            
    public void paint(Graphics gfx) {
        if (caption.word != null) {
            // A dy between zero and 90 in fixed point puts the label to the right of the
            // projectile. Any other dy puts it to the left.
            boolean onRight = velocity.dy > 0
                && velocity.dy < FixedMath.toFixed(90);

            Font font = gfx.getFont();
            int width = font.stringWidth(caption.word) + 4;
            int height = font.getHeight() - 3;
            // Right side: posX + 4. Left side: posX - 4 - width, so the label ends 4 pixels short
            // of the projectile.
            int x = FixedMath.toInt(position.posX) + (onRight ? 1 : -1) * 4 
                + (onRight ? 0 : -1) * width;
            
            /*
            * Display either to the right of or left of the projectile;
            * switch sides if the label would leave the screen.
            */
            if ((x < 0) || ((x + width) > FixedMath.toInt(game.width))) {
                // Sides are switched once. The flipped position is not checked again.
                onRight = !onRight;
                x = FixedMath.toInt(position.posX) + (onRight ? 1 : -1) * 4 
                    + (onRight ? 0 : -1) * width;
            }

            int y = FixedMath.toInt(position.posY) - height + 2;

            /* Display the messages */
            gfx.setColor(255, 255, 255);
            gfx.fillRoundRect(x - 1, y - 1, width + 2, height + 2,
                        5, 5);

            if (flashing) {
                grayColor.apply(gfx);
            } else if (countdown) {
                // elapsed rises by 1000 each paint. displayTime follows it up to toFixed(10),
                // falls back toward zero until toFixed(20), then wraps, making a triangle pulse.
                elapsed += FixedMath.toFixed(1);
                displayTime = elapsed;
                
                if (elapsed > FixedMath.toFixed(10)
                    && elapsed <= FixedMath.toFixed(20)) {
                    displayTime = FixedMath.subtract(FixedMath.toFixed(20),
                                                        elapsed);
                } else if (elapsed > FixedMath.toFixed(20)) {
                    // The wrap happens only once elapsed passes toFixed(20), so the pulse restarts
                    // near zero.
                    elapsed = elapsed % FixedMath.toFixed(20);
                    displayTime = elapsed;
                }
          
                warmColor.blendInto(gfx, highlight,
                        FixedMath.divide(displayTime, FixedMath.toFixed(10)));
            } else {
                // Without a pulse, the label is drawn in its own colour, a blend factor of 1.
                highlight.blendInto(gfx, new RgbColor(0, 0, 0),
                    FixedMath.toFixed(1));
            }
            
            gfx.fillRoundRect(x, y, width, height, 5, 5);

            gfx.setColor(255, 255, 255);
        
            /* Anchor the caption at its bottom left. */
            gfx.drawString(caption.word, x + 2, y + height - 2,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
    }
            
    /**
     * Reports this label to the game and removes it; always done.
     */
    protected boolean isDone() {
        // Every call counts and removes the label, so the caller must call this only once per
        // label.
        game.countEvent(this);
        game.removeEvent(this);
        return true;
    }
}
