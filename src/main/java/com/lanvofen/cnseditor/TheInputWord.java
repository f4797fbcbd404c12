/*
 * Holds the word the user typed, with the same fields as a candidate word; the second constructor
 * turns a chosen candidate into an input word by copying its fields one by one.
 */
package com.lanvofen.cnseditor;

import java.io.Serializable;

public class TheInputWord extends Word implements Serializable {
    
    TheInputWord() { 
    }
    
    /**
     * The assignments share the candidate's objects: wordRoots and imgPic refer to the same
     * instances, so a change to the Hashtable through either word is seen by both. isBig5e and
     * have_pic are not copied and stay false. A null cword makes each access throw
     * NullPointerException, which the try blocks catch, leaving every field at its default.
     */
    TheInputWord(TheCandidateWord cword){                
        try{
            this.big5Code = cword.big5Code;
        }catch(Exception e){}
        try{
            this.wordRoots = cword.wordRoots;
        }catch(Exception e){}
        try{
            this.wordRoot = cword.wordRoot;
        }catch(Exception e){}
        try{
            this.theWord = cword.theWord;
        }catch(Exception e){}
        
        try{
            this.imgName = cword.imgName;
        }catch(Exception e){}
        try{
            this.imgPath = cword.imgPath;
        }catch(Exception e){}
        try{
            this.imgHost = cword.imgHost;
        }catch(Exception e){}
        try{
            this.imgPic = cword.imgPic;
        }catch(Exception e){}
        try{
            this.voicePath = cword.voicePath;
        }catch(Exception e){}
        try{
            this.voiceFile = cword.voiceFile;
        }catch(Exception e){}
        try{
            this.isCNS = cword.isCNS;
        }catch(Exception e){}
        try{
            this.isBig5 = cword.isBig5;
        }catch(Exception e){}
        try{
            this.big5Code = cword.big5Code;
        }catch(Exception e){}
        try{
            this.ucsCode = cword.ucsCode;
        }catch(Exception e){}
        try{
            this.keyValuse = cword.keyValuse;
        }catch(Exception e){}
        try{
            this.phonetic = cword.phonetic;
        }catch(Exception e){}
        try{
            this.cnsCode_10 = cword.cnsCode_10;
        }catch(Exception e){}
        try{
            this.cnsCode_16 = cword.cnsCode_16;
        }catch(Exception e){}
        try{
            this.phonetic= cword.phonetic;
        }catch(Exception e){}
        
    }       
    
}
