package dorvotix.demos;

/**
 * Each one-word row is its own entry, so repeated words such as LEVELS appear twice.
 */
class ThanksForTryingWords extends TextGrid{

   //the specific words to load into the word list
   protected static String [][] wordList = {
      {"THANKS"}, {"FOR"}, {"TRYING"}, {"THE"}, {"DEMO"}, {"THOUSANDS"},
      {"MORE"}, {"WORDS"}, {"FULL"}, {"VERSION"}, {"MORE"}, {"DETAILED"},
      {"BACK"}, {"GROUNDS"}, {"HUNDREDS"}, {"LEVELS"}, {"SAVE"}, {"GAME"},
      {"FUNCTIONALITY"}, {"EASY"}, {"AND"}, {"HARD"}, {"LEVELS"}
   };
}
