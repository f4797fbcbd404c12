package garvedor.tools;

import java.util.Enumeration;

/**
 * This class is to separate the HexCode8 into single char
 *
 */
public class EucHex8Tokenizer implements Enumeration<String> {
    public EucHex8Tokenizer(String source) {
        // Upper-casing lets a lowercase "8e" prefix match, and it makes every returned element
        // uppercase.
        _source = source.toUpperCase();
        _bound = source.length();
    }

    /**
     * Returns whether there are more elements to return.
     *
     * @returns true if there are more elements, false otherwise.
     */
    public boolean hasMoreElements() {
        return (_index + 1) < _bound;
    }

    /**
     * Returns the next available element: eight hex digits when the code
     * starts with "8E", otherwise two hex digits.
     *
     * @returns the next available data from the self data source.
     */
    public String nextElement() {
        String r = "";
        // Eight characters are taken only for an "8E" prefix with eight remaining. For example,
        // "8ea1e7c241" yields "8EA1E7C2" then "41". Returns "" once fewer than two remain.
        if (((_index + 7) < _bound) && (_source.charAt(_index) == '8')
                && (_source.charAt(_index + 1) == 'E')) {
            r = _source.substring(_index, _index + 8);
            _index += 8;
        } else {
            if (_index + 1 < _bound) {
                r = _source.substring(_index, _index + 2);
                _index += 2;
            }
        }
        return r;
    }

    private int _index = 0;                //save index
    private int _bound = 0;                //save Data source length
    private String _source = null;        //save HexCode8 source
}
