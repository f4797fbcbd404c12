/*
 * Splits a string into a Vector of Tag objects. Each "<name ...>value</name>" element with no tag
 * inside becomes one named Tag, and every other character becomes a one-character text Tag. All
 * parsing happens in the constructor through GetTagName and GetTagValue. hasMoreElements,
 * nextElement and rewind then walk the list with a cursor, and getElementAt reads it by index.
 */
package garvedor.tools;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Description: Split string to some tag</p>
 *
 */

public class TagTokenizer implements Enumeration {

    /**
     * Find tag Name
     *
     * @param Data
     * @param StartIndex
     * @return
     */
    private String GetTagName(String Data, int StartIndex) {
        String Name = "";
        if (Data != null) {
            // The name ends at the first space or '>'. It is kept only if '>' comes before the
            // next '<' and the matching close tag is that next '<'. "<b>x</b>" yields "b", while
            // "<a><b>x</b></a>" yields "" for a, because its close tag lies past the '<' of b.
            int s = Data.indexOf('<', StartIndex), i, j, k;
            if (s >= 0) {
                i = Data.indexOf(' ', s);
                j = Data.indexOf('>', s);
                k = Data.indexOf('<', s + 1);
                // With no space, i is set past '>' so that the shorter end below picks '>'.
                if (i < 0)
                    i = j + 1;
                if ((j > 0) && ((k < 0) || (j < k))) {
                    Name = Data.substring(s + 1, i < j ? i : j);
                    String Temp = "</" + Name + ">";
                    i = Data.indexOf(Temp, s);
                    if ((i < 0) || ((k > 0) && (i > k)))
                        Name = "";
                }
            }
        }
        return Name;
    }

    /**
     * Find tag Value
     *
     * @param Data
     * @param Name
     * @param StartIndex
     * @return
     */
    private String GetTagValue(String Data, String Name, int StartIndex) {
        String Value = "";
        if (Data != null) {
            String N1 = "<" + Name + " ", N2 = "<" + Name + ">";
            int i1 = Data.indexOf(N1, StartIndex), i2 = Data.indexOf(N2, StartIndex)
                    , i, j = Data.indexOf("</" + Name + ">", StartIndex);
            if (i1 < 0) {
                if (i2 < 0)
                    return "";
                i = i2;
            } else if (i2 < 0)
                i = i1;
            else
                i = i1 < i2 ? i1 : i2;

            // For the "<name>" form the value starts right after it. For "<name attr...>" the
            // attributes are skipped up to '>'. Either way the value runs to the first close tag
            // after StartIndex.
            if (i == i2)
                Value = Data.substring(i + N2.length(), j);
            else {
                i2 = Data.indexOf('>', i);
                Value = Data.substring(i2 + 1, j);
            }
        }
        return Value;
    }

    /**
     * make tag to vector data
     *
     * @param Data XML
     */
    public TagTokenizer(String Data) {
        int ib = Data.length();
        for (int i = 0; i < ib; i++) {
            if (Data.charAt(i) == '<') {
                String Name = GetTagName(Data, i);
                if (Name.length() > 0) {
                    String Value = GetTagValue(Data, Name, i);
                    // An element with an empty value, such as "<b></b>", adds no Tag but is still
                    // skipped over below.
                    if (Value.length() > 0)
                        _data.addElement(new Tag(Name, Value));
                    String Temp = "</" + Name + ">";
                    // i jumps to the last character of the close tag, so the loop's i++ resumes
                    // just after it.
                    i = Data.indexOf(Temp, i) + Temp.length() - 1;
                } else
                    _data.addElement(new Tag("<"));
            } else {
                String Temp = Data.substring(i, i + 1);
                _data.addElement(new Tag(Temp));
            }
        }
    }

    /**
     * Rewind
     */
    public void rewind() {
        _pointer = 0;
    }

    /**
     * get _data from index
     *
     * @param Index
     * @return
     */
    public Tag getElementAt(int Index) {
        return (Tag) _data.elementAt(Index);
    }

    /**
     * has more elements
     *
     * @return true - has more elements
     */
    public boolean hasMoreElements() {
        return _pointer < _data.size();
    }

    /**
     * get next elements
     */
    public Object nextElement() {
        // Reading past the end returns null instead of throwing.
        return _pointer < _data.size() ? _data.elementAt(_pointer++) : null;
    }

    Vector _data = new Vector();
    int _pointer = 0;
}
