package dorvotix.demos;

import java.util.Random;
import java.util.Stack;

/**
 * Provide code words, sentences and related information.
 */
class CodeBank
{

	// Highest word list index.
	private static int maxLevel = 15;
	/**
	 * One entry per word list index, 0 to maxLevel.
	 */
	private static int levelPoints[] =
	{
	0,
	0,
	0,
	500,
	600,
	300,
	300,
	200,
	200,
	100,
	100,
	50,
	50,
	50,
	25,
	25
	};
	private static Random random = new Random();

	private String wordsFile;
	private String sentencesFile;
	private String wordLists[][][];

	private int indexes[];

	private int currentIndex;

	private String codes[][];

	protected int codeCount;
	private int wordLength;

	/**
	 * Create a bank of hard-wired word lists.
	 * @param wordsFile resource name for available words (not read).
	 * @param sentencesFile resource name for available sentences (not read).
	 * @param codeCount total number of active codes (and thus length of codes array).
	 * @param wordLength number of words in each code.
	 */
	protected CodeBank(String wordsFile, String sentencesFile, int codeCount, int wordLength)
	{
		// Save parameters.
		this.wordsFile = wordsFile;
		this.sentencesFile = sentencesFile;
		this.codeCount = codeCount;
		this.wordLength = wordLength;

		// Word lists are hard-wired per level.
		String wordList0[][] =
		{
			new String[0]
		};
		// maxLevel+1 slots. Slots 0 to 2 share one list holding a single empty row.
		this.wordLists = new String[maxLevel+1][][];

		this.wordLists[0] = wordList0;
		this.wordLists[1] = wordList0;
		this.wordLists[2] = wordList0;
		this.wordLists[3] = ThanksForTryingWords.wordList;
		this.wordLists[4] = RandomWordsNotice.wordList;
		this.wordLists[5] = BuyFullVersionWords.wordList;
		this.wordLists[6] = EmptyWordList5.wordList;
		this.wordLists[7] = EmptyWordList4.wordList;
		this.wordLists[8] = EmptyWordList3.wordList;
		this.wordLists[9] = EmptyWordList2.wordList;
		this.wordLists[10] = EmptyWordList1.wordList;
		this.wordLists[11] = StringTable.strings;
		this.wordLists[12] = StringTableD.levelHints;
		this.wordLists[13] = StringTableC.levelLabels;
		this.wordLists[14] = StringTableB.levelTexts;
		this.wordLists[15] = StringTableA.levelNames;
	}

	/**
	 * Determine if the level can produce enough codes.
	 * @return always true.
	 */
	protected boolean isValid(int level)
	{
		return true;	// level generation handles OK.
	}

	/**
	 * Generate a set of codes for a given level.
	 * @return always true.
	 */
	protected boolean generateCodes(int level)
	{
		// Codes are taken in order from the word list chosen for the level.
		this.codes = new String[this.codeCount][3];
		// Levels 0-5 give 1, 6-11 give 2, 12 and up give 3.
		int wordListStep = 1+level/6;	// increment on word list used (1,2,3) as level advances.
		WeightedPicker wordPicker = new WeightedPicker(wordListStep, FixedMath.divide(FixedMath.toFixed(1), FixedMath.toFixed(2)));
		int row = 0;	// position within the chosen word list.
		for (int i=0; i<this.codeCount; i++)
		{
			// Choose word list.
			int listToUse;
			do
			{
				// The picked list is overridden by the level.
				listToUse = 3 + wordPicker.pickIndex();
				switch (level)
				{
				case 1:
					listToUse = 3;
					break;
				case 2:
					listToUse = 4;
					break;
				default:
					listToUse = 5;
					break;
				}

				if (listToUse > this.maxLevel)
					listToUse = this.maxLevel;

			} while (wordLists[listToUse].length == 0);
			// row wraps, so a list shorter than codeCount repeats. With 100 codes and 30 rows
			// each row is used three or four times.
			if (row >= wordLists[listToUse].length)
				row = 0;

			// The row is the list's own array, not the 3-slot array made above. Each row needs at
			// least one word, since nextCode reads element 0.
			codes[i] = wordLists[listToUse][row];
			row++;
		}

		// Initialise code indexer.
		currentIndex = 0;
		return true;
	}

	/**
	 * Return next code and related information.
	 * @return Stack holding the next code word.
	 */
	public Stack nextCode()
	{
		// Encode each code into information for code generator.
		// The first word, upper-cased, goes with the whole row into a one-element Stack.
		Word messageWord = new Word(codes[currentIndex][0].toUpperCase(), codes[currentIndex]);
		Stack message = new Stack();
		message.push(messageWord);
		currentIndex++;
		// Cycles through the codes after codeCount calls. generateCodes must run first to fill
		// codes.
		currentIndex %= this.codeCount;
		return message;
	}
}
