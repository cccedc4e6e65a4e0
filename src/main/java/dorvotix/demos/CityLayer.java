/*
 * Animates a ground-level city image that, once claimed, gives off shrinking sparks for a fixed
 * number of ticks and swaps to a second image halfway through. update spawns Explosion entities
 * into the shared World through game.addEvent, and paint picks the image by the halfway flag.
 * reset clears the tick state so the sequence can run again.
 */
package dorvotix.demos;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class CityLayer extends ScreenElement {
	//Variabless
	protected Image image;
	protected Image litImage;
	/**
	 * Length of the spark sequence, so halfway falls at tick 50 and done at tick 100.
	 */
	protected int totalTicks = 100;
	protected int tick = 0;
	protected long span;
	protected long scale;
	protected boolean done = false;
	protected boolean halfway = false;
	
	//Methods
	protected CityLayer(World inWorld, Position inPosition, String imageURL, String litImageURL) {
		super(inWorld, inPosition, 1000L);
		try {
			image = Image.createImage(imageURL);
			litImage = Image.createImage(litImageURL);
		}
		catch (Exception e) {
			System.out.println("Unable to load City Image: " + e.toString());
			throw new RuntimeException("Unable to load City Image: " + e);
		}
		// Appends "City" as the last type name. EntityNode.addPath uses that entry as the category
		// this layer is filed under when added to the World tree.
		typeNames.insertElementAt("City", typeNames.size());
	} //new
	protected void reset() {
		tick = 0;
		done = false;
		halfway = false;
		// Clearing claimed keeps update idle until the layer is claimed again.
		claimed = false;
	} //reset
	
	//Overrides
	protected void collideWith(Entity other) {
		// Any entity at or below the ground line triggers isDone.
		if (other.position.posY >= game.groundY) isDone();
	} //collideWith
	protected void update() {
		if(claimed && !done) {
			// Fraction of ticks left: at tick 25 of 100 it is 75/100. span, the band above the
			// base where sparks may start, shrinks with it.
			scale = FixedMath.divide(FixedMath.subtract(totalTicks, tick), totalTicks);
			span = FixedMath.multiply(scale, FixedMath.toFixed(image.getHeight()));
			// Sparks are tried only on every fifth tick. nextInt can be negative, so any negative
			// draw also passes the 500 test.
			if(tick%5 == 0 && random.nextInt()%1000 < 500) {
				// The remainder may be negative, so x lands within half the image width on either
				// side of position, matching the HCENTER anchor in paint.
				long xPos = position.posX+FixedMath.toFixed(random.nextInt()%(image.getWidth()/2));
				long yOffset = FixedMath.abs(random.nextLong()%span);
				long yPos = position.posY - yOffset;
				// Width blends from a quarter of the image width at the top of the band to the
				// full width at the base. At half height it is 0.5·0.25 + 0.5·1 = 0.625 of the
				// width, and it is then scaled down by scale.
				long xDim = FixedMath.multiply(FixedMath.divide(yOffset, FixedMath.toFixed(image.getHeight())), FixedMath.divide(FixedMath.toFixed(1), FixedMath.toFixed(4)))
						+ FixedMath.multiply(FixedMath.divide(FixedMath.subtract(FixedMath.toFixed(image.getHeight()), yOffset), FixedMath.toFixed(image.getHeight())), FixedMath.toFixed(1));
				xDim = FixedMath.multiply(xDim, FixedMath.toFixed(image.getWidth()));
				xDim = FixedMath.multiply(xDim, scale);
				int intensity = (int) FixedMath.abs(random.nextInt()%256);
				RgbColor sparkColor = new RgbColor(intensity, intensity, intensity);
				// Late in the run scale nears zero, and zero-size explosions are skipped.
				if (xDim > 0) {
					game.addEvent(new Explosion(game, new Position(xPos, yPos), xDim, sparkColor, false));
				}
			}
			tick++;
			if(tick == totalTicks/2) {
				halfway = true;
			}
			if(tick == totalTicks) {
				done = true;
			}
		}
	} //update
	public void paint(Graphics g) {
		// Bottom-centre anchoring puts position at the middle of the image's base, and the +1
		// shifts it down one pixel.
		if (halfway) g.drawImage(litImage, FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)+1, (Graphics.BOTTOM | Graphics.HCENTER));
		else g.drawImage(image, FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)+1, (Graphics.BOTTOM | Graphics.HCENTER));
	} //paint
	
	//Varaibles
	private Random random;
	//Constructors
	{
		random = new Random();
	}
} //end CityLayer
