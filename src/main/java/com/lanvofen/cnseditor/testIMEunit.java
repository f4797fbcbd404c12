/*
 * Test helper that loads a fixed set of TheWord objects from the server and answers candidate
 * queries by returning one of them for three known word roots.
 */
package com.lanvofen.cnseditor;

import java.util.Vector;

public class testIMEunit  {
    Vector testtheWords;
    
    private testIMEunit(){
    }
    
    public testIMEunit(String _serverURL){
        System.out.println("testIMEunit Server URL: "+_serverURL);
        LoadTheWord loadTheWord = new LoadTheWord();
        loadTheWord.setTheWords( _serverURL );
        testtheWords = loadTheWord.getTheWords();
        // Needs at least one loaded word, or elementAt(0) throws ArrayIndexOutOfBoundsException.
        System.out.println("testIMEunit testtheWords2 " +((TheWord)testtheWords.elementAt(0)).theInputWord.imgName);
    }
    public TheWord testqueryCandidateWords(String _imeName, String _wordRoot,String _precedingWords){
        String wordRoot = _wordRoot;
        // Only the root is used: 5;3, wu/6 and 103 return elements 2, 3 and 4, and any other root
        // returns null.
        if(wordRoot.equals("5;3"))  return (TheWord)testtheWords.elementAt(2);
        else if(wordRoot.equals("wu/6"))  return (TheWord)testtheWords.elementAt(3);
        else if(wordRoot.equals("103"))  return (TheWord)testtheWords.elementAt(4);
        
        return null;    
    }    
}
