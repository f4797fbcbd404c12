/*
 * Registry from IME name to key mapper, preloaded with four built-in mappers; the panel adds
 * table-driven ones, where a repeated name replaces the earlier entry, and getIme returns null for
 * unknown names.
 */
package garvedor.ime;

import java.util.HashMap;
import java.util.Map;

public abstract class ImeManager {

    public static final int SUPPORT_IME_COUNT = 4;
    private static Map mMap;

    static {
        mMap = new HashMap();
        mMap.put("Changjei", new ImeCj());
        mMap.put("Phonetic", new ImePhonetic());
        mMap.put("CNS", new ImeCNS());
        mMap.put("EUC", new ImeEUC());
    }

    public static AbstractIme getIme(String ime) {
        return (AbstractIme) mMap.get(ime);
    }

    public static void addIme(String Name, AbstractIme Obj) {
        mMap.put(Name, Obj);
    }
}
