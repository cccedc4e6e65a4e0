/*
 * Holds an RGB colour and can set it on a Graphics, blend it toward another colour by a FixedMath
 * weight, or pack it into an int with an alpha byte.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

/* PUBLIC */
public final class RgbColor {
	//Variables
	public int red;
	public int green;
	public int blue;

	//Methods
	public void apply(Graphics g) {
		g.setColor(red, green, blue);
	}
	/**
	 * shade weighs this colour and 1 - shade weighs end, per channel. shade 1 gives this colour
	 * and 0 gives end; at a quarter, a red of 200 against 0 gives 50.
	 */
	public void blendInto(Graphics g, RgbColor end, long shade) {
		g.setColor(
			FixedMath.toInt(FixedMath.add(
				FixedMath.multiply(FixedMath.toFixed(this.red), shade),
				FixedMath.multiply(FixedMath.toFixed(end.red), FixedMath.subtract(FixedMath.toFixed(1), shade)))),
			FixedMath.toInt(FixedMath.add(
				FixedMath.multiply(FixedMath.toFixed(this.green), shade),
				FixedMath.multiply(FixedMath.toFixed(end.green), FixedMath.subtract(FixedMath.toFixed(1), shade)))),
			FixedMath.toInt(FixedMath.add(
				FixedMath.multiply(FixedMath.toFixed(this.blue), shade),
				FixedMath.multiply(FixedMath.toFixed(end.blue), FixedMath.subtract(FixedMath.toFixed(1), shade))))
		);
	} //blendInto
	/**
	 * Same blend as blendInto, packed as blue + 256·green + 65536·red, that is 0xRRGGBB.
	 */
	public int blendRgb(Graphics g, RgbColor end, long shade) {
		return FixedMath.toInt(FixedMath.add(FixedMath.multiply(FixedMath.toFixed(this.blue), shade), 
				FixedMath.multiply(FixedMath.toFixed(end.blue), FixedMath.subtract(FixedMath.toFixed(1), shade))))
				+ 0x100 * (	FixedMath.toInt(FixedMath.add(FixedMath.multiply(FixedMath.toFixed(this.green), shade), 
				FixedMath.multiply(FixedMath.toFixed(end.green), FixedMath.subtract(FixedMath.toFixed(1), shade)))) + 0x100 * 
				FixedMath.toInt(FixedMath.add(FixedMath.multiply(FixedMath.toFixed(this.red), shade), 
				FixedMath.multiply(FixedMath.toFixed(end.red), FixedMath.subtract(FixedMath.toFixed(1), shade))))); 
	} //blendRgb
	/**
	 * shade times 255 becomes the alpha in the top byte, above red, green and blue.
	 */
	public int scaledRgb(long shade) {
		int alpha = FixedMath.toInt(shade * 0xFF);
		return this.blue + 0x100 * ( this.green + 0x100 * (this.red + 0x100 * alpha));
	}
	/**
	 * The alpha is added into the top byte, on top of any bits rgb already has there.
	 */
	public static int packRgbScaled(int rgb, long scale) {
		int alpha = FixedMath.toInt(scale * 0xFF);
		return rgb + 0x1000000 * alpha;
	}

	//Constructors
	public RgbColor(int inRed, int inGreen, int inBlue) {
		// The remainder keeps non-negative inputs within 0 to 255, so 300 becomes 44.
		red = inRed%256;
		green = inGreen%256;
		blue = inBlue%256;
	}
} //end RgbColor
