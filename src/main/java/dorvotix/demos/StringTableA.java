/*
 * Declares an empty static two-dimensional String table, levelNames, on a TextGrid subclass.
 */
package dorvotix.demos;

class StringTableA extends TextGrid{
	//Member Field
	protected static String[][] levelNames = new String[][] {  };
}
