package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

/**
 * Cross-shaped star that ages one step per update. It dims over the last quarter of its lifespan,
 * then removes itself from the game.
 */
class StarEntity extends Entity
{
	private int size;
	private int age;			// our age.
	private RgbColor color;
	private int blinkPeriod;	// how long does blinking take.
	private int blinkStart;		// frame when we start blinking.
	private long alpha;			// color darkening level.
	private long alphaAlt;		// alternate color darkening level.

	protected StarEntity(World game, Position position, int size, int lifespan, RgbColor color)
	{
		super(game, position);

		this.size = size;
		this.age = 0;
		// A lifespan of 100 stays steady until age 75, dims from 76 to 99 and is removed at 100.
		this.blinkPeriod = lifespan/4;
		this.blinkStart = lifespan*3/4;
		alpha = FixedMath.divide(FixedMath.toFixed(1), FixedMath.toFixed(2));
		alphaAlt = FixedMath.toFixed(1);
		this.color = color;

		// Appended after "Entity", which the base constructor records.
		typeNames.insertElementAt("Star", typeNames.size());	// record our type.
	}

	// advance to next frame of the star.
	protected void update ()
	{
		this.age++;
		if (this.age > blinkStart && this.age < blinkStart + blinkPeriod)
		{
			// Smooth in and out.
			alpha = FixedMath.subtract(FixedMath.toFixed(1), FixedMath.divide(FixedMath.subtract(FixedMath.toFixed(this.age), FixedMath.toFixed(blinkStart)), FixedMath.toFixed(blinkPeriod)))/2;
			alphaAlt = FixedMath.multiply(alpha, FixedMath.toFixed(2));
		}
		else if (this.age >= blinkStart + blinkPeriod)
		{
			// we've expired - remove and get cleaned up.
			this.game.removeEvent(this);
		}
	}

	// paint the star.
	public void paint(Graphics g)
	{
		this.color.blendInto(g, new RgbColor(0,0,0), alpha);
		// Outer arms reach size px from the centre. The shorter inner arms are drawn over them
		// with alphaAlt.
		g.drawLine(FixedMath.toInt(position.posX)-this.size, FixedMath.toInt(position.posY), FixedMath.toInt(position.posX)+this.size, FixedMath.toInt(position.posY));
		g.drawLine(FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)-this.size, FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)+this.size);
		this.color.blendInto(g, new RgbColor(0,0,0), alphaAlt);
		g.drawLine(FixedMath.toInt(position.posX)-this.size/2, FixedMath.toInt(position.posY), FixedMath.toInt(position.posX)+this.size/2, FixedMath.toInt(position.posY));
		g.drawLine(FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)-this.size/2, FixedMath.toInt(position.posX), FixedMath.toInt(position.posY)+this.size/2);
	}
}
