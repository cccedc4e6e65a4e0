package dorvotix.demos;

/**
 * Each row is a one-word array, kept in the listed order.
 */
class RandomWordsNotice extends TextGrid{

   //the specific words to load into the word list
   protected static String [][] wordList = {
      {"WORDS"}, {"ARE"}, {"RANDOM"}, {"FOR"}, {"FULL"}, {"VERSION"}, {"NEVER"},
      {"PLAYS"}, {"SAME"}, {"TWICE"}
   };
}
