/*
 * Holds text and code strings for one word entry, plus a picture name and path; the constructor
 * sets every field to an empty string, so none starts out null.
 */
package com.lanvofen.cns;

public class CNSWord
{
    public String UnicodeWord ;
    public String Unicode ;
    public String CNSCodeHex5 ;
    public String CNSCodeHex6 ;
    public String Big5Code ;
    public String PicName ;
    public String PicPath ;

    public CNSWord()
    {
        UnicodeWord = "";
        Unicode = "";
        CNSCodeHex5 = "";
        CNSCodeHex6 = "";
        Big5Code = "";
        PicName = "";
        PicPath = "";
    }
}
