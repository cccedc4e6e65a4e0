package dorvotix.demos;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * An MD5 implementation. This has no external dependencies.
 * <p>
 *
 * When using this class, functions operate in one of two styles (which may be
 * mixed).
 * <p>
 *
 * The static versions of the digest functions execute a digest as simply as
 * possible.  The input data (byte[]'s, <code>InputStream</code>'s, or
 * <code>String</code>'s) are used to create a single-use digest builder.
 * <p>
 *
 * First, a digest builder is created using <code>new MD5Digest</code>.  Then
 * it is updated using methods like <code>update(byte[], int)</code> as many
 * times as necessary.  Finally, the finished digest is extracted using
 * <code>finish()</code> or <code>hexDigest()</code>.  The builder may then be
 * <code>reset()</code>.
 * <p>
 *
 * As an example, here are versions of digest and hexDigest
 * used with MD5Digest builders, rather than static functions:
 * <p>
 *
 * <code><pre>
 * public byte[] digest(String text) {
 *   MD5Digest digest = new MD5Digest();
 *   digest.updateString(text);
 *   return digest.finish();
 * }
 *
 * public String hexDigest(String text) {
 *   MD5Digest digest = new MD5Digest();
 *   digest.updateString(text);
 *   return digest.hexDigest();
 * }
 * </pre></code>
 */
public class MD5Digest {
    /* 
       The running state that update() feeds.  reset() loads the initial
       values a = 0x67452301,  b = 0xefcdab89,  c = 0x98badcfe,  d = 0x10325476
    */
    private MD5State initialState = new MD5State();

    /* Copy of the running state that finish() pads and completes. */
    private MD5State state = new MD5State();

    /* Word buffer for one 64-byte block. */
    private int[] words = new int[16];

    /**
     * Create a digest builder.
     */
    public MD5Digest() {
        // Loads the initial words into the running state and clears finished on the working copy,
        // so the first finish() actually computes.
        reset();
    }

    /**
     * Complete the digest, utilizing all the data provided with update()'s
     * (the running state is copied, so more data may be added afterwards).
     *
     * Call reset() to restart the digest from its initial state.
     * @return a 16-byte array containing the finished digest.
     */
    public byte[] finish() {
        // finished is cleared by every updateState() call, so a second finish() with no update in
        // between returns the same words without padding again.
        if (!state.finished) {
            /* Copy the state that we want to use */
            state.copyFrom(initialState);

            /* Process the final state */
            long bits = state.count;

            /* Note: bits are 8 times as long as bytes */
            int digest_length = (int) ((bits >>> 3) & 0x3f);
            // Pads to 56 mod 64, leaving exactly 8 bytes for the length. With 10 bytes buffered,
            // 46 bytes of padding are added. With 60 buffered, 60 are added (total 120), and the
            // length closes a second block. With exactly 56 buffered, a full 64 are added.
            int pad_length = (digest_length < 56) ? 
                (56 - digest_length) : (120 - digest_length);
            updateState(state, padding, 0, pad_length);
            // Appended after the padding, so this is the message length before padding, written
            // low byte first.
            updateState(state, longToBytes(bits), 0, 8);
        
            state.finished = true;
        }

        // The four state words become 16 bytes, each word low byte first.
        return wordsToBytes(state.state, 16);
    }
    
    /**
     * Complete the digest, returning it in a hex string.
     * @return a 32-character string with the 128-bit digest as hex.
     */
    public String hexDigest() {
        return toHex(finish());
    }
    
    /**
     * Produce a digest of a block of byte data.
     * @param input the data to hash.
     * @return A 16-byte array containing the digest.
     */
    public static byte[] digest(byte[] input) {
        MD5Digest digester = new MD5Digest();
        digester.updateBytes(input);
        return digester.finish();
    }
    
    /**
     * Produce a hex String digest of a block of byte data.
     * @param input the data to hash.
     * @return a 32-character string with the 128-bit digest as hex.
     */
    public static String digestHex(byte[] input) {
        MD5Digest digester = new MD5Digest();
        digester.updateBytes(input);
        return digester.hexDigest();
    }
    
    /**
     * Produce a digest of a block of byte data from a stream.
     * @param input the data to hash.
     * @return A 16-byte array containing the digest.
     */
    public static byte[] digest(InputStream input) throws IOException {
        MD5Digest digester = new MD5Digest();
        // read() may return fewer than 1024 bytes, and only that many are hashed. The stream is
        // read to end-of-stream but not closed here.
        byte[] temp = new byte[1024];
        int size;
        
        while((size = input.read(temp)) != -1) {
            digester.update(temp, size);
        }
        
        return digester.finish();
    }
    
    /**
     * Produce a hex String digest of a block of byte data from a stream.
     * @param input the data to hash.
     * @return a 32-character string with the 128-bit digest as hex.
     */
    public static String digestHex(InputStream input) throws IOException {
        MD5Digest digester = new MD5Digest();
        byte[] temp = new byte[1024];
        int size;
        
        while((size = input.read(temp)) != -1) {
            digester.update(temp, size);
        }

        return digester.hexDigest();
    }

    /**
     * Produce a digest of a String using the platform's default encoding.
     * Note that this may differ from the digest of a String encoded with a
     * different encoding scheme.
     * @param input The string to convert to bytes and hash.
     * @return A 16-byte array containing the digest.
     */
    public static byte[] digest(String input) {
        MD5Digest digester = new MD5Digest();
        digester.updateString(input);
        return digester.finish(); 
    }
    
    /**
     * Produce a hex String digest of a String using the platform's default
     * encoding.  Note that this may differ from the digest of a String
     * encoded with a different encoding scheme.
     * @param input the data to hash.
     * @return a 32-character string with the 128-bit digest as hex.
     */
    public static String digestHex(String input) {
        MD5Digest digester = new MD5Digest();
        digester.updateString(input);
        return digester.hexDigest();
    }
    
    /**
     * Produce a digest of a String using an explicit encoding. Note that 
     * this may differ from the digest of a String encoded with a different
     * encoding scheme.
     * @param input The string to convert and hash.
     * @param encoding The encoding to use in converting to bytes
     * @return A 16-byte array containing the digest.
     */
    public static byte[] digest(String input, String encoding) 
            throws UnsupportedEncodingException {
        MD5Digest digester = new MD5Digest();
        digester.updateString(input, encoding);
        return digester.finish(); 
    }
    
    /**
     * Produce a hex String digest of a String using an explicit encoding.
     * Note that this may differ from the digest of a String encoded with a
     * different encoding scheme.
     * @param input the data to hash and convert to hex.
     * @param encoding The encoding to use in converting to bytes
     * @return a 32-character string with the 128-bit digest as hex.
     */
    public static String digestHex(String input, String encoding) 
            throws UnsupportedEncodingException {
        MD5Digest digester = new MD5Digest();
        digester.updateString(input, encoding);
        return digester.hexDigest();
    }
    
    /**
     * Reset, clearing the digest.
     */
    public void reset() {
        initialState.reset();
        state.finished = false;
    }

    /**
     * Returns the hex digest.
     */
    public String toString() {
        return hexDigest();
    }

    /**
     * Appends bytes to st. Partial data waits in st.buffer, and each complete 64-byte block is
     * transformed at once. The finished flag cleared here belongs to the working copy, whatever st
     * is.
     */
    private void updateState(MD5State st, byte[] input, int offset, int length) {
        state.finished = false;
        // A length running past the array is cut to what is available.
        if (length + offset > input.length) {
            /* Clamp the length to the available input */
            length = input.length - offset;
        }

        /* Note: bits are 8 times the length of octets */
        int digest_length = (int) ((st.count >>> 3) & 0x3f);
        int bits = (length << 3);
        int i;

        st.count += bits;

        // Bytes still needed to fill the buffer to a full block.
        int part_length = 64 - digest_length;

        // Example: 10 buffered, 100 new. 54 bytes complete the buffered block, the loop runs no
        // further blocks since 54 + 63 >= 100, and the last 46 bytes go to buffer[0..45].
        if (length >= part_length) {
            System.arraycopy(input, offset, st.buffer, digest_length, part_length);
            transform(st, bytesToWords(st.buffer, 64, 0));
      
            // i + 63 < length means a whole 64-byte block remains in the input. These blocks are
            // transformed in place, without copying into the buffer.
            for (i = part_length; i + 63 < length; i += 64) {
                transform(st, bytesToWords(input, 64, i + offset));
            }
      
            // The buffer was emptied by the transform, so leftovers start at index 0.
            digest_length = 0;
        } else {
            i = 0;
        }

        if (i < length) {
            int start = i;
      
            // Leftovers (fewer than 64 bytes) wait in the buffer for the next update or finish.
            for (; i < length; ++i) {
                st.buffer[digest_length + i - start] = input[i + offset];
            }
        }
    }
    
    /**
     * Add some octets into a block.
     * @param input a reference to the input octets/bytes to process.
     * @param offset the first valid octet in input.
     * @param length the number of bytes to fold in.
     */    
    public void update(byte[] input, int offset, int length) {
        // Updates always feed the running state. finish() works only on a copy of it.
        updateState(initialState, input, offset, length);
    }
    /**
     * Convenience function for update(input, 0, length).
     */
    public void update(byte [] input, int length) {
        update(input, 0, length);
    }
    /**
     * Convenience for update(input, 0, input.length).
     */    
    public void updateBytes(byte [] input) {
        update(input, 0, input.length);
    }

    /**
     * Quick update if you have one byte.
     */
    public void updateByte(byte input) {
        byte[] dummy = { 0 };
        dummy[0] = input;
        update(dummy, 1);
    }

    private void appendLength(MD5State st, long bits) {
        updateState(st, new byte[]{ 
                (byte) (bits >>>  0 & 0xff),
                (byte) (bits >>>  8 & 0xff), 
                (byte) (bits >>> 16 & 0xff), 
                (byte) (bits >>> 24 & 0xff),
                (byte) (bits >>> 32 & 0xff), 
                (byte) (bits >>> 40 & 0xff),
                (byte) (bits >>> 48 & 0xff),
                (byte) (bits >>> 56 & 0xff) }, 0, 8);
    }

    /**
     * Useful shortcut for String processing.  Not for binary data!
     *
     * Uses the platform's default encoding.
     */
    public void updateString(String input) {
        updateBytes(input.getBytes());
    }

    /**
     * Useful shortcut for String processing.
     */
    public void updateString(String input, String encoding) 
            throws UnsupportedEncodingException {
        updateBytes(input.getBytes(encoding));
    }

    private static String toHex(byte[] input) {
        StringBuffer output = new StringBuffer(input.length * 2);
        
        for (int c = 0; c < input.length; ++c) {
            // Masks the sign so bytes of 0x80 and up print as two digits, not as a negative
            // number.
            int value = input[c] & 0xff;
            
            // toHexString drops the leading zero, so 0x0a would print as "a" without this. The
            // zero keeps the output at two characters per byte.
            if (value < 16) {
                output.append("0");
            }
            
            output.append(Integer.toHexString(value));
        }
        
        return output.toString();
    }

    /**
     * Each step mixes in one message word and one constant, rotates left by s, then adds b. s
     * stays between 4 and 23, so the shift 32 - s is always valid.
     */
    private static int stepF(int a, int b, int c, int d, int x, 
                             int s, int t) {
        int values = a + ((b & c) | (~b & d)) + x + t;
        return ((values << s | values >>> (32-s)) + b);
    }

    private static int stepG(int a, int b, int c, int d, int x, 
                             int s, int t) {
        int values = a + ((b & d) | (c & ~d)) + x + t; 
        return ((values << s | values >>> (32-s)) + b);
    }

    private static int stepH(int a, int b, int c, int d, int x, 
                      int s, int t) {
        int values = a + (b ^ c ^ d) + x + t;
        return ((values << s | values >>> (32-s)) + b);
    }

    private static int stepI(int a, int b, int c, int d, int x, 
                      int s, int t) {     
        int values = a + ((c ^ (b | ~d))) + x + t;
        return ((values << s | values >>> (32-s)) + b);
    }
    
    /**
     * Put the bytes of a long into an array, low byte first, as required
     * by MD5.
     */
    private static byte[] longToBytes(long input) {
        byte[] output = new byte[8];
        output[0] = (byte) (input >>>  0 & 0xff);
        output[1] = (byte) (input >>>  8 & 0xff);
        output[2] = (byte) (input >>> 16 & 0xff);
        output[3] = (byte) (input >>> 24 & 0xff);
        output[4] = (byte) (input >>> 32 & 0xff);
        output[5] = (byte) (input >>> 40 & 0xff);
        output[6] = (byte) (input >>> 48 & 0xff);
        output[7] = (byte) (input >>> 56 & 0xff);
        return output;
    }
    
    /**
     * Marshal an integer array into a byte array, low byte first.
     */    
    private static byte[] wordsToBytes(int[] input, int length) {
        int p = 0;
        byte[] output = new byte[length];

        for (int i = 0; i < length; i += 4) {
            output[i] = (byte) (input[p] & 0xff);
            output[i + 1] = (byte) (input[p] >>> 8 & 0xff);
            output[i + 2] = (byte) (input[p] >>> 16 & 0xff);
            output[i + 3] = (byte) (input[p] >>> 24 & 0xff);
            ++p;
        }

        return output;
    }
    
    /**
     * Read a block of bytes, low byte first, into the shared word buffer.
     */
    private int[] bytesToWords(byte[] input, int length, int offset) {
        // Fills the shared words array and returns it. Each call overwrites the previous block, so
        // a result must be used before the next call.
        int p = 0;
        
        for (int i = 0; i < length; i += 4) {
            words[p] =  input[i + offset] & 0xff
                | (input[i + offset + 1] & 0xff) << 8
                | (input[i + offset + 2] & 0xff) << 16
                | (input[i + offset + 3] & 0xff) << 24;
            ++p;
        }
        
        return words;
    }

    /**
     * Folds one 16-word block into the state. The 64 steps must keep this exact order of words,
     * shifts and constants, or the digest changes.
     */
    private static void transform(MD5State state, int[] x) {      
        /* Round 1 */
        int a = state.state[0];
        int b = state.state[1];
        int c = state.state[2];
        int d = state.state[3];
     
        a = stepF(a, b, c, d, x[ 0], 7, 0xd76aa478);
        d = stepF(d, a, b, c, x[ 1], 12, 0xe8c7b756);
        c = stepF(c, d, a, b, x[ 2], 17, 0x242070db);
        b = stepF(b, c, d, a, x[ 3], 22, 0xc1bdceee);

        a = stepF(a, b, c, d, x[ 4], 7, 0xf57c0faf);
        d = stepF(d, a, b, c, x[ 5], 12, 0x4787c62a);
        c = stepF(c, d, a, b, x[ 6], 17, 0xa8304613);
        b = stepF(b, c, d, a, x[ 7], 22, 0xfd469501);

        a = stepF(a, b, c, d, x[ 8], 7, 0x698098d8);
        d = stepF(d, a, b, c, x[ 9], 12, 0x8b44f7af);
        c = stepF(c, d, a, b, x[10], 17, 0xffff5bb1);
        b = stepF(b, c, d, a, x[11], 22, 0x895cd7be);

        a = stepF(a, b, c, d, x[12], 7, 0x6b901122);
        d = stepF(d, a, b, c, x[13], 12, 0xfd987193);
        c = stepF(c, d, a, b, x[14], 17, 0xa679438e);
        b = stepF(b, c, d, a, x[15], 22, 0x49b40821);
    
        /* Round 2 */

        a = stepG(a, b, c, d, x[ 1], 5, 0xf61e2562);
        d = stepG(d, a, b, c, x[ 6], 9, 0xc040b340);
        c = stepG(c, d, a, b, x[11], 14, 0x265e5a51);
        b = stepG(b, c, d, a, x[ 0], 20, 0xe9b6c7aa);

        a = stepG(a, b, c, d, x[ 5], 5, 0xd62f105d);
        d = stepG(d, a, b, c, x[10], 9, 0x2441453);
        c = stepG(c, d, a, b, x[15], 14, 0xd8a1e681);
        b = stepG(b, c, d, a, x[ 4], 20, 0xe7d3fbc8);

        a = stepG(a, b, c, d, x[ 9], 5, 0x21e1cde6);
        d = stepG(d, a, b, c, x[14], 9, 0xc33707d6);
        c = stepG(c, d, a, b, x[ 3], 14, 0xf4d50d87);
        b = stepG(b, c, d, a, x[ 8], 20, 0x455a14ed);

        a = stepG(a, b, c, d, x[13], 5, 0xa9e3e905);
        d = stepG(d, a, b, c, x[ 2], 9, 0xfcefa3f8);
        c = stepG(c, d, a, b, x[ 7], 14, 0x676f02d9);
        b = stepG(b, c, d, a, x[12], 20, 0x8d2a4c8a);
    
        /* Round 3 */
        a = stepH(a, b, c, d, x[ 5], 4, 0xfffa3942);
        d = stepH(d, a, b, c, x[ 8], 11, 0x8771f681);
        c = stepH(c, d, a, b, x[11], 16, 0x6d9d6122);
        b = stepH(b, c, d, a, x[14], 23, 0xfde5380c);

        a = stepH(a, b, c, d, x[ 1], 4, 0xa4beea44);
        d = stepH(d, a, b, c, x[ 4], 11, 0x4bdecfa9);
        c = stepH(c, d, a, b, x[ 7], 16, 0xf6bb4b60);
        b = stepH(b, c, d, a, x[10], 23, 0xbebfbc70);

        a = stepH(a, b, c, d, x[13], 4, 0x289b7ec6);
        d = stepH(d, a, b, c, x[ 0], 11, 0xeaa127fa);
        c = stepH(c, d, a, b, x[ 3], 16, 0xd4ef3085);
        b = stepH(b, c, d, a, x[ 6], 23, 0x04881d05);

        a = stepH(a, b, c, d, x[ 9], 4, 0xd9d4d039);
        d = stepH(d, a, b, c, x[12], 11, 0xe6db99e5);
        c = stepH(c, d, a, b, x[15], 16, 0x1fa27cf8);
        b = stepH(b, c, d, a, x[ 2], 23, 0xc4ac5665);    

        /* Round 4 */
        a = stepI(a, b, c, d, x[ 0], 6, 0xf4292244);
        d = stepI(d, a, b, c, x[ 7], 10, 0x432aff97);
        c = stepI(c, d, a, b, x[14], 15, 0xab9423a7);
        b = stepI(b, c, d, a, x[ 5], 21, 0xfc93a039);

        a = stepI(a, b, c, d, x[12], 6, 0x655b59c3);
        d = stepI(d, a, b, c, x[ 3], 10, 0x8f0ccc92);
        c = stepI(c, d, a, b, x[10], 15, 0xffeff47d);
        b = stepI(b, c, d, a, x[ 1], 21, 0x85845dd1);

        a = stepI(a, b, c, d, x[ 8], 6, 0x6fa87e4f);
        d = stepI(d, a, b, c, x[15], 10, 0xfe2ce6e0);
        c = stepI(c, d, a, b, x[ 6], 15, 0xa3014314);
        b = stepI(b, c, d, a, x[13], 21, 0x4e0811a1);

        a = stepI(a, b, c, d, x[ 4], 6, 0xf7537e82);
        d = stepI(d, a, b, c, x[11], 10, 0xbd3af235);
        c = stepI(c, d, a, b, x[ 2], 15, 0x2ad7d2bb);
        b = stepI(b, c, d, a, x[ 9], 21, 0xeb86d391);

        // The block result is added to the previous state rather than replacing it.
        state.state[0] += a;
        state.state[1] += b;
        state.state[2] += c;
        state.state[3] += d;
    }

    /**
     * Holds the four state words, the bit count and the partial-block buffer.
     */
    private class MD5State {
        /** Whether the digest in this state has been completed. */
        public boolean finished = true;
        
        /** The four 32-bit digest words. */
        public int[] state = new int[4];

        /** bit counter */
        public long count;
        
        /** buffer used for accumulation */
        public byte[] buffer = new byte[64];

        /**
         * Initialize the MD5 digest, discarding a previous one.
         */
        public void reset() {
            state[0] = 0x67452301; state[1] = 0xefcdab89; 
            state[2] = 0x98badcfe; state[3] = 0x10325476;
            // The buffer is not cleared. Only the first (count >>> 3) & 0x3f bytes of it are ever
            // read.
            count = 0;
        }

        public MD5State() {
            reset();
        }

        /**
         * Deep copy, so the copy can be padded without touching the source arrays.
         */
        public void copyFrom(MD5State source) {
            System.arraycopy(source.buffer, 0, buffer, 0, buffer.length);
            System.arraycopy(source.state, 0, state, 0, state.length);
            finished = source.finished;
            count = source.count;
        }

        public String toString() {
            return new StringBuffer().append(state[0]).append(" ")
                .append(state[1]).append(" ").append(state[2]).append(" ")
                .append(state[3]).toString();
        }
    }

    /**
     * MD5 padding: a single 1 bit followed by zeros.
     */
    private static final byte[] padding = {
        (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
}
