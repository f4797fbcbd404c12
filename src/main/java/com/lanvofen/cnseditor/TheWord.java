/*
 * Pairs one input word with its candidate list and the server URL; the public constructor sets the
 * URL first, so CandidateWords is built with it.
 */
package com.lanvofen.cnseditor;

import java.io.Serializable;

public class TheWord implements Serializable {

    String serverURL ;
    void setServerURL(String _serverURL){
        serverURL = _serverURL;
    }
    
    public TheInputWord theInputWord = new TheInputWord();
    CandidateWords candidateWords;
    
    TheWord(String _serverURL) {
        setServerURL(_serverURL);
        candidateWords = new CandidateWords( serverURL );
    }
    
    private TheWord(){
    }
    
}
