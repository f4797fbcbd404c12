package garvedor.tools;

import java.util.Enumeration;

/**
 * This class is to separate the HexCode8 into single char
 *
 */
public class CnsHex8Tokenizer implements Enumeration<String> {
    public CnsHex8Tokenizer(String source) {
        this.source = source;
        bound = source.length();
    }

    /**
     * Returns whether there are more elements to return.
     *
     * @returns true if there are more elements, false otherwise.
     */
    public boolean hasMoreElements() {
        // At least two characters must remain, so a single trailing character is never returned.
        return (index + 1) < bound;
    }

    /**
     * Returns the next available element: eight hex digits when the code
     * starts with "00", otherwise two hex digits.
     *
     * @returns the next available data from the self data source.
     */
    public String nextElement() {
        String r = "";
        // Eight characters are taken only when the code starts with "00" and eight remain. For
        // example, "0000A1B241" yields "0000A1B2" then "41". Returns "" once fewer than two
        // remain.
        if (((index + 7) < bound) && (source.charAt(index) == '0') && (source.charAt(index + 1) == '0')) {
            r = source.substring(index, index + 8);
            index += 8;
        } else if (index + 1 < bound) {
            r = source.substring(index, index + 2);
            index += 2;
        }
        return r;
    }

    private int index = 0;                //save index
    private int bound = 0;                //save Data source length
    private String source = null;        //save HexCode8 source
}
