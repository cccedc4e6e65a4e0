package dorvotix.demos;

import java.util.Vector;

/**
 * Splits text on a delimiter string into tokens, read through a cursor that can move both ways.
 */
class DelimitedTokens {
    protected Vector tokens;

    private String text;

    //delimiter
    private String delimiter;

    //current token pointer index
    private int index;

    //takes a string of text and a delimiter and parses them into indexed tokens
    protected DelimitedTokens(String t, String d) {
        //remember the text blob and the string the blob is delimited by
        text = t;
        delimiter = d;

        //start the list of tokens
        tokens = new Vector();
        //initialize the index pointer to the beginning
        index = 0;
        //store the next point to start searching for delimiters
        int nextStart = 0;

        //run through the input text blob, going from the beginning to the end,
        //breaking at delimiters along the way, and placing the text in between into
        //the tokens list
        while ((nextStart = collectToken(text, nextStart) + delimiter.length()) !=
                -1 + delimiter.length())
            ;
    }

    //help function to do the actual collection of a single token
    private int collectToken(String text, int startPoint) {
        //find the next occurance of the delimiter past the last point we've been to
        int newStart;
        // Back-to-back delimiters give an empty token, so "a,,b" yields "a", "", "b".
        if ((newStart = text.indexOf(delimiter, startPoint)) == -1) {
            //if there's no more delimiters, then take all the text
            //between the starting point and the end of the text blob
            if (text.length() > startPoint)
                tokens.addElement(text.substring(startPoint));
            // -1 ends the constructor loop. Trailing text is added only if non-empty, so "a,b,"
            // yields just "a" and "b".
            return -1;
        }
        //other wise take the text between the starting point and the next delimiter
        tokens.addElement(text.substring(startPoint, newStart));

        return newStart;
    }

    //try and return whatever the current token is
    public String current() {
        // An out-of-range cursor yields an empty string rather than an exception.
        if (index >= tokens.size() || index < 0)
            return "";
        return (String)tokens.elementAt(index);
    }

    //return the current token and move the token pointer to the next token
    public String next() {
        if (index >= tokens.size())
            return "";
        return (String)tokens.elementAt(index++);
    }

    //return the current token and move the token pointer to the previous token
    public String previous() {
        if (index < 0)
            return "";
        // Returns the token under the cursor ("" past the end, as current() gives), then steps back;
        // once the cursor reaches -1, current() gives "".
        String token = current();
        index--;
        return token;
    }
}
