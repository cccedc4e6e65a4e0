/*
 * Declares an empty static two-dimensional String table, levelHints, on a TextGrid subclass.
 */
package dorvotix.demos;

class StringTableD extends TextGrid{
	//Member Field
	protected static String[][] levelHints = new String[][] {  };
}
