package dorvotix.demos;

/**
 * Holds a table of strings; it starts out empty.
 */
class StringTable extends TextGrid {
    
    /**
     * Empty, so any lookup in this table finds no strings.
     */
    protected static String[][] strings = new String[][] {
    };
}
