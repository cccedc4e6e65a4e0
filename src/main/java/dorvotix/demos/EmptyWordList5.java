package dorvotix.demos;

/**
 * Holds no rows, so any use of wordList must handle zero entries.
 */
class EmptyWordList5 extends TextGrid{

   //the specific words to load into the word list
   protected static String [][] wordList = {
   };
}
