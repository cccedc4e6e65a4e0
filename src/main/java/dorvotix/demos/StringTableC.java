/*
 * Declares an empty static two-dimensional String table, levelLabels, on a TextGrid subclass.
 */
package dorvotix.demos;

class StringTableC extends TextGrid{
	//Member Field
	protected static String[][] levelLabels = new String[][] {  };
}
