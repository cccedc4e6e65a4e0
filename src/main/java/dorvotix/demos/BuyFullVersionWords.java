package dorvotix.demos;

/**
 * Each row is a one-word array, kept in the listed order.
 */
class BuyFullVersionWords extends TextGrid{

   //the specific words to load into the word list
   protected static String [][] wordList = {
      {"BUY"}, {"THE"}, {"FULL"}, {"VERSION"}, {"GREAT"}, {"VALUE"}, {"FUN"}, {"HANDANGO"},
   {"DOT"}, {"COM"}};
}
