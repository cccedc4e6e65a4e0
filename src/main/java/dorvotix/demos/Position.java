package dorvotix.demos;

/**
 * Plain coordinate pair whose fields other classes read directly.
 */
final class Position {
	//Variables
	protected long posX;
	protected long posY;
	
	//Methods
	protected Position(long xPos, long yPos) {
		posX = xPos;
		posY = yPos;
	} //new
} //end Position
