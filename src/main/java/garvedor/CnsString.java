package garvedor;

import garvedor.charset.UTF8;
import garvedor.tools.CnsHex8Tokenizer;
import garvedor.tools.EucHex8Tokenizer;
import garvedor.tools.MathTools;
import garvedor.tools.Tag;
import garvedor.tools.TagTokenizer;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 由 &lt;code&gt;CnsChar&lt;/code&gt; 集成為一字串。
 *
 * <p>
 * 可由 Java 字串、位元組資料，或是十六進位、標籤編碼的文字字串建構。
 * 亦可將內容轉成位元組資料，或是十六進位、標籤、UTF-8 編碼的文字字串。
 *
 */
public class CnsString implements Serializable {
	private static final long serialVersionUID = 1L;
	private Vector _data;
	private static Charset _utf8 = new UTF8();

	/** 空字串 */
	public CnsString() {
		_data = new Vector();
	}

	/**
	 * 由 Java 字串建立字串物件。
	 *
	 * @param Data Java 字串。
	 */
	public CnsString(String Data) {
		this();
		setText(Data);
	}

	/**
	 * 使用已定義的字串，初始化編碼<font size="+1"><code>[CodeType]</code></font>
	 * 且編碼標示<font size="+1"><code>[EncodingType]</code></font>的文字內容。<br>
	 * 各可能值的內容請參閱類別<code>garvedor.CodeType</code>與
	 * <code>garvedor.EncodingType</code>。
	 * <blockquote>
	 * 會將已定的字串由編碼<font size="+1"><code>[EncodingType]</code></font>，
	 * 研判並轉換為實際的位元組資料，依照編碼<font size="+1"><code>[CodeType]</code></font>
	 * 置放於系統中。
	 * </blockquote>
	 *
	 * @param Data 包含指定文字的字串。
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」。
	 * @param EncodingType 編碼標示內碼類別，可以是「HEX」、「TAG」、「UTF8」。
	 */
	public CnsString(String Data, String CodeType, String EncodingType) {
		this();
		setText(Data, CodeType, EncodingType);
	}

	/** 複製一個字串。 */
	public CnsString(CnsString In) {
		this();
		// The copy shares the same CnsChar objects; only the Vector is new.
		Enumeration e = In._data.elements();
		while (e.hasMoreElements())
			_data.addElement( e.nextElement() );
	}

	/**
	 * 使⽤已定義的位元組資料(Byte Data)、內碼類型(Code Type)，來初始化字串物件。
	 *
	 * <p>
	 * 系統會解析該內碼字串，並判斷是否為四位元組字。
	 *
	 * @param Text 該內碼字串。
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」。
	 * @see #setText(byte[], String) setText
	 */
	public CnsString(byte[] Text, String CodeType) {
		this();
		// With an unrecognised code type the string stays empty.
		if (garvedor.CodeType.CNS.equals(CodeType))
			setCnsText(Text);
		else if (garvedor.CodeType.EUC.equals(CodeType))
			setEucText(Text);
	}

	/**
	 * 使⽤已定義的位元組資料(Byte Data)、內碼類型(Code Type)，來設定字串物件。
	 *
	 * <p>
	 * 系統會解析該內碼字串，並判斷是否為四位元組字。
	 *
	 * @param Text 該內碼字串。
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」。
	 * @see #CnsString(byte[], String) CnsString
	 */
	public void setText(byte[] Text, String CodeType) {
		// An unrecognised code type leaves the current content unchanged.
		if (garvedor.CodeType.CNS.equals(CodeType))
			setCnsText(Text);
		else if (garvedor.CodeType.EUC.equals(CodeType))
			setEucText(Text);
	}

	/**
	 * 使⽤已定義的位元組資料(Byte Data)、內碼類型(Code Type)，來設定字串物件。
	 * 此處的內碼類型限定只能是<code>CodeType.CNS</code>。
	 *
	 * <p>
	 * 系統會解析該內碼字串，並判斷是否為四位元組字。
	 *
	 * @param Text  該內碼字串。
	 * @see #setText(byte[], String) setText
	 */
	protected void setCnsText(byte[] Text) {
		int ib = Text.length;
		_data.clear();
		for (int i = 0; i < ib; i++) {
			byte t = Text[i];
			byte[] b;
			// A 0x00 byte starts a four-byte character only when three more bytes follow it.
			// Otherwise it becomes a one-byte character, and so does each byte after it. Example:
			// 00 01 44 21 41 gives two characters, [00 01 44 21] and [41]; a trailing 00 44 gives
			// [00] and [44].
			if (t == (byte)0x00 && i + 3 < ib) {
				b = new byte[4];
				b[0] = t;
				b[1] = Text[++i];
				b[2] = Text[++i];
				b[3] = Text[++i];
			} else {
				b = new byte[1];
				b[0] = t;
			}
			_data.addElement(new CnsChar(b));
		}
	}

	/**
	 * 使⽤已定義的位元組資料(Byte Data)、內碼類型(Code Type)，來設定字串物件。
	 * 此處的內碼類型限定只能是<code>CodeType.EUC</code>。
	 *
	 * <p>
	 * 系統會解析該內碼字串，並判斷是否為四位元組字。
	 *
	 * @param Text  該內碼字串。
	 * @see #setText(byte[], String) setText
	 */
	protected void setEucText(byte[] Text) {
		int ib = Text.length;
		_data.clear();
		for (int i = 0; i < ib; i++) {
			byte t = Text[i];
			byte[] b;
			// Same split rule as setCnsText, but a four-byte group starts with the EUC lead 0x8E
			// and is converted with EUC4toCNS4 before it is stored, so the string holds the CNS
			// form.
			if (t == (byte)0x8E && i + 3 < ib) {
				b = new byte[4];
				b[0] = t;
				b[1] = Text[++i];
				b[2] = Text[++i];
				b[3] = Text[++i];
				b = CnsChar.EUC4toCNS4(b);
			} else {
				b = new byte[1];
				b[0] = t;
			}
			_data.addElement(new CnsChar(b));
		}
	}

	/**
	 * 使⽤已定義的 Java 字串，來設定字串物件。
	 * 字串會以 UTF-16 Little Endian 順序編碼後逐字解析。
	 *
	 * @param Text  該字串。
	 * @see #setText(byte[], String) setText
	 */
	public void setText(String Text) {
		byte[] b;
		// The old content is cleared before encoding, so an encoding failure leaves the string
		// empty rather than unchanged.
		_data.clear();
		try {
			b = Text.getBytes("UTF-16LE");
		} catch (Exception ee) { return; }

		int ib = b.length;
		CnsChar c;
		for (int i = 0; i < ib; i += 2) {
			byte t1 = b[i];
			byte t2 = b[i + 1];
			// UTF-16LE puts the low byte first. When the high byte is zero, only the low byte is
			// kept, as a one-byte character. Otherwise both bytes are kept in little-endian order.
			// Example: 'A' is 41 00 and is stored as [41]; U+4E2D is 2D 4E and is stored as [2D
			// 4E]. A surrogate pair yields two two-byte characters.
			if (t2 == 0) {
				byte[] cb = new byte[1];
				cb[0] = t1;
				c = new CnsChar(cb);
			} else {
				byte[] cb = new byte[2];
				cb[0] = t1;
				cb[1] = t2;
				c = new CnsChar(cb);
			}
			_data.addElement(c);
		}
	}

	/**
	 * 使⽤已定義的字串，初始化編碼<font size="+1"><code>[CodeType]</code></font>
	 * 且編碼標示<font size="+1"><code>[EncodingType]</code></font>的文字內容。
	 *
	 * @param Text  包含指定文字的字串。
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」兩種。
	 * @param EncodingType 編碼標示內碼類別，可以是「HEX」、「TAG」、「UTF8」。
	 * @see #CnsString(String, String, String) CnsString
	 * @see #setHexText(String, String) setHexText
	 *
	 */
	public void setText(String Text, String CodeType, String EncodingType) {
		// An unrecognised encoding type leaves the current content unchanged, because nothing is
		// cleared here.
		if (garvedor.EncodingType.HEX.equals(EncodingType))
			setHexText(Text, CodeType);
		else if (garvedor.EncodingType.TAG.equals(EncodingType))
			setTagText(Text, CodeType);
		else if (garvedor.EncodingType.UTF8.equals(EncodingType))
			setUtf8Text(Text, CodeType);
	}

	/**
	 * 使⽤已定義的十六進位字串，初始化編碼<font size="+1"><code>[CodeType]</code></font>
	 * 的文字內容。
	 *
	 * @param Text  包含指定文字的字串。
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」兩種。
	 * @see #CnsString(String, String, String) CnsString
	 * @see #setTagText(String, String) setTagText
	 *
	 */
	protected void setHexText(String Text, String CodeType) {
		Enumeration tokenizer = null;
		_data.clear();
		if (garvedor.CodeType.CNS.equals(CodeType))
			tokenizer = new CnsHex8Tokenizer(Text);
		else if(garvedor.CodeType.EUC.equals(CodeType))
			tokenizer = new EucHex8Tokenizer(Text);

		byte[] cb;
		CnsChar ch;
		while (tokenizer.hasMoreElements()) {
			String temp = (String)tokenizer.nextElement();
			// Each token becomes the bytes of one character.
			cb = MathTools.hexToBytes(temp);
			ch = new CnsChar(cb);
			_data.addElement(ch);
		}

	}

	/**
	 * 使⽤已定義的標籤字串，初始化編碼<font size="+1"><code>[CodeType]</code></font>
	 * 的文字內容。<br>
	 * 各可能值的內容請參閱類別<code>garvedor.CodeType</code>與
	 * <code>garvedor.EncodingType</code>。
	 *
	 * @param Text  包含指定文字的字串。
	 * @param CodeType 編碼內碼類別，可以是<code>EUC</code>與
	 *        <code>CNS</code>兩種。
	 * @see #CnsString(String, String, String) CnsString
	 * @see #setText(String, String, String) setText
	 * @see #setHexText(String, String) setHexText
	 *
	 */
	protected void setTagText(String Text, String CodeType) {
		if (garvedor.CodeType.CNS.equals(CodeType))
			setCnsTagText(Text);
		else if (garvedor.CodeType.EUC.equals(CodeType))
			setEucTagText(Text);
	}

	protected void setCnsTagText(String Text) {
		String temp;
		TagTokenizer token = new TagTokenizer(Text);
		Tag tag;
		byte[] cb;
		CnsChar ch;
		_data.clear();
		while (token.hasMoreElements()) {
			tag = (Tag)token.nextElement();
			if (tag.IsTag()) {
				if (tag.Name().toLowerCase().equals("page")) {
					if (token.hasMoreElements()) {
						temp = tag.Value();
						// The page value gets "000" in front when it is one digit and "00"
						// otherwise, and the code value is left-padded to four digits. The result
						// is the leading 00 form that setCnsText uses. Example: page "1" and code
						// "4421" give "00014421", which is bytes 00 01 44 21.
						String hex = (temp.length() == 1)? "000" : "00";
						hex += temp;
						// The element after a page tag is taken as the code whatever it is. A page
						// tag with nothing after it is dropped, and tags with other names are
						// ignored.
						tag = (Tag)token.nextElement();
						temp = tag.Value();
						while(temp.length() < 4) temp = "0" + temp;
						hex += temp;
						ch = new CnsChar(MathTools.hexToBytes(hex));
						_data.addElement(ch);
					}
				}
			} else {
				String hex = tag.Value();

				byte[] b;
				try {
					b=hex.getBytes("UTF-16LE");
					// Only the high byte of the first UTF-16 unit is tested. An empty value throws
					// on b[1], and the catch drops it, so it adds no character.
					if (b[1] == 0) {
						cb = new byte[1];
						cb[0] = b[0];
						ch = new CnsChar(cb);
					} else {
						ch = new CnsChar(b);
					}
					_data.addElement(ch);
				} catch(Exception e) {}
			}
		}
	}

	protected void setEucTagText(String Text) {
		String temp;
		TagTokenizer token = new TagTokenizer(Text);
		Tag tag;
		byte[] cb;
		CnsChar ch;
		_data.clear();
		while (token.hasMoreElements()) {
			tag = (Tag)token.nextElement();
			if (tag.IsTag()) {
				if (tag.Name().toLowerCase().equals("page")) {
					if (token.hasMoreElements()) {
						temp = tag.Value();
						// Unlike the CNS path, the page value always gets just "00" in front,
						// whatever its length, and the bytes then go through EUC4toCNS4.
						String hex = "00" + temp;
						tag = (Tag)token.nextElement();
						temp = tag.Value();
						while(temp.length() < 4) temp = "0" + temp;
						hex += temp;
						ch = new CnsChar(CnsChar.EUC4toCNS4(MathTools.hexToBytes(hex)));
						_data.addElement(ch);
					}
				}
			} else {
				String hex = tag.Value();

				byte[] b;
				try {
					b=hex.getBytes("UTF-16LE");
					if (b[1] == 0) {
						cb = new byte[1];
						cb[0] = b[0];
						ch = new CnsChar(cb);
					} else {
						ch = new CnsChar(b);
					}
					_data.addElement(ch);
				} catch(Exception e) {}
			}
		}
	}

	protected void setUtf8Text(String Text, String CodeType) {
		_data.clear();
		int i = 0;
		while (i < Text.length()) {
			int n = Character.charCount(Text.codePointAt(i));
			byte[] b = _utf8.decoding(Text.substring(i, i + n));
			i += n;
			if (b == null)
				continue;
			// A CNS character comes back as page and two code bytes. The UTF-8 form keeps only
			// the page's low five bits, so an EUC page gets its 0xA0 back before conversion.
			if (b.length == 3) {
				if (garvedor.CodeType.EUC.equals(CodeType)) {
					b[0] += (byte)0xA0;
					b = CnsChar.EUC3toCNS4(b);
				} else
					b = MathTools.concatByteArray(new byte[]{0x00}, b);
			}
			_data.addElement(new CnsChar(b));
		}
	}

	protected void setUtf16Text(String Text, String CodeType) {

	}

	protected void setUtf32Text(String Text, String CodeType) {

	}
	/**
	 * 傳回字串的長度 -- 以 CnsChar 字元為單位。
	 *
	 * @see #toString(String, String) toString
	 */
	public int length() { return _data.size(); }

	/**
	 * 傳回指定 Index 的字元。
	 *
	 * @param Index 字串索引值。
	 * @see #elements() elements
	 *
	 */
	public CnsChar charAt(int Index) { return (CnsChar)_data.elementAt(Index); }

	/**
	 * 回傳索引值由
	 * <font size="+1"><code>BeginIndex</code></font>
	 * 至字串結尾的字串。<br>
	 *
	 * @param BeginIndex 起始索引值。
	 * @return 字串
	 * @see #charAt(int) charAt
	 * @see #elements() elements
	 *
	 */
	public CnsString substring(int BeginIndex){
		CnsString r=new CnsString();
		Enumeration e=_data.elements();
		// A BeginIndex above length() throws NoSuchElementException from the enumeration. The
		// result shares its CnsChar objects with this string.
		for(int i=0;i<BeginIndex;i++){
			e.nextElement();
		}
		while(e.hasMoreElements())
			r._data.addElement(e.nextElement());
		return r;
	}

	/**
	 * 回傳索引值由
	 * <font size="+1"><code>BeginIndex</code></font>
	 * 到<font size="+1"><code>EndIndex-1</code></font>的字串。<br>
	 *
	 * @param BeginIndex 起始索引值。
	 * @param EndIndex 結束索引值。
	 * @return 字串
	 * @see #charAt(int) charAt
	 * @see #elements() elements
	 */
	public CnsString substring(int BeginIndex,int EndIndex){
		CnsString r=new CnsString();
		Enumeration e=_data.elements();
		int i=0;
		int length=_data.size();
		// Only EndIndex is clamped to the length. When BeginIndex is at least EndIndex and not
		// above the length, the result is empty.
		EndIndex=(EndIndex>length) ? length:EndIndex;
		for(i=0 ; i< BeginIndex ; i++)
			e.nextElement();
		for( ; i< EndIndex ; i++)
			r._data.addElement(e.nextElement());
		return r;
	}

	/**
	 * 傳回第⼀次字集(CnsChar字元)出現時的索引值，
	 * 如果沒有找到字集(CnsChar字元)，則傳回-1。
	 *
	 * @param ch 字集(CnsChar字元)。
	 * @see #indexOf(CnsChar, int) indexOf
	 *
	 */
	public int indexOf(CnsChar ch) { return _data.indexOf(ch); }

	/**
	 * 傳回從指定的索引開始，第⼀次字集(CnsChar字元)出
	 * 現時的索引值，如果沒有找到該字集(CnsChar字元)，則傳回-1。
	 *
	 * @param ch 字集(CnsChar字元)。
	 * @param BeginIndex 起始索引值。
	 * @see #indexOf(CnsChar) indexOf
	 * @see #length() length
	 *
	 */
	public int indexOf(CnsChar ch, int BeginIndex) {
		return _data.indexOf(ch, BeginIndex);
	}

	/**
	 * 以所給定的編碼類型，將字串頭至尾，依序輸出其位元組資料。
	 * 可能之編碼類型有：
	 *   <br><code>CodeType.EUC</code></br>
	 *   <br><code>CodeType.CNS</code></br>。
	 *
	 * @param CodeType 編碼內碼類別，可以是「EUC」與「CNS」。
	 * @return 位元組資料；編碼類型不符時為 null
	 * @see #length() length
	 */
	public byte[] getBytes(String CodeType) {
		if (garvedor.CodeType.CNS.equals(CodeType))
			return getCnsBytes();

		else if (garvedor.CodeType.EUC.equals(CodeType))
			return getEucBytes();

		// An unknown code type returns null, not an empty array.
		return null;
	}

	protected byte[] getCnsBytes() {
		Enumeration e = _data.elements();
		byte[] r = new byte[0];
		CnsChar c;
		byte[] c0={0x00};
		while (e.hasMoreElements()) {
			c = (CnsChar)e.nextElement();
			// A type other than 1, 2 or 3 adds no bytes.
			switch (c.getType()) {
				// 單位元組字元
				case 1: {
					r = MathTools.concatByteArray(r, c.getData());
					break;
				}
				// Unicode 字元
				case 2: {
					r = MathTools.concatByteArray(r,
						CnsChar.UnicodetoCNS4(c.getData()));
					break;
				}
				// 三位元組 CNS 字元，前補 0x00 成四位元組
				case 3: {
					// The 0x00 lead restores the four-byte form that setCnsText recognises, so
					// getBytes output for CNS can be read back with setText(bytes, CNS).
					r = MathTools.concatByteArray(r, c0);
					r = MathTools.concatByteArray(r, c.getData());
					break;
				}
			}
		}
		return r;
	}

	protected byte[] getEucBytes() {
		Enumeration e = _data.elements();
		byte[] r = new byte[0];
		CnsChar c;
		while (e.hasMoreElements()) {
			c = (CnsChar)e.nextElement();
			switch (c.getType()) {
				// 單位元組字元
				case 1: {
					r = MathTools.concatByteArray(r, c.getData());
					break;
				}
				// Unicode 字元
				case 2: {
					r = MathTools.concatByteArray(r,
						CnsChar.UnicodetoEUC4(c.getData()));
					break;
				}
				// 三位元組 CNS 字元
				case 3: {
					r = MathTools.concatByteArray(r,
						CnsChar.CNS3toEUC4(c.getData()));
					break;
				}
			}
		}
		return r;
	}

	/**
	 * 將字串頭至尾，依序輸出該字串的字串化資料。<br>
	 * 各可能值的內容請參閱類別<code>garvedor.CodeType</code>與
	 * <code>garvedor.EncodingType</code>。
	 *
	 * @param CodeType 編碼內碼類別，可以是「EUC」、「CNS」。
	 * @param EncodingType 編碼標示內碼類別，可以是「HEX」、「TAG」、「UTF8」。
	 * @return 字串化資料
	 * @see #length() length
	 * @see #indexOf(CnsChar) indexOf
	 * @see #indexOf(CnsChar, int) indexOf
	 * @see #substring(int) substring
	 * @see #substring(int, int) substring
	 */
	public String toString(String CodeType, String EncodingType) {
		String r = "";
		Enumeration e = _data.elements();
		CnsChar ch;
		// CodeType matches at most one branch, so only one loop consumes the shared enumeration.
		// An unknown code type or encoding type returns "".
		if (garvedor.EncodingType.HEX.equals(EncodingType)) {
			if (garvedor.CodeType.CNS.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toCNSHexString();
				}
			if (garvedor.CodeType.EUC.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toEUCHexString();
				}
		} else if (garvedor.EncodingType.TAG.equals(EncodingType)) {
			if (garvedor.CodeType.CNS.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toCNSTagString();
				}
			if (garvedor.CodeType.EUC.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toEUCTagString();
				}
		} else if (garvedor.EncodingType.UTF8.equals(EncodingType)) {
			if (garvedor.CodeType.CNS.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toCNSUTF8String();
				}
			if (garvedor.CodeType.EUC.equals(CodeType))
				while (e.hasMoreElements()) {
					ch = (CnsChar)e.nextElement();
					r += ch.toEUCUTF8String();
				}
		}
		return r;
	}

	/**
	 * 將字串頭至尾，依序串接為替代字串。
	 *
	 * @return 替代字串
	 * @see #length() length
	 */
	public String toReplaceString() {
		String r = "";
		Enumeration enu = _data.elements();
		while (enu.hasMoreElements()) {
			CnsChar ch = (CnsChar)enu.nextElement();
			r += ch.toReplaceChar();
		}
		return r;
	}

	/**
	 * 回傳此<code>CnsString</code>中各 CnsChar 字元的列舉。<br>
	 * 回傳的物件可以使用
	 * <font size="+1"><code>hasMoreElements()</code></font>與
	 * <font size="+1"><code>nextElement()</code></font>來檢視
	 * 每個字元。
	 *
	 * @return 一個字元的列舉（enumeration of the elements）。
	 */
	public Enumeration elements() {
		return _data.elements(); }

	/**
	 * 將指定的字串，串接到此字串的後面。
	 *
	 * @param Str 欲串接的字串
	 * @return 新的字串。
	 * @see #length() length
	 */
	public CnsString concat(CnsString Str) {
		// Returns a new string and leaves this one unchanged, unlike add, which appends in place.
		CnsString r = new CnsString(this);
		Enumeration e = Str._data.elements();
		while (e.hasMoreElements())
			r._data.addElement( e.nextElement() );
		return r;
	}

	/**
	 * 將指定的字元，串接到此字串的後面。
	 *
	 * @param Ch 欲串接的字元。
	 * @return 新的字串。
	 * @see #length() length
	 */
        public CnsString concat(CnsChar Ch) {
		CnsString r = new CnsString(this);
                r._data.addElement(Ch);
                return r;
        }

	/**
	 * 字串中加入字元
	 *
	 * @param ch
	 */
	public void add(CnsChar ch) {
		_data.addElement(ch);
	}

	/**
	 * 大略的對字串內容進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 */
	public CnsString trim() {
		return trim(true, true);
	}

	/**
	 * 大略的對字串內容左邊進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 */
	public CnsString lefttrim() {
		return leftTrim(true, true);
	}

	/**
	 * 大略的對字串內容右邊進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 */
	public CnsString righttrim() {
		return rightTrim(true, true);
	}

	/**
	 * 大略的對字串內容進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 *
	 * @param Full 是否去除全形的字元（目前未使用）。
	 * @param Half 是否去除半形的字元（目前未使用）。
	 */
	public CnsString trim(boolean Full, boolean Half) {
		CnsString r;
		int i;
		int j;
		int size = _data.size();
		r = new CnsString();
		for (i = 0; i < size; i++) {
			CnsChar c = (CnsChar)_data.elementAt(i);
			int type = c.getType();
			// A one-byte character counts as blank when it is below 33 (read unsigned, so 0x80 to
			// 0xFF are kept). A two-byte character counts as blank only when its bytes are 48, 0. Characters of any other type are always kept.
			if (type == 1 && (c.getData()[0] & 0xFF) > 32 ||
				type == 2 && !(c.getData()[0] == 48 && c.getData()[1] == 0))
				break;
		}
		// When every character is blank, i ends at size, so this loop never runs and j (size - 1)
		// is below i. The result is then empty.
		for (j = size - 1; j > i; j--) {
			CnsChar c = (CnsChar)_data.elementAt(j);
			int type = c.getType();
			if (type == 1 && (c.getData()[0] & 0xFF) > 32 ||
				type == 2 && !(c.getData()[0] == 48 && c.getData()[1] == 0))
				break;
		}
		for (; i <= j; i++)
			r.add( (CnsChar)_data.elementAt(i) );
		return r;
	}

	/**
	 * 大略的對字串內容左邊進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 *
	 * @param Full 是否去除全形的字元（目前未使用）。
	 * @param Half 是否去除半形的字元（目前未使用）。
	 */
	public CnsString leftTrim(boolean Full, boolean Half) {
		Enumeration e = _data.elements();
		CnsString r = new CnsString();
		while (e.hasMoreElements()) {
			CnsChar c = (CnsChar)e.nextElement();
			int type = c.getType();
			if (type == 1 && (c.getData()[0] & 0xFF) > 32) {
				r.add(c);
				break;
			} else if (type == 2 && !(c.getData()[0] == 48 && c.getData()[1] == 0)) {
				r.add(c);
				break;
			}
		}
		while (e.hasMoreElements())
			r.add((CnsChar)e.nextElement());
		return r;
	}

	/**
	 * 大略的對字串內容右邊進行trim的動作。<br>
	 * 注意！該函式無法解決排版、段落與數學式中空白、縮排及位置等的問題。
	 *
	 * @param Full 是否去除全形的字元（目前未使用）。
	 * @param Half 是否去除半形的字元（目前未使用）。
	 */
	public CnsString rightTrim(boolean Full, boolean Half) {
		CnsString r = new CnsString();
		Enumeration e = _data.elements();
		int i;
		for (i = _data.size() - 1; i >= 0; i--) {
			CnsChar c = (CnsChar)_data.elementAt(i);
			int type = c.getType();
			if (type == 1 && (c.getData()[0] & 0xFF) > 32 ||
				type == 2 && !(c.getData()[0] == 48 && c.getData()[1] == 0))
				break;
		}
		// i is -1 when every character is blank, which gives an empty result. The enumeration
		// walks from the start, so the kept prefix stays in order.
		for (int j = 0; j <= i; j++)
			r.add( (CnsChar)e.nextElement() );
		return r;
	}
}
