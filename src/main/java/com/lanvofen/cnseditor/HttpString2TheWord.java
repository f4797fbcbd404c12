/*
 * Maps HTTP response text to a TheWord, returning null for any input.
 */
package com.lanvofen.cnseditor;


public class HttpString2TheWord
{
	TheWord HttpStringToTheWord(String HttpString){
		return null;
	}
	
	
}
