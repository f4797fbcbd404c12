package garvedor.tools;

/*
 * this class is for share MathTool, that is encode or decode functions
 */
public final class MathTools {
    /**
     * Change one byte to HEX digital
     *
     * @param b
     * @return
     */
    public static String byteToHex(byte b) {
        // Adding 0x100 forces three hex digits so the leading zero survives. 0x0A becomes "10a"
        // then "0a", and -1 becomes "1ff" then "ff". Output is lowercase.
        String r = Integer.toHexString((0x00FF & b) + 0x100);
        return r.substring(1, 3);
    }

    /*
     * Byte array to Hex code
     */
    public static String bytesToHex(byte[] bytes) {
        int len = bytes.length;
        String r = "";
        for (int i = 0; i < len; i++)
            r += byteToHex(bytes[i]);

        return r;
    }

    public static byte hexToByte(String hex) {
        // Values 80 to FF wrap to negative bytes, so "ff" gives -1.
        return (byte) Integer.parseInt(hex, 16);
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte r[] = new byte[len / 2];

        for (int i = 0, j = 0; i < len; ) {
            String temp = hex.substring(i, i + 2);
            try {
                // A pair that is not hex is stored as 0 rather than failing.
                r[j] = (byte) Integer.parseInt(temp, 16);                //Transform substring to byte
            } catch (Exception e) {
                r[j] = 0;
            }
            i += 2;
            j++;
        }

        return r;
    }

    /**
     * Change one integer to Hex code
     *
     * @param In   integer value need change to hex
     * @param digi digi of output hex code
     * @return
     */
    static public String intToHex(int In, int digi) {
        String r;

        // Pads with zeros on the left and keeps only the lowest digi digits. (255, 4) gives
        // "00ff", (0x12345, 4) gives "2345", and (-1, 2) gives "ff".
        r = Integer.toHexString(In);
        while (r.length() < digi) {
            r = "0" + r;
        }

        if (r.length() > digi)
            r = r.substring(r.length() - digi, r.length());

        return r;
    }

    /**
     * Join to byte array
     *
     * @param bytes1 byte array 1
     * @param bytes2 byte array 2
     * @return merge byte array
     */
    public static byte[] concatByteArray(byte[] bytes1, byte[] bytes2) {
        int s1 = bytes1.length;
        int s2 = bytes2.length;
        byte[] r = new byte[s1 + s2];

        System.arraycopy(bytes1, 0, r, 0, s1);
        System.arraycopy(bytes2, 0, r, s1, s2);

        return r;
    }

    /*
     * byte to unsigned number
     */
    public static int byteToUnsigned(byte b) {
        // Masking keeps the byte's bits without sign extension, so -1 gives 255.
        return (b & 0xFF);
    }
}
