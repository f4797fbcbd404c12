/*
 * Builds a key map from a server radix table, where each key's first character picks the slot, and
 * then marks every send key with "T*", which overrides any table entry on the same key.
 */
package garvedor.ime;

import java.util.Enumeration;
import java.util.Hashtable;

public class ImeNormal extends AbstractIme {
    public ImeNormal(Hashtable RadixTable, String SendKey) {
        Enumeration e = RadixTable.keys();

        for (int i = 0; i <= 126; i++) {
            keymap[i] = null;
        }

        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            keymap[key.charAt(0)] = (String) RadixTable.get(key);
        }

        int ib = SendKey.length();
        for (int i = 0; i < ib; i++) {
            keymap[SendKey.charAt(i)] = "T*";
        }
    }
}
