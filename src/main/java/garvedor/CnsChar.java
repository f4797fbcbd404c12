/*
 * Represents one character in one of three byte forms, chosen by the constructor and told apart
 * only by array length: a single ASCII byte, one UTF-16LE code unit, or a three-byte CNS code made
 * of a page and two code bytes. Four-byte CNS or EUC input is first tried against the CNS11643
 * charset and kept as Unicode when it maps to one clean code unit; otherwise it is reduced to the
 * three-byte CNS form. The static converters move bytes between CNS and EUC layouts by fixed
 * offsets, and the string methods use them to render the stored form as hex, tag markup or text.
 * getFontImage fetches a glyph picture keyed by the EUC hex string, caches it in Global.FontCache
 * and tints it on each call.
 */
package garvedor;

import garvedor.charset.UTF8;
import garvedor.tools.ImageTools;
import garvedor.tools.MathTools;
import garvedor.tools.SerializableImage;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class CnsChar implements Serializable {

    private static final long serialVersionUID = 8153169787853585874L;
    /**
     * Its length is the type that getType reports: 1 for ASCII, 2 for a UTF-16LE unit, 3 for CNS
     * as page then two code bytes; constructor input with a length outside 1 to 4 leaves it null.
     */
    private byte[] _code = null;
    /**
     * Static, so one instance is shared by all characters and is not part of the serialized state.
     */
    private static Charset _utf8 = new UTF8();

    /**
     * Input of 1, 2 or 3 bytes is stored by reference without copying, so later changes to the
     * caller's array change this character.
     */
    public CnsChar(byte[] Data) {
        // 建構時會自動轉換編碼
        // 只支援小端序 UTF-16LE
        switch (Data.length) {
            case 1://ASCII
            case 2://Unicode (UTF-16LE)
            case 3://CNS3
                _code = Data;
                break;
            case 4://CNS4 / EUC4
                try {
                    byte[] cb = null;
                    // A zero lead byte marks the CNS4 form [0, page, code, code]; any other lead
                    // is handled as EUC4. Either way the result is EUC, two bytes for page 1 and
                    // four bytes otherwise, ready for the charset decode.
                    if (Data[0] == 0) {
                        cb = CNS4ToEUC(Data);
                    } else {
                        cb = EUC4ToEUC(Data);
                    }
                    String s = new String(cb, "CNS11643");
                    // A character outside the 16-bit range encodes to four bytes here, so it also
                    // falls to the three-byte CNS branch.
                    cb = s.getBytes("UTF-16LE");
                    // keep the Unicode form unless it decoded to U+FFFD
                    if (cb.length == 2 && (cb[0] != -3 || cb[1] != -1)) {
                        _code = cb;
                    } else {
                        // A lead of -114 is the 0x8E byte that CNS4toEUC4 writes, so the EUC
                        // offsets are removed; otherwise bytes 1 to 3 are copied as they are,
                        // which for CNS4 input are already the plain page and code bytes.
                        if (Data[0] == -114) {
                            _code = EUC4toCNS3(Data);
                        } else {
                            _code = new byte[3];
                            _code[0] = Data[1];
                            _code[1] = Data[2];
                            _code[2] = Data[3];
                        }
                    }
                } catch (Exception ee) {
                    // Reached when the charset is unavailable or decoding fails; applies the same
                    // three-byte fallback, so four-byte input never leaves _code null.
                    if (Data[0] == -114) {
                        _code = EUC4toCNS3(Data);
                    } else {
                        _code = new byte[3];
                        _code[0] = Data[1];
                        _code[1] = Data[2];
                        _code[2] = Data[3];
                    }
                }
                break;
        }
    }

    /**
     * The length of _code is the only type marker, so this returns 1, 2 or 3 for the forms above.
     */
    public int getType() {
        return _code.length;
    }

    /**
     * Returns the internal array itself, so a caller that changes it also changes the results of
     * equals and hashCode.
     */
    public byte[] getData() {
        return _code;
    }

    /**
     * Downloads one glyph image from the server given by Global.getFontImageServer and scales it
     * to width by height with hints. The query carries the EUC hex string, the size and the
     * URL-encoded family, e.g. family "My Font" is sent as My+Font. The reply is one serialized
     * object: a SerializableImage is converted with toImage, and anything else is cast to byte[]
     * and turned into an image. Any exception, including a class refused by isFontImageClass or a
     * failed cast, is logged and gives null.
     */
    private Image requestFontImage(String FontFamily, int width, int height, int hints) {
        ObjectInputStream objInStream = null;
        Image image = null;
        try {
            String queryString = String.format("?EUC=%s&Width=%s&Height=%s&Family=%s", toEUCHexString(), width, height, URLEncoder.encode(FontFamily, "UTF-8"));
            String urlString = Global.getFontImageServer() + queryString;
            GarvedorLogger.info("透過 FontImageServer 取得資料:" + urlString);
            URL reqURL = new URL(urlString);
            URLConnection con = reqURL.openConnection();
            // Caching is turned off so each call reads a fresh reply from the server.
            con.setUseCaches(false);
            // resolveClass is overridden so that only names accepted by isFontImageClass can be
            // loaded while reading the reply; any other name ends the read with
            // InvalidClassException.
            objInStream = new ObjectInputStream(con.getInputStream()) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isFontImageClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in font image data");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object obj = objInStream.readObject();
            if (obj == null) {
                image = null;
            } else if (obj instanceof SerializableImage) {
                SerializableImage si = (SerializableImage) obj;
                image = (si == null ? null : si.toImage());
            } else {
                image = ImageTools.createBufferedImage((byte[]) obj);
            }
            if (image != null) {
                // The server is asked for the target size, but the result is scaled again with the
                // caller's hints, which are not sent in the query.
                image = ImageTools.scaleImage(image, width, height, hints);
            }
        } catch (Exception e) {
            GarvedorLogger.error("CnsChar::requestFontImage error.");
            if (Global.IsShowError == true) {
                e.printStackTrace();
            }
            image = null;
        } finally {
            // Closing in finally releases the stream on both the success and the error path; a
            // failing close is ignored.
            if (objInStream != null) {
                try {
                    objInStream.close();
                } catch (IOException ex) {
                }
            }
        }
        return image;
    }

    /**
     * Accepts garvedor classes, String, Number and the boxed primitive types, plus arrays of these
     * or of any primitive. Array names lose their leading brackets first: "[[I" becomes "I", whose
     * length of 1 marks a primitive element and is accepted, while "[Ljava.lang.String;" becomes
     * "java.lang.String" and is then checked against the list.
     */
    private static boolean isFontImageClass(String name) {
        String n = name;
        if (n.startsWith("[")) {
            while (n.startsWith("[")) {
                n = n.substring(1);
            }
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        return n.startsWith("garvedor.")
                || n.equals("java.lang.String")
                || n.equals("java.lang.Number")
                || n.equals("java.lang.Integer")
                || n.equals("java.lang.Long")
                || n.equals("java.lang.Short")
                || n.equals("java.lang.Byte")
                || n.equals("java.lang.Float")
                || n.equals("java.lang.Double")
                || n.equals("java.lang.Boolean")
                || n.equals("java.lang.Character");
    }

    /**
     * ASCII characters return null with no lookup. Otherwise the uncoloured glyph is looked up in
     * Global.FontCache under CNS hex plus family plus size, e.g. family F at 24 by 32 gives the
     * hex followed by "F24X32"; on a miss it is fetched, and it is cached only when the fetch
     * succeeds, so failures are retried on the next call. Colour is applied to every returned
     * image and is not in the key, so all colours share one entry; hints are not in the key
     * either, so a cached image keeps the scaling of the call that fetched it.
     */
    public Image getFontImage(String FontFamily, int width, int height, Color color, int hints) {
        Image r = null;
        if (getType() == 1) {
            return null;
        }
        String key = this.toCNSHexString() + FontFamily + Integer.toString(width) + "X" + Integer.toString(height);
        BufferedImage i = (BufferedImage) Global.FontCache.find(key);
        if (i == null) {
            i = ImageTools.createBufferedImage(requestFontImage(FontFamily, width, height, hints));
            if (i != null) {
                Global.FontCache.Add(key, i);
            }
        }
        if (i == null) {
            r = null;
        } else {
            r = ImageTools.AssignImageColor(i, true, color);
        }
        return r;
    }

    /**
     * Equal only when both arrays have the same length and the same bytes, so the ASCII form and
     * the Unicode form of the same letter count as different characters.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CnsChar == false) {
            return false;
        }
        int i;
        CnsChar ch = (CnsChar) obj;
        int ib = _code.length;
        if (ib == ch._code.length) {
            for (i = 0; i < ib; i++) {
                if (_code[i] != ch._code[i]) {
                    break;
                }
            }
            if (i == ib) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /** Equal characters hash alike: the hash is made from the same bytes that equals compares. */
    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(_code);
    }

    /**
     * Page-1 CNS4 [0, 1, c1, c2] becomes two-byte EUC by adding 0x80 to each code byte, e.g. 0x21
     * 0x23 gives 0xA1 0xA3; the page byte is dropped.
     */
    static byte[] CNS4toEUC2(byte[] In) {
        byte[] r = new byte[2];
        r[0] = (byte) (In[2] + 0x80);
        r[1] = (byte) (In[3] + 0x80);
        return r;
    }

    /**
     * Builds [0x8E, page + 0xA0, c1 + 0x80, c2 + 0x80], e.g. CNS4 [0, 2, 0x21, 0x23] gives 8E A2
     * A1 A3.
     */
    static byte[] CNS4toEUC4(byte[] In) {
        byte[] r = new byte[4];
        r[0] = (byte) (0x8E);
        r[1] = (byte) (In[1] + 0xA0);
        r[2] = (byte) (In[2] + 0x80);
        r[3] = (byte) (In[3] + 0x80);
        return r;
    }

    /**
     * Page 1 takes the two-byte EUC form and every other page takes the four-byte form.
     */
    static byte[] CNS4ToEUC(byte[] In) {//4-->2-->4
        if (In[1] == 1) {
            return CNS4toEUC2(In);
        } else {
            return CNS4toEUC4(In);
        }
    }

    /**
     * -95 and (byte) 0xA1 are the same value, so both tests look for EUC page 0xA1, which is cut
     * down to its two code bytes; any other input array is returned itself, not copied.
     */
    static byte[] EUC4ToEUC(byte[] In) {//4-->2
        byte[] r = In;
        if (In[1] == (-95) || In[1] == (byte) (0xA1)) {
            r = new byte[2];
            r[0] = In[2];
            r[1] = In[3];
        }
        return r;
    }

    /**
     * Same layout as CNS4toEUC4, but page and code are read from positions 0 to 2 of the
     * three-byte form.
     */
    static byte[] CNS3toEUC4(byte[] In) {
        byte[] r = new byte[4];
        r[0] = (byte) 0x8E;
        r[1] = (byte) (In[0] + 0xA0);
        r[2] = (byte) (In[1] + 0x80);
        r[3] = (byte) (In[2] + 0x80);
        return r;
    }

    /**
     * The four-byte EUC layout without its 0x8E lead: [page + 0xA0, c1 + 0x80, c2 + 0x80].
     */
    static byte[] CNS4toEUC3(byte[] In) {
        byte[] r = new byte[3];
        r[0] = (byte) (In[1] + 0xA0);
        r[1] = (byte) (In[2] + 0x80);
        r[2] = (byte) (In[3] + 0x80);
        return r;
    }

    /**
     * Keeps only the two code bytes plus 0x80; the page at position 0 is not read.
     */
    static byte[] CNS3toEUC2(byte[] In) {
        byte[] r = new byte[2];
        r[0] = (byte) (In[1] + 0x80);
        r[1] = (byte) (In[2] + 0x80);
        return r;
    }

    static byte[] CNS3toEUC3(byte[] In) {
        byte[] r = new byte[3];
        r[0] = (byte) (In[0] + 0xA0);
        r[1] = (byte) (In[1] + 0x80);
        r[2] = (byte) (In[2] + 0x80);
        return r;
    }

    /**
     * Two-byte EUC is taken as page 1, so the page byte is set to 1 and 0x80 is removed from each
     * code byte, e.g. A1 A3 gives [1, 0x21, 0x23].
     */
    static byte[] EUC2toCNS3(byte[] In) {
        byte[] r = new byte[3];
        r[0] = 1;
        r[1] = (byte) (In[0] - 0x80);
        r[2] = (byte) (In[1] - 0x80);
        return r;
    }

    static byte[] EUC3toCNS3(byte[] In) {
        byte[] r = new byte[3];
        r[0] = (byte) (In[0] - 0xA0);
        r[1] = (byte) (In[1] - 0x80);
        r[2] = (byte) (In[2] - 0x80);
        return r;
    }

    /**
     * Reverses CNS3toEUC4: the lead at position 0 is skipped, 0xA0 is taken off the page and 0x80
     * off each code byte.
     */
    static byte[] EUC4toCNS3(byte[] In) {
        byte[] r = new byte[3];
        r[0] = (byte) (In[1] - 0xA0);
        r[1] = (byte) (In[2] - 0x80);
        r[2] = (byte) (In[3] - 0x80);
        return r;
    }

    /**
     * Like EUC2toCNS3 with a zero in front, matching the CNS4 form that the constructor recognises
     * by its zero lead.
     */
    static byte[] EUC2toCNS4(byte[] In) {
        byte[] r = new byte[4];
        r[0] = 0;
        r[1] = 1;
        r[2] = (byte) (In[0] - 0x80);
        r[3] = (byte) (In[1] - 0x80);
        return r;
    }

    static byte[] EUC3toCNS4(byte[] In) {
        byte[] r = new byte[4];
        r[0] = 0;
        r[1] = (byte) (In[0] - 0xA0);
        r[2] = (byte) (In[1] - 0x80);
        r[3] = (byte) (In[2] - 0x80);
        return r;
    }

    static byte[] EUC4toCNS4(byte[] In) {
        byte[] r = new byte[4];
        r[0] = 0;
        r[1] = (byte) (In[1] - 0xA0);
        r[2] = (byte) (In[2] - 0x80);
        r[3] = (byte) (In[3] - 0x80);
        return r;
    }

    /**
     * Encodes the single UTF-16LE unit with the CNS11643 charset; a two-byte result is read as
     * page-1 EUC and any other result as four-byte EUC. Any failure prints the stack trace and
     * returns null.
     */
    static byte[] UnicodetoCNS3(byte[] In) {
        byte[] r = null;
        byte[] b = null;
        try {
            String s = new String(In, "UTF-16LE");
            b = s.getBytes("CNS11643");
            if (b.length == 2) {
                r = EUC2toCNS3(b);
            } else {
                r = EUC4toCNS3(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Takes the same path as UnicodetoCNS3 but ends in the four-byte CNS form with a zero lead.
     */
    static byte[] UnicodetoCNS4(byte[] In) {
        byte[] r = null;
        byte[] b = null;
        try {
            String s = new String(In, "UTF-16LE");
            b = s.getBytes("CNS11643");
            if (b.length == 2) {
                r = EUC2toCNS4(b);
            } else {
                r = EUC4toCNS4(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Builds three-byte EUC [page, c1, c2] with the offsets kept: a two-byte result gets page byte
     * -95, which is 0xA1, in front, and a four-byte result loses its lead byte.
     */
    static byte[] UnicodetoEUC3(byte[] In) {
        byte[] r = null;
        byte[] b = null;
        try {
            String s = new String(In, "UTF-16LE");
            b = s.getBytes("CNS11643");
            r = new byte[3];
            if (b.length == 2) {
                r[0] = -95;
                r[1] = b[0];
                r[2] = b[1];
            } else {
                r[0] = b[1];
                r[1] = b[2];
                r[2] = b[3];
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Two-byte results are widened to four bytes with 0x8E and 0xA1 in front; other results are
     * returned as the encoder gave them.
     */
    static byte[] UnicodetoEUC4(byte[] In) {
        byte[] r = null;
        byte[] b = null;
        try {
            String s = new String(In, "UTF-16LE");
            b = s.getBytes("CNS11643");
            if (b.length == 2) {
                r = new byte[4];
                r[0] = (byte) 0x8E;
                r[1] = (byte) 0xA1;
                r[2] = b[0];
                r[3] = b[1];
            } else {
                r = b;
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Names are matched case-sensitively; null or any other name gives an empty string.
     */
    public String toCnsString(String EncodingType) {
        if ("HEX".equals(EncodingType)) {
            return toCNSHexString();
        } else if ("TAG".equals(EncodingType)) {
            return toCNSTagString();
        } else if ("UTF8".equals(EncodingType)) {
            return toCNSUTF8String();
        }
        return "";
    }

    /**
     * Same dispatch as toCnsString, over the EUC renderers.
     */
    public String toEucString(String EncodingType) {
        if ("HEX".equals(EncodingType)) {
            return toEUCHexString();
        } else if ("TAG".equals(EncodingType)) {
            return toEUCTagString();
        } else if ("UTF8".equals(EncodingType)) {
            return toEUCUTF8String();
        }
        return "";
    }

    /**
     * ASCII is decoded with the platform default charset and Unicode as UTF-16LE; CNS characters
     * have no Unicode form here and show Global.replace_character decoded as UTF-16LE. "■" is used
     * only when decoding throws.
     */
    public String toReplaceChar() {
        String r = null;
        switch (this.getType()) {
            case 1:
                r = new String(this._code);
                break;
            case 2:
                try {
                    r = new String(this._code, "UTF-16LE");
                } catch (Exception e) {
                    r = "■";
                }
                break;
            default:
                try {
                    r = new String(Global.replace_character, "UTF-16LE");
                } catch (Exception e) {
                    r = "■";
                }
                break;
        }
        return r;
    }

    /**
     * CodeType picks the CNS or EUC family and EncodingType picks the rendering; an unknown
     * CodeType gives an empty string.
     */
    public String toString(String CodeType, String EncodingType) {
        if ("CNS".equals(CodeType)) {
            return toCnsString(EncodingType);
        } else if ("EUC".equals(CodeType)) {
            return toEucString(EncodingType);
        }
        return "";
    }

    /**
     * Only CNS characters become tag markup, e.g. [2, 0x21, 0x23] puts the page hex in <page> and
     * both code bytes in <code>, each through MathTools.byteToHex; ASCII and Unicode are returned
     * as plain text.
     */
    String toCNSTagString() {
        String r = "";
        switch (this.getType()) {
            case 1:
                r = new String(this._code);
                break;
            case 2:
                 {
                    try {
                        r = new String(this._code, "UTF-16LE");
                        // This break leaves the switch, so case 2 never runs on into case 3; a
                        // decode failure leaves the empty string.
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            case 3:
                r = "<page>" + MathTools.byteToHex(this._code[0]) + "</page>" + "<code>" + MathTools.byteToHex(this._code[1]) + MathTools.byteToHex(this._code[2]) + "</code>";
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * Same layout as toCNSTagString, but with the EUC offsets added to the page and code bytes.
     */
    String toEUCTagString() {
        String r = "";
        byte tp;
        switch (this.getType()) {
            case 1:
                r = new String(this._code);
                break;
            case 2:
                  {
                    try {
                        r = new String(this._code, "UTF-16LE");
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            case 3:
                // EUC page = CNS page + 0xA0, e.g. page 2 becomes 0xA2; each code byte gets 0x80.
                tp = (byte) (this._code[0] + 0xA0);
                r = "<page>" + MathTools.byteToHex(tp) + "</page>" + "<code>" + MathTools.byteToHex((byte) (this._code[1] + 0x80)) + MathTools.byteToHex((byte) (this._code[2] + 0x80)) + "</code>";
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * Unicode is first mapped to three-byte CNS, so both non-ASCII forms reach _utf8.encoding as
     * [page, c1, c2].
     */
    String toCNSUTF8String() {
        String r = "";
        switch (this.getType()) {
            case 1:
                r = new String(this._code);
                break;
            case 2: {
                byte[] b = UnicodetoCNS3(this._code);
                r = _utf8.encoding(b);
                break;
            }
            case 3:
                r = _utf8.encoding(this._code);
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * Both non-ASCII forms are turned into three-byte EUC [page + 0xA0, c1 + 0x80, c2 + 0x80]
     * before _utf8.encoding.
     */
    String toEUCUTF8String() {
        String r = "";
        byte[] b;
        switch (this.getType()) {
            case 1:
                r = new String(this._code);
                break;
            case 2:
                b = UnicodetoEUC3(this._code);
                r = _utf8.encoding(b);
                break;
            case 3:
                b = CNS3toEUC3(this._code);
                r = _utf8.encoding(b);
                break;
            default:
                break;
        }
        return r;
    }

    String toCNSHexString() {
        String r = "";
        switch (this.getType()) {
            case 1:
                // Read unsigned, with no zero padding, e.g. 0x0A gives "a" and 0xE9 "e9".
                r = Integer.toHexString(this._code[0] & 0xFF);
                break;
            case 2: {
                byte[] cb = UnicodetoCNS4(this._code);
                r = MathTools.bytesToHex(cb);
                break;
            }
            // The "00" prefix gives CNS characters the same zero-led four-byte shape that Unicode
            // characters get from UnicodetoCNS4.
            case 3:
                r = "00" + MathTools.bytesToHex(this._code);
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * Feeds the query of requestFontImage; Unicode and CNS characters are both written through the
     * four-byte EUC builders UnicodetoEUC4 and CNS3toEUC4.
     */
    String toEUCHexString() {
        String r = "";
        switch (this.getType()) {
            case 1:
                r = Integer.toHexString(this._code[0] & 0xFF);
                break;
            case 2: {
                byte[] cb = UnicodetoEUC4(this._code);
                r = MathTools.bytesToHex(cb);
                break;
            }
            case 3: {
                byte[] cb = CNS3toEUC4(this._code);
                r = MathTools.bytesToHex(cb);
                break;
            }
            default:
                break;
        }
        return r;
    }
}
