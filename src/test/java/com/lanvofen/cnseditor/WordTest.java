/*
 * Checks that a Word keeps its Big5 code as uppercase hex and that LoadTheWord keeps an https
 * server address unchanged.
 */
package com.lanvofen.cnseditor;

import static org.junit.Assert.*;

import org.junit.Test;

public class WordTest {
	@Test
	public void big5CodeIsTheWordsBig5Bytes() {
		assertEquals("A4A4", new Word("中").big5Code);
	}

	@Test
	public void secureServerAddressIsKept() {
		LoadTheWord words = new LoadTheWord();
		words.setTheWords("https://localhost/");
		assertEquals("https://localhost/", ((TheWord) words.getTheWords().elementAt(0)).serverURL);
	}
}
