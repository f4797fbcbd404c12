/*
 * Maps ',' (44) through 'Z' (90) and the lower-case letters to single characters of outputChar,
 * leaving blank positions unmapped, and then makes space a send key and four digit keys a mark
 * followed by "T*".
 */
package garvedor.ime;

public class ImePhonetic extends AbstractIme {
    protected String outputChar = "ㄝㄦㄡㄥㄢㄅㄉˇˋㄓˊ˙ㄚㄞ ㄤ     ㄇㄖㄏㄎㄍㄑㄕㄘㄛㄨㄜㄠㄩㄙㄟㄣㄆㄐㄋㄔㄧㄒㄊㄌㄗㄈ";

    public ImePhonetic() {
        for (int i = 0; i <= 126; i++) {
            keymap[i] = null;
        }
        for (int i = 44; i <= 90; i++) {
            keymap[i] = outputChar.substring(i - 44, i - 44 + 1);

            if (keymap[i].equals(" ")) {
                keymap[i] = null;
            }
        }
        for (int i = 97; i < 123; i++) {
            // 'a' (97) minus 76 gives 21, the same position as 'A' (65 - 44), so both cases map
            // alike.
            keymap[i] = outputChar.substring(i - 76, i - 76 + 1);

            if (keymap[i].equals(" ")) {
                keymap[i] = null;
            }
        }

        keymap[32] = "T*";
        keymap[51] = "ˇT*";
        keymap[54] = "ˊT*";
        keymap[55] = "˙T*";
        keymap[52] = "ˋT*";
    }
}
