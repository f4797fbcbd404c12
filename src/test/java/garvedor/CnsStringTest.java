/*
 * Round-trips one three-character string, an ASCII letter, 中 and a character kept as CNS, through
 * CnsString's HEX, TAG and UTF8 text forms and its byte forms in both the CNS and EUC codes. It
 * also covers trimming, substrings, unknown type names and CnsChar equality. In CNS HEX the letter
 * takes one byte (41) and each CNS character four, so 中 is 00014463.
 */
package garvedor;

import static org.junit.Assert.*;

import org.junit.Test;

public class CnsStringTest {
	/** "A", 中 (CNS 1-4463, in Unicode) and 4-2249 (no BMP character: kept as CNS). */
	static final String CNS_HEX = "41000144630004" + "2249";
	static final String EUC_HEX = "418EA1C4E38EA4A2C9";

	@Test
	public void hexReadsAndWritesInBothCodes() {
		CnsString s = new CnsString(CNS_HEX, CodeType.CNS, EncodingType.HEX);
		// Character types follow the asserts: 1 for the letter and 3 for the CNS-only character,
		// which shows as ■.
		assertEquals(3, s.length());
		assertEquals(1, s.charAt(0).getType());
		assertEquals("中", s.charAt(1).toReplaceChar());
		assertEquals(3, s.charAt(2).getType());
		assertEquals("■", s.charAt(2).toReplaceChar());
		assertEquals(CNS_HEX, s.toString(CodeType.CNS, EncodingType.HEX));
		assertEquals(EUC_HEX, s.toString(CodeType.EUC, EncodingType.HEX).toUpperCase());
		// EUC hex output is upper-cased before comparing, and lowercase EUC input reads back to
		// the same CNS hex.
		CnsString e = new CnsString(EUC_HEX.toLowerCase(), CodeType.EUC, EncodingType.HEX);
		assertEquals(CNS_HEX, e.toString(CodeType.CNS, EncodingType.HEX));
	}

	@Test
	public void tagReadsAndWritesInBothCodes() {
		CnsString s = new CnsString(CNS_HEX, CodeType.CNS, EncodingType.HEX);
		String cnsTag = s.toString(CodeType.CNS, EncodingType.TAG);
		// In TAG form, characters with a Unicode equivalent stay as text and the CNS-only one
		// becomes a page and code pair: page 04, code 2249 in CNS, page a4, code a2c9 in EUC.
		assertEquals("A中<page>04</page><code>2249</code>", cnsTag);
		String eucTag = s.toString(CodeType.EUC, EncodingType.TAG);
		assertEquals("A中<page>a4</page><code>a2c9</code>", eucTag);
		assertEquals(CNS_HEX, new CnsString(cnsTag, CodeType.CNS, EncodingType.TAG).toString(CodeType.CNS, EncodingType.HEX));
		assertEquals(CNS_HEX, new CnsString(eucTag, CodeType.EUC, EncodingType.TAG).toString(CodeType.CNS, EncodingType.HEX));
		// a one-digit page is widened like a two-digit one
		assertEquals("00014463", new CnsString("<page>1</page><code>4463</code>", CodeType.CNS, EncodingType.TAG).toString(CodeType.CNS, EncodingType.HEX));
	}

	@Test
	public void utf8ReadsWhatItWritesInBothCodes() {
		CnsString s = new CnsString(CNS_HEX, CodeType.CNS, EncodingType.HEX);
		for (String code : new String[] { CodeType.CNS, CodeType.EUC }) {
			String utf8 = s.toString(code, EncodingType.UTF8);
			// For either code the UTF8 form of the three characters is 5 chars long, and reading
			// it with the same code restores CNS_HEX.
			assertEquals(5, utf8.length());
			CnsString back = new CnsString(utf8, code, EncodingType.UTF8);
			assertEquals(code, CNS_HEX, back.toString(CodeType.CNS, EncodingType.HEX));
		}
	}

	@Test
	public void bytesBothWays() {
		CnsString s = new CnsString(CNS_HEX, CodeType.CNS, EncodingType.HEX);
		byte[] cns = s.getBytes(CodeType.CNS);
		assertArrayEquals(new byte[] { 0x41, 0, 1, 0x44, 0x63, 0, 4, 0x22, 0x49 }, cns);
		assertEquals(CNS_HEX, new CnsString(cns, CodeType.CNS).toString(CodeType.CNS, EncodingType.HEX));
		byte[] euc = s.getBytes(CodeType.EUC);
		assertEquals(9, euc.length);
		assertEquals(CNS_HEX, new CnsString(euc, CodeType.EUC).toString(CodeType.CNS, EncodingType.HEX));
	}

	@Test
	public void unknownCodeOrEncodingType() {
		CnsString s = new CnsString(CNS_HEX, CodeType.CNS, EncodingType.HEX);
		// An unknown code type gives null bytes and empty text, an unknown encoding type gives
		// empty text, and setText with an unknown encoding leaves the three characters in place.
		assertNull(s.getBytes("BIG5"));
		assertEquals("", s.toString("BIG5", EncodingType.HEX));
		assertEquals("", s.toString(CodeType.CNS, "BASE64"));
		assertEquals(0, new CnsString(new byte[] { 0x41 }, "BIG5").length());
		s.setText("41", CodeType.CNS, "BASE64");
		assertEquals(3, s.length());
	}

	@Test
	public void trimAndSubstring() {
		// Trimming removes spaces from the ends only; substring clips an end past the length, so
		// (3, 99) keeps two characters, and an end before the start gives an empty string.
		CnsString s = new CnsString("  中文 ");
		assertEquals("中文", s.trim().toReplaceString());
		assertEquals("中文 ", s.lefttrim().toReplaceString());
		assertEquals("  中文", s.righttrim().toReplaceString());
		assertEquals(0, new CnsString("   ").trim().length());
		assertEquals("中文 ", s.substring(2).toReplaceString());
		assertEquals("中", s.substring(2, 3).toReplaceString());
		assertEquals("文 ", s.substring(3, 99).toReplaceString());
		assertEquals(0, s.substring(4, 2).length());
		assertEquals(3, new CnsString(" é中é ").trim().length());
	}

	@Test
	public void twoByteUtf8ReadsAsItsCodePoint() {
		// é, a single two-byte UTF-8 sequence, is read as its code point, hex e9.
		assertEquals("e9", new CnsString("é", CodeType.CNS, EncodingType.UTF8).toString(CodeType.CNS, EncodingType.HEX));
	}

	@Test
	public void equalCharactersAreOneSetElement() {
		// CnsChars taken from two separate strings form one set element, so equals and hashCode go
		// by the character.
		java.util.Set<CnsChar> set = new java.util.HashSet<>();
		set.add(new CnsString("中").charAt(0));
		set.add(new CnsString("中").charAt(0));
		assertEquals(1, set.size());
	}
}
