/*
 * Turns the server's IME reply text into word objects: words are separated by "|" and each word's
 * attributes by "#", and the n-th attribute goes into a fixed field (0 key value, 1 image path, 2
 * image name, 3 UCS code, 4 and 5 the CNS code in hex and decimal, 6 Big5 code, 7 to 9 the isBig5,
 * isBig5e and have_pic flags). SmartIMEString2InputWordVector makes one TheWord per segment and
 * fills only its input word. IMEString2TheWord puts the first segment into one TheWord's input
 * word and each later segment into its candidate list. Both pass the server URL to each TheWord
 * they create and read the flag attributes through String2boolean.
 */
package com.lanvofen.cnseditor;

import java.util.StringTokenizer;
import java.util.Vector;

public class ParsingHandler  {
    
    //解析以"|"分隔词、以"#"分隔属性的字符串
    Vector SmartIMEString2InputWordVector(String SmartIMEstring,String serverURL){
        Vector vSmartIME = new Vector();
        // StringTokenizer drops empty tokens, so "||" yields no empty word and an empty input
        // returns an empty Vector.
        StringTokenizer wordToken = new StringTokenizer(SmartIMEstring,"|");
        
        System.out.println("[info] ph s v "+SmartIMEstring);
        
        String wordstring = null;
        String attribute  = null;
        
        int iword = 0;
        int iattribute = 0;
        while(wordToken.hasMoreTokens()){
            wordstring = wordToken.nextToken();
            // Empty attributes vanish too: in "ab##x.gif" the image name lands in field 1
            // (imgPath), since every later attribute moves one position left.
            StringTokenizer wordAttributeToken = new StringTokenizer(wordstring,"#");

            iattribute = 0;    
            
            // A fresh TheWord per segment; attributes that are absent keep Word's defaults, which
            // are empty strings and false flags.
            TheWord _theword = new TheWord(serverURL);
            while(wordAttributeToken.hasMoreTokens()){
                
                attribute = wordAttributeToken.nextToken();
                
                // Positions past 9 match no case and are ignored; e.g. "ab#/img/#x.gif" sets
                // keyValuse "ab", imgPath "/img/" and imgName "x.gif", and nothing else.
                switch(iattribute){
                    case 0:
                        _theword.theInputWord.keyValuse  = attribute;
                        break;
                    case 1:
                        _theword.theInputWord.imgPath  = attribute;
                        break;
                    case 2:
                        _theword.theInputWord.imgName  = attribute;
                        break;
                    case 3:
                        _theword.theInputWord.ucsCode  = attribute;
                        break;
                    case 4:
                        _theword.theInputWord.cnsCode_16  = attribute;
                        break;
                    case 5:
                        _theword.theInputWord.cnsCode_10  = attribute;
                        break;
                    case 6:
                        _theword.theInputWord.big5Code = attribute;
                        break;
                    case 7:
                        _theword.theInputWord.isBig5 = String2boolean(attribute);
                        break;
                    case 8:
                        _theword.theInputWord.isBig5e = String2boolean(attribute);
                        break;
                    case 9:
                        _theword.theInputWord.have_pic = String2boolean(attribute);
                        break;
                }
                iattribute++;
            }
            System.out.println("[info] ph s v "+ _theword.theInputWord.keyValuse+" "+_theword.theInputWord.imgPath+" " + _theword.theInputWord.imgName + "  " +_theword.theInputWord.ucsCode);  
            vSmartIME.addElement(_theword);
            iword++;
        }
        return vSmartIME;
    }
    
    //第一个词为输入词，其余为候选词
    TheWord IMEString2TheWord(String IMEWordstring, String serverURL){
        // With input "a#p1#n1|b#p2#n2|c", a fills the input word and b and c become two candidates
        // in that order; an empty string gives a TheWord with default input fields and no
        // candidates.
        TheWord _theword = new TheWord(serverURL);
        
        StringTokenizer wordToken = new StringTokenizer(IMEWordstring,"|");
        
        String wordstring = null;
        String attribute  = null;
        
        int iword = 0;
        int iattribute = 0;
        while(wordToken.hasMoreTokens()){
            wordstring = wordToken.nextToken();
            StringTokenizer wordAttributeToken = new StringTokenizer(wordstring,"#");
            
            iattribute = 0;    
            // A candidate object is built for every segment, including the first, but only
            // segments after the first are added below.
            TheCandidateWord _theCandidateWord = new TheCandidateWord();
            
            while(wordAttributeToken.hasMoreTokens()){
                
                attribute = wordAttributeToken.nextToken();
                
                // iword counts the segments already read, so only segment 0 reaches the input
                // word.
                if(iword==0){
                    switch(iattribute){
                        case 0:
                            _theword.theInputWord.keyValuse  = attribute;
                            break;
                        case 1:
                            _theword.theInputWord.imgPath  = attribute;
                            break;
                        case 2:
                            _theword.theInputWord.imgName  = attribute;
                            break;
                        case 3:
                            _theword.theInputWord.ucsCode  = attribute;
                            break;
                        case 4:
                            _theword.theInputWord.cnsCode_16  = attribute;
                            break;
                        case 5:
                            _theword.theInputWord.cnsCode_10  = attribute;
                            break;
                        case 6:
                            _theword.theInputWord.big5Code = attribute;
                            break;
                        case 7:
                            _theword.theInputWord.isBig5 = String2boolean(attribute);
                            break;
                        case 8:
                            _theword.theInputWord.isBig5e = String2boolean(attribute);
                            break;
                        case 9:
                            _theword.theInputWord.have_pic = String2boolean(attribute);
                            break;
                    }
                }
                else{
                    // Same positional layout as for the input word, applied to the candidate.
                    switch(iattribute){
                        case 0:
                            _theCandidateWord.keyValuse  = attribute;
                            break;
                        case 1:
                            _theCandidateWord.imgPath  = attribute;
                            break;
                        case 2:
                            _theCandidateWord.imgName  = attribute;
                            break;
                        case 3:
                            _theCandidateWord.ucsCode  = attribute;
                            break;
                        case 4:
                            _theCandidateWord.cnsCode_16  = attribute;
                            break;
                        case 5:
                            _theCandidateWord.cnsCode_10  = attribute;
                            break;
                        case 6:
                            _theCandidateWord.big5Code = attribute;
                            break;
                        case 7:
                            _theCandidateWord.isBig5 = String2boolean(attribute);
                            break;
                        case 8:
                            _theCandidateWord.isBig5e = String2boolean(attribute);
                            break;
                        case 9:
                            _theCandidateWord.have_pic = String2boolean(attribute);
                            break;
                    }
                }
                iattribute++;
            }
            if(iword != 0){
                _theword.candidateWords.theCandidateWords.addElement(_theCandidateWord);
            }
            
            iword++;
        }
        
        return _theword;
    }    
    
    /**
     * Only the exact, case-sensitive text "true" gives true; "TRUE", "1" or any other text gives
     * false. Tokens from StringTokenizer are never null, so equals is always called on a real
     * string.
     */
    private boolean String2boolean(String strflag){
    
        if(strflag.equals("false")) 
            return false;
        else if(strflag.equals("true"))
            return true;
            
        return false;
        
    }
    
    
}
