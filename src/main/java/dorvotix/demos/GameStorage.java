/*
 * Persists game data in separate MIDP record stores, each holding either a list or a single text
 * record at id 1: a high score table split across a names store and a scores store, the highest
 * level reached, a random install code and the registration code checked against it, a play
 * counter, the sound setting, and one saved level and score. Numbers are stored as decimal text
 * and read back with Integer.parseInt. The accessors open their store with create enabled and
 * close it on the normal path, and on RecordStoreException they print a message and return a
 * fallback value. initStores must run first so the high score records exist before loadHighScores
 * reads them.
 */
package dorvotix.demos;

import java.util.Date;
import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class GameStorage{
  /**
   * Size of the high score table; names and scores must each hold at least this many entries for
   * initStores to seed from them.
   */
  protected static int maxEntries = 10;

  /**
   * Default table entries, written in this order as records 1 to maxEntries of the names store.
   */
  protected static String[] names = {"Nixon", "Johnson", "Kennedy", "Eisenhower", "Truman", "Roosevelt", "Hoover", "Coolidge", "Harding", "Wilson"};//assumed sorted
  /**
   * Default scores, index-aligned with names; they are stored as decimal text and later read with
   * parseInt, so each must fit in an int.
   */
  protected static long[] scores = {1000000, 500000, 300000, 200000, 100000, 50000, 40000, 30000, 20000, 10000};//assumed corresponding to names

  protected static String namesStore = "mslcmdhsnames";
  protected static String scoresStore = "mslcmdhsscores";
  protected static String maxLevelStore = "mslcmdmaxlevel";

  protected static String playsStore = "mslcmdnoplays";
  protected static String uniqueStore = "mslcmduc";
  protected static String registrationStore = "mslcmdrc";

  protected static String soundStore = "mslcmdsoundon";
  protected static String levelStore = "mslcmdsavelevel";
  protected static String scoreStore = "mslcmdsavescore";

  /**
   * Appended to the install code before hashing in verifyCode.
   */
  private static String hashSeed = "<hash-seed>";
  /**
   * A code equal to this string is accepted regardless of the install code, provided it also
   * passes the length check.
   */
  private static String masterCode = "<master-code>";

  protected static boolean initStores(){
    try{
      RecordStore rs = RecordStore.openRecordStore(namesStore, true);
      // Defaults are written only when the names store is empty, so existing scores survive later
      // calls; the scores store itself is not checked.
      if(rs.getNumRecords()==0){
        for(int i = 0; i < maxEntries; i++) initHighScoreRecords(names[i], scores[i]);
      }
      rs.closeRecordStore();

      // Creates the max level record as 1 if it is missing; setMaxLevel never lowers an existing
      // value.
      setMaxLevel(1);
      return true;
    }catch(RecordStoreException e){
      System.out.println("Problem opening/creating RecordStores");
      return false;
    }
  }

  /**
   * Writes Level only when no value exists or Level exceeds the stored one, and returns whether it
   * wrote; for example, stored 3 and Level 2 leaves 3 and returns false.
   */
  protected static boolean setMaxLevel(int Level){
    byte[] name = (Level + "").getBytes();

    boolean success = false;
    try{
      RecordStore rs = RecordStore.openRecordStore(maxLevelStore, true);
      if(rs.getNumRecords()==0){
        rs.addRecord(name, 0, name.length);
        success = true;
      }else{
        // Single-value stores keep their value in record 1, the id that the first addRecord
        // receives.
        byte[] data = rs.getRecord(1);
        int number = Integer.parseInt( new String(data));
        if(Level > number){
          rs.setRecord(1, name, 0, name.length);
          success = true;
        }
      }
      rs.closeRecordStore();
      return success;
    }catch(RecordStoreException e){
      System.out.println("Problem setting max level");
      return false;
    }
  }

  protected static int getMaxLevel(){
    try{
      int number;
      RecordStore rs = RecordStore.openRecordStore(maxLevelStore, true);
      if(rs.getNumRecords()==0){
        // An empty store reads as level 1, as does any store error.
        number = 1;
      }else{
        byte[] data = rs.getRecord(1);
        number = Integer.parseInt( new String(data));
      }
      rs.closeRecordStore();

      return number;
    }catch(RecordStoreException e){
      System.out.println("Problem getting max level");
    }
    return 1;
  }

  /**
   * Overwrites the stored value unconditionally, unlike setMaxLevel.
   */
  protected static boolean setUniqueCode(int number){
    byte[] name = (number + "").getBytes();

    boolean success = false;
    try{
      RecordStore rs = RecordStore.openRecordStore(uniqueStore, true);
      if(rs.getNumRecords()==0){
        rs.addRecord(name, 0, name.length);
        success = true;
      }else{
        rs.setRecord(1, name, 0, name.length);
        success = true;
      }
      rs.closeRecordStore();
      return success;
    }catch(RecordStoreException e){
      System.out.println("Problem setting unique code");
      return false;
    }
  }

  protected static int getUniqueCode(){
    try{
      int number;
      RecordStore rs = RecordStore.openRecordStore(uniqueStore, true);
      if(rs.getNumRecords()==0){
        // -1 marks that no code exists yet; ensureUniqueCode relies on this sentinel.
        number = -1;
      }else{
        byte[] data = rs.getRecord(1);
        number = Integer.parseInt( new String(data));
      }
      rs.closeRecordStore();

      return number;
    }catch(RecordStoreException e){
      System.out.println("Problem getting unique code");
    }
    return -1;
  }

  /**
   * Creates the install code on first use and returns the stored value on later calls.
   */
  protected static int ensureUniqueCode(){
    int unique = getUniqueCode();
    if(unique==-1){
      Random rGen = new Random();

      rGen.setSeed((new Date()).getTime());

      // The remainder lies between -999999 and 999999 and is then made non-negative; for example,
      // -123456789 gives -456789, which becomes 456789.
      unique = rGen.nextInt()%1000000;
      if(unique < 0) unique *= -1;

      setUniqueCode(unique);
    }
    return unique;
  }

  /**
   * Accepts a 6-character code that matches, ignoring case, the first 6 characters of
   * MD5Digest.digestHex applied to the install code followed by hashSeed, or one that equals the
   * master code. A null code throws at length().
   */
  protected static boolean verifyCode(String code){
    if(code.length() != 6) return false;

    // ensureUniqueCode may create and store the install code here, so the first verification fixes
    // the code that later checks compare against.
    boolean valid = code.substring(0,6).toLowerCase().equals(MD5Digest.digestHex(ensureUniqueCode() + hashSeed).substring(0,6).toLowerCase());
    if(code.toLowerCase().equals(masterCode)) valid = true;

    // a valid code is remembered for later checks
    if(valid) setRegistrationCode(code);
    return valid;
  }

  protected static boolean isRegistered(){
    // With nothing stored, getRegistrationCode returns an empty string and the length check
    // rejects it; a stored code that passes is written back again by verifyCode.
    return verifyCode(getRegistrationCode());
  }

  protected static boolean setRegistrationCode(String code){
    byte[] name = code.getBytes();

    boolean success = false;
    try{
      RecordStore rs = RecordStore.openRecordStore(registrationStore, true);
      if(rs.getNumRecords()==0){
        rs.addRecord(name, 0, name.length);
        success = true;
      }else{
        rs.setRecord(1, name, 0, name.length);
        success = true;
      }
      rs.closeRecordStore();
      return success;
    }catch(RecordStoreException e){
      System.out.println("Problem setting registration code");
      return false;
    }
  }

  protected static String getRegistrationCode(){
    try{
      String str;
      RecordStore rs = RecordStore.openRecordStore(registrationStore, true);
      if(rs.getNumRecords()==0){
        // An empty string is returned both when nothing is stored and on error.
        str = "";
      }else{
        byte[] data = rs.getRecord(1);
        str = new String(data);
      }
      rs.closeRecordStore();

      return str;
    }catch(RecordStoreException e){
      System.out.println("Problem getting registration code");
    }
    return "";
  }

  /**
   * The new count is getPlays plus one, written as decimal text into record 1.
   */
  protected static boolean incrementPlays(){
    int plays = getPlays();

    byte[] name = (plays+1 + "").getBytes();

    boolean success = false;
    try{
      RecordStore rs = RecordStore.openRecordStore(playsStore, true);
      if(rs.getNumRecords()==0){
        rs.addRecord(name, 0, name.length);
        success = true;
      }else{
        rs.setRecord(1, name, 0, name.length);
        success = true;
      }
      rs.closeRecordStore();
      return success;
    }catch(RecordStoreException e){
      System.out.println("Problem setting no plays");
      return false;
    }
  }

  protected static int getPlays(){
    try{
      int number;
      RecordStore rs = RecordStore.openRecordStore(playsStore, true);
      if(rs.getNumRecords()==0){
        number = 0;
      }else{
        byte[] data = rs.getRecord(1);
        number = Integer.parseInt(new String(data) );
      }
      rs.closeRecordStore();

      return number;
    }catch(RecordStoreException e){
      System.out.println("Problem getting no plays");
    }
    return 1000;
  }

  protected static boolean toggleSound(){
    boolean on = isSoundOn();
    // Writes the opposite of the current setting as the text true or false, which isSoundOn reads
    // back by comparing with "true".
    byte[] data = (!on + "").getBytes();

    boolean success = false;
    try{
      RecordStore rs = RecordStore.openRecordStore(soundStore, true);
      if(rs.getNumRecords()==0){
        rs.addRecord(data, 0, data.length);
        success = true;
      }else{
        rs.setRecord(1, data, 0, data.length);
        success = true;
      }
      rs.closeRecordStore();
      return success;
    }catch(RecordStoreException e){
      System.out.println("Problem setting sound on");
      return false;
    }
  }

  protected static boolean isSoundOn(){
    try{
      boolean on;
      RecordStore rs = RecordStore.openRecordStore(soundStore, true);
      if(rs.getNumRecords()==0){
        // Sound defaults to on when nothing is stored or the store fails.
        on = true;
      }else{
        byte[] data = rs.getRecord(1);
        String str = new String(data);
        on = str.equals("true");
      }
      rs.closeRecordStore();

      return on;
    }catch(RecordStoreException e){
      System.out.println("Problem getting sound on");
    }
    return true;
  }

  /**
   * Appends one entry to each store, so the i-th call creates id i in both, keeping names and
   * scores paired by record id as long as both stores start empty.
   */
  private static boolean initHighScoreRecords(String name, long score){
    byte[] nbd = name.getBytes();
    byte[] nbs = (score + "").getBytes();

    try{
      RecordStore rs = RecordStore.openRecordStore(namesStore, true);
      rs.addRecord(nbd, 0, nbd.length);
      rs.closeRecordStore();

      rs = RecordStore.openRecordStore(scoresStore, true);
      rs.addRecord(nbs, 0, nbs.length);
      rs.closeRecordStore();
    }catch(RecordStoreException e){
      System.out.println("Problem adding a highscore");
      return false;
    }
    return true;
  }

  /**
   * Overwrites record id entry in both stores. The name is stored with its first letter upper-case
   * and the rest lower-case, so aBC becomes Abc; an empty name throws
   * StringIndexOutOfBoundsException from substring, which the catch does not handle.
   */
  private static boolean setHighScoreRecord(String name, long score, int entry){
    try{
      //data
      byte[] nbd = (name.substring(0,1).toUpperCase() + name.substring(1).toLowerCase()).getBytes();
      byte[] nbs = (score+"").getBytes();

      // name store
      RecordStore rs = RecordStore.openRecordStore(namesStore, true);

      rs.setRecord(entry, nbd, 0, nbd.length);
      rs.closeRecordStore();

      //score store
      rs = RecordStore.openRecordStore(scoresStore, true);

      rs.setRecord(entry, nbs, 0, nbs.length);
      rs.closeRecordStore();
    }catch(RecordStoreException e){
      return false;
    }
    return true;
  }

  protected static String[][] loadHighScores(){
    // Each row holds the name, the score text and the record id it was read from, so addHighScore
    // can overwrite that slot after sorting.
    String[][] hs = new String[maxEntries][3];

    try{
      RecordStore rs = RecordStore.openRecordStore(namesStore, true);
      for(int i = 0; i < maxEntries; i++){
        byte[] record = rs.getRecord(i + 1);
        hs[i][0] = new String(record);
        hs[i][2] = (i+1) + "";
      }
      rs.closeRecordStore();

      rs = RecordStore.openRecordStore(scoresStore, true);
      for(int i = 0; i < maxEntries; i++){
        byte[] record = rs.getRecord(i + 1);
        hs[i][1] = new String(record);
      }
      rs.closeRecordStore();
    }catch(RecordStoreException e){
      System.out.println("Problem getting highscores.  Error: "+e);
      // Any read failure, including a missing record id, yields an empty array, which isHighScore
      // and addHighScore treat as having no table.
      return new String[0][0];
    }

    sortScores(hs);

    return hs;
  }

  protected static boolean isHighScore(long score){
    String[][] hs = loadHighScores();
    // The lowest score sits in the last row after sorting; the comparison is strict, so a score
    // equal to it does not qualify.
    if(hs.length > 0 && score>Integer.parseInt(hs[maxEntries-1][1]))return true;
    else return false;
  }

  protected static boolean addHighScore(String name, long score){
    String[][] hs = loadHighScores();
    if(hs.length > 0 && score>Integer.parseInt(hs[maxEntries-1][1])){
      // Replaces the lowest entry in place through its stored record id; the rows are not shifted
      // because every load sorts them again.
      return setHighScoreRecord(name, score, Integer.parseInt(hs[maxEntries-1][2]));
    }
    return false;
  }

  public static boolean saveGame(MusicPlayer audio){
    // The player's mode is saved as the level and the score as decimal text, each in record 1 of
    // its own store.
    byte[] sLevel = (audio.mode+"").getBytes();
    byte[] sScore = (audio.score+"").getBytes();

    boolean success = true;

    try{
      RecordStore rsLevel = RecordStore.openRecordStore(levelStore, true);
      RecordStore rsScore = RecordStore.openRecordStore(scoreStore, true);

      //save level
      if(rsLevel.getNumRecords()==0){
        rsLevel.addRecord(sLevel, 0, sLevel.length);
      }else{
        rsLevel.setRecord(1, sLevel, 0, sLevel.length);
      }
      //save score
      if(rsScore.getNumRecords()==0){
        rsScore.addRecord(sScore, 0, sScore.length);
      }else{
        rsScore.setRecord(1, sScore, 0, sScore.length);
      }
      rsLevel.closeRecordStore();
      rsScore.closeRecordStore();

    }catch(RecordStoreException e){
      success = false;
      System.out.println("Problem saving game");
    }
    return success;
  }

  public static boolean deleteSave(){
    // -1 marks that there is no save, instead of deleting the stores; hasSave and the load methods
    // treat -1 as absent.
    byte[] sLevel = "-1".getBytes();
    byte[] sScore = "-1".getBytes();

    boolean success = true;

    try{
      RecordStore rsLevel = RecordStore.openRecordStore(levelStore, true);
      RecordStore rsScore = RecordStore.openRecordStore(scoreStore, true);

      //delete save game level
      if(rsLevel.getNumRecords()==0){
        rsLevel.addRecord(sLevel, 0, sLevel.length);
      }else{
          rsLevel.setRecord(1, sLevel, 0, sLevel.length);
      }
      //delete save game score
      if(rsScore.getNumRecords()==0){
        rsScore.addRecord(sScore, 0, sScore.length);
      }else{
          rsScore.setRecord(1, sScore, 0, sScore.length);
      }

      rsLevel.closeRecordStore();
      rsScore.closeRecordStore();

    }catch(RecordStoreException e){
      success = false;
      System.out.println("Problem Removing Save Game");
    }
    return success;
  }

  /**
   * A save exists only when the level record is present and does not hold -1.
   */
  public static boolean hasSave(){
    try{
      RecordStore rs = RecordStore.openRecordStore(levelStore, true);
      if(rs.getNumRecords()==0){
        rs.closeRecordStore();
        return false;
      }

      byte[] data = rs.getRecord(1);
      int number = Integer.parseInt( new String(data));
      rs.closeRecordStore();

      if(number == -1){
        return false;
      }

      return true;
    }catch(RecordStoreException e){
      System.out.println("Problem checking save existance");
      return false;
    }
  }

  public static int loadSavedLevel(){
    int level;
    try{
      RecordStore rsLevel = RecordStore.openRecordStore(levelStore, true);

      //load level
      if(rsLevel.getNumRecords()==0) {
        level = 1;
        System.out.println("No save game records - level");
      }else{
        byte[] data = rsLevel.getRecord(1);
         level = Integer.parseInt(new String(data));
      }
      rsLevel.closeRecordStore();
    }catch(RecordStoreException e){
      level = 1;
    }

    // The -1 written by deleteSave, an empty store and a store error all give level 1.
    return level == -1 ? 1 : level;
  }

  public static int loadSavedScore(){
    int score;
    try{
      RecordStore rsScore = RecordStore.openRecordStore(scoreStore, true);
      //load score
      if(rsScore.getNumRecords() == 0){
        score = 0;
        System.out.println("No save game records - score");
      }else{
        byte[] data = rsScore.getRecord(1);
        score = Integer.parseInt(new String(data));
      }
      rsScore.closeRecordStore();

    }catch(RecordStoreException e){
      System.out.println("Problem loading score");
      score = 0;
    }

    // The -1 written by deleteSave, an empty store and a store error all give score 0.
    return score == -1 ? 0 : score;
  }

  /**
   * Always returns true; when nothing is saved it sets level 1 and score 0.
   */
  public static boolean loadGame(MusicPlayer audio){
    audio.mode = loadSavedLevel();
    audio.score =  loadSavedScore();
    return true;
  }

  // orders the entries by score, highest first
  private static void sortScores(String[][] hs){
    // The bounds are exclusive, so start -1 and end hs.length cover every row.
    sortScoreRange(hs, -1, hs.length);
  }

  /**
   * Quicksort on rows start+1 to end-1, highest score first. The row at start+1 is the pivot, and
   * offset is the size of a block made of the pivot and the rows found to be no larger than it.
   */
  private static void sortScoreRange(String[][] hs, int start, int end){
    // Fewer than two rows between the exclusive bounds need no sorting.
    if(end-start < 3)return;

    int offset = 1;
    for(int i = start + 1; i < end - offset; i++){
      // A larger row is moved in front of the block and the block shifts right by one; otherwise
      // the row joins the block and i-- keeps i on the pivot. For scores 2,5,1, the 5 moves first
      // to give 5,2,1, and then 1 joins the block of 2.
      if(Integer.parseInt(hs[i][1]) < Integer.parseInt(hs[i+offset][1])){
        String[] temp = hs[i+offset];
        for(int j = 0; j < offset; j++) hs[i + offset - j] = hs[i + offset - j - 1];
        hs[i] = temp;
      }else{
        offset++;
        i--;
      }
    }

    // The rows before the block are all larger than the pivot. The second call starts at the
    // pivot's own index, which the exclusive bound skips, so only the smaller or equal rows after
    // it are sorted.
    sortScoreRange(hs, start, end - offset);
    sortScoreRange(hs, end - offset, end);
  }
}
