/*
 * Declares an empty static two-dimensional String table, levelTexts, on a TextGrid subclass.
 */
package dorvotix.demos;

class StringTableB extends TextGrid{
	//Member Field
	protected static String[][] levelTexts = new String[][] {  };
}
