/*
 * Holds a word with its list of alternative spellings and, for each spelling, the digit string
 * typed for it on a phone keypad. The constructor encodes every entry of words into codes at the
 * same index, so the two arrays stay parallel. Matching and prefix lookups compare these digit
 * strings, which lets key-by-key input find a word.
 */
package dorvotix.demos;

final class Word {
  // The original word
  protected String word;
  // A list of phonetically similar words
  protected String[] words;
  // The keypad codes corresponding to each word
  protected String[] codes;
  
  protected Word(String aword, String[] awords) {
    word = aword;
    words = awords;
    codes = new String[words.length];
    
    encodeWords();
  }
  
  private void encodeWords() {
    for (int i = 0; i < words.length; i++) {
      codes[i] = keypadCode(words[i]);
    }
  }
  
  // Maps each character to the digit of its phone keypad key
  private String keypadCode(String aword) {
    // Lowercasing first makes upper and lower case letters map alike. Characters with no case
    // below, such as '0', spaces or punctuation, leave their slot as char zero.
    String s = aword.toLowerCase();
    char[] result = new char[s.length()];
    
    for (int i = 0; i < s.length(); i++) {
      switch (s.charAt(i)) {
      case '1': result[i] = '1'; break;
      case '2': result[i] = '2'; break;
      case '3': result[i] = '3'; break;
      case '4': result[i] = '4'; break;
      case '5': result[i] = '5'; break;
      case '6': result[i] = '6'; break;
      case '7': result[i] = '7'; break;
      case '8': result[i] = '8'; break;
      case '9': result[i] = '9'; break;
      case 'a': result[i] = '2'; break;
      case 'b': result[i] = '2'; break;
      case 'c': result[i] = '2'; break;
      case 'd': result[i] = '3'; break;
      case 'e': result[i] = '3'; break;
      case 'f': result[i] = '3'; break;
      case 'g': result[i] = '4'; break;
      case 'h': result[i] = '4'; break;
      case 'i': result[i] = '4'; break;
      case 'j': result[i] = '5'; break;
      case 'k': result[i] = '5'; break;
      case 'l': result[i] = '5'; break;
      case 'm': result[i] = '6'; break;
      case 'n': result[i] = '6'; break;
      case 'o': result[i] = '6'; break;
      case 'p': result[i] = '7'; break;
      case 'q': result[i] = '7'; break;
      case 'r': result[i] = '7'; break;
      case 's': result[i] = '7'; break;
      case 't': result[i] = '8'; break;
      case 'u': result[i] = '8'; break;
      case 'v': result[i] = '8'; break;
      case 'w': result[i] = '9'; break;
      case 'x': result[i] = '9'; break;
      case 'y': result[i] = '9'; break;
      case 'z': result[i] = '9'; break;
      }
    }
    
    return new String(result);
  }
  
  /**
   * Leaves every field null.
   */
  protected Word() {}
  
  protected boolean matches(Word other) {
    // Case-insensitive text equality wins first. Otherwise any shared code counts as a match; for
    // example, home and good both encode to 4663.
    if (word.toLowerCase().equals(other.word.toLowerCase())) {
      return true;
    }
    
    for (int i = 0; i < codes.length; i++) {
      for (int j = 0; j < other.codes.length; j++) {
        if (codes[i].equals(other.codes[j])) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  protected String wordForCodePrefix(String s) {
    // Returns the spelling for the first code, in list order, that starts with s, or the literal
    // PROBLEM when none does. An empty s matches the first code.
    for (int i = 0; i < codes.length; i++) {
      if (codes[i].startsWith(s)) {
        return words[i];
      }
    }
    
    return "PROBLEM";
  }
  
  protected boolean hasCode(String s) {
    for (int i = 0; i < codes.length; i++) {
      if (codes[i].equals(s)) {
        return true;
      }
    }
    
    return false;
  }
  
  protected boolean hasCodePrefix(String s) {
    // True while the digits typed so far could still complete one of the codes.
    for (int i = 0; i < codes.length; i++) {
      if (codes[i].startsWith(s)) {
        return true;
      }
    }
    
    return false;
  }
  
  public String toString() {
    String result = "Word: Text (" + word + ") matches {";
    
    for (int i = 0; i < words.length; i++) {
      result += " " + words[i] + " ";
    }
    
    return result + "}";
  }
}
