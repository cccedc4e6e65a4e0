package dorvotix.demos;

/**
 * table stays null until something assigns it.
 */
class TextGrid {

  // A grid of words
  String[][] table;

  protected TextGrid() {
  }
}
