/*
 * Same mapping as ImeCNS: hex digit keys in either case become upper-case hex characters, space
 * becomes the "T*" send marker, and other codes up to 126 stay unmapped.
 */
package garvedor.ime;

public class ImeEUC extends AbstractIme {
    protected String outputChar = "ABCDEF0123456789";

    public ImeEUC() {

        for (int i = 0; i <= 126; i++) {
            keymap[i] = null;
        }
        for (int i = 65; i <= 70; i++) {
            keymap[i] = outputChar.substring(i - 65, i - 65 + 1);
        }
        for (int i = 97; i <= 102; i++) {
            keymap[i] = outputChar.substring(i - 97, i - 97 + 1);
        }
        for (int i = 48; i <= 57; i++) {
            keymap[i] = outputChar.substring(i - 48 + 6, (i - 48 + 6) + 1);
        }

        keymap[32] = "T*";
    }
}
