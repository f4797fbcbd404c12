/*
 * Base data for a Chinese character entry, shared by input and candidate words: its text, its
 * Big5, Unicode and CNS codes, its key sequence and phonetic roots, and image and voice locations.
 * Setters derive codes from one another: setTheWord computes the Big5 hex from the text, and the
 * CNS setters convert between hex and decimal. The character constructors build the phonetic
 * string from keyboard keys through a KeyboardTable. setImgPic loads the picture from the host,
 * path and name fields joined together.
 */
package com.lanvofen.cnseditor;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class Word implements Serializable {
    protected Hashtable wordRoots  = new Hashtable();
    
    protected String wordRoot   = "";
    protected String theWord    = "";
    protected String imgName    = "";
    protected String imgPath    = "";
    
    protected String imgHost    = "";
    protected Image imgPic;
    
    protected String voicePath  = "";
    protected String voiceFile   = "";
    
    protected boolean isCNS;
    protected boolean isBig5;
    protected boolean isBig5e;
    protected boolean have_pic;
    
    protected String big5Code = "";
    protected String ucsCode  = "";
    
    protected String keyValuse = "";
    protected String phonetic = "";
    
    protected String cnsCode_16="";
    protected String cnsCode_10="";

    private String cnsPage = "";
    
    //从XML中读取 page="..." 与 code="...." 属性
    protected void setCnsXML(String _cnsXML){
        int ipage = _cnsXML.indexOf("page=\"");
        // Takes the two characters after page=" and strips a closing quote, so one- and two-digit
        // pages both work: page="3" gives 3, and page="12" gives 12.
        String cnsPage_q = _cnsXML.substring(ipage+6,ipage+8);
        cnsPage_q = cnsPage_q.replace('"',' ');
        cnsPage_q = cnsPage_q.trim();
        cnsPage = cnsPage_q;
        
        int icode = _cnsXML.indexOf("code=\"");
        // The code must be exactly four hex digits, e.g. code="4E21".
        String _cnsCode_16 = _cnsXML.substring(icode+6,icode+10);
        setCnsCode_16(_cnsCode_16);
    }
    
    protected void setCnsCode_16(String _cnsCode16){
        cnsCode_16 = _cnsCode16;
        // parseShort rejects values above 7FFF with NumberFormatException, so only 0000 to 7FFF
        // pass; for those, the decode below gives the same decimal, e.g. 4E21 gives 20001.
        Short tmp = Short.parseShort(_cnsCode16,16);
        cnsCode_10 = String.valueOf(tmp.shortValue());
        
        int i = Integer.decode("0x"+_cnsCode16).shortValue();
        cnsCode_10 = String.valueOf(i);
    
    }
    protected String getCnsCode_16(){
        return cnsCode_16;
    }
    protected void setCnsCode_10(String _cnsCode10){
        this.cnsCode_10 = _cnsCode10;  
         // toHexString yields lower case without zero padding, e.g. 20001 gives 4e21 and 255 gives
         // ff, so this does not rebuild a four-digit upper-case form.
         cnsCode_16 = Integer.toHexString(Integer.parseInt(_cnsCode10));
    }
    protected String getCnsCode_10(){
        return cnsCode_10;
    }
    
    protected String getCnsPage(){
        return cnsPage;
    }
    
    /**
     * Field initializers run before any constructor body, so the table is ready when the character
     * constructors look up roots.
     */
    private KeyboardTable keyboardTable = new KeyboardTable();
    
    public Word(String _theWord){
        setTheWord(_theWord);
        
    }
    
    protected void setTheWord(String _theWord){
        this.theWord  = _theWord;
        setBig5Code();
    }
    
    protected void setBig5Code(){
        try{
            // If the Big5 charset is unavailable, getBytes throws and the catch leaves big5Code
            // unchanged.
            byte[] InputText  = theWord.getBytes("Big5");
            String hexS="";
            String hexB="";
            for (int i = 0; i < InputText.length; i++) { 
                //hexB是第 i 個 Big5 位元組的兩位十六进位
                hexB= Integer.toHexString((InputText[i] & 0xFF) + 0x100).substring(1).toUpperCase();   
                hexS= hexS + hexB;   
            } 
            // Two hex digits a Big5 byte, e.g. 中 gives A4A4. An empty theWord gives "".
            this.big5Code = hexS;    
        }
        catch(Exception e){}
    }
    
    public Word(char c1, char c2, char c3, char c4){
        keyValuse = String.valueOf(c1)+ String.valueOf(c2)
            + String.valueOf(c3)+ String.valueOf(c4);
        // Each key is looked up as a one-character string; a lookup that returns null adds the
        // text "null" to phonetic.
        phonetic = (String)keyboardTable.rootTable.get(String.valueOf(c1))
            +(String)keyboardTable.rootTable.get(String.valueOf(c2))
            +(String)keyboardTable.rootTable.get(String.valueOf(c3))
            +(String)keyboardTable.rootTable.get(String.valueOf(c4));
    }
    public Word(char c1, char c2, char c3){
        keyValuse = String.valueOf(c1)+ String.valueOf(c2)
            + String.valueOf(c3);
        phonetic = (String)keyboardTable.rootTable.get(String.valueOf(c1))
            +(String)keyboardTable.rootTable.get(String.valueOf(c2))
            +(String)keyboardTable.rootTable.get(String.valueOf(c3));
    }
    
    void setImgPic(){
        URL  imgurl;
        try{
            // The three parts are joined with no separator, so imgHost and imgPath must carry
            // their own slashes; getImage returns at once and the picture loads later.
            imgurl = new URL(imgHost+imgPath+imgName);
            imgPic = Toolkit.getDefaultToolkit().getImage(imgurl);
        }
        catch(MalformedURLException e){     
        }
        catch(Exception e){}
    }
    
    String getCleanImagName(){
        String cleanImageName = null;
        
        int i = imgName.indexOf("/");
        // Takes the text after the first slash up to index 11, e.g. "pic/ab12345.gif" gives
        // "ab12345"; a name shorter than 11 characters throws StringIndexOutOfBoundsException, and
        // with no slash the result starts at index 0.
        cleanImageName = imgName.substring(i+1,11);
        
        return cleanImageName;
    }
    
    public String getImgName(){
        return imgName;
    }
    public String gettheWord(){
        return theWord;
    }
    
    public Word(){
    
    }
}
