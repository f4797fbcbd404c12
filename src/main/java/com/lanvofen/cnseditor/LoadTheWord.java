/*
 * Builds and hands out a fixed list of five TheWord entries, each pairing one input word with a
 * Vector of TheCandidateWord entries identified by image name. A caller passes a server address to
 * setTheWords, which normalizes it into the serverURL field and then fills testTheWords, passing
 * that URL into every TheWord it constructs. getTheWords returns that same Vector, so it stays
 * empty until setTheWords has run at least once. Each setTheWords call appends five more entries,
 * since nothing clears the Vector first.
 */
package com.lanvofen.cnseditor;

import java.util.Vector;

/**
 * Holds no static state: each instance keeps its own URL and its own list, so two instances set up
 * with different addresses never share entries.
 */
public class LoadTheWord {
    Vector theWords = new Vector();
    /**
     * Starts as the empty string and changes only through setServerURL. setTestTheWords reads it
     * at each TheWord construction, so every word gets the value it holds at that moment. The
     * field is reassigned rather than changed in place, and Java strings are immutable, so a later
     * setServerURL call does not alter the String already passed to words built earlier.
     */
    private String serverURL = "";

    /**
     * Does no work: the list stays empty and serverURL stays the empty string until setTheWords or
     * setServerURL is called.
     */
    public LoadTheWord() {
    }
    /**
     * Order matters here: the URL is normalized first because setTestTheWords passes serverURL
     * into each TheWord constructor. Calling this twice leaves ten entries, the first five built
     * with the first URL and the last five with the second. A null argument throws a
     * NullPointerException inside setServerURL before any entry is added.
     */
    public void setTheWords(String _serverURL){
    	setServerURL(_serverURL);
    	setTestTheWords();
    }
    private void setTheWords(){
    	
    }
    /**
     * Returns the live Vector held in testTheWords, not a new one. Changes a caller makes to it,
     * and entries added by later setTheWords calls, show up through every reference obtained here.
     * After one fill, indexes 0 to 4 hold theWord1 to theWord5.
     */
    public Vector getTheWords(){
    	return getTestTheWords();
    }
    public void setServerURL(String _serverURL){
    	if(_serverURL.indexOf("://") < 0){
    		serverURL = "http://" + _serverURL;
    	}
    	else{
    		serverURL = _serverURL;
    	}
    	System.out.println("LoadTheWord serverURL: " + _serverURL + " > " + serverURL);
    }
    /**
     * Initialized at its declaration, so the getter never returns null. It is the only list
     * setTestTheWords appends to, and nothing in this class removes entries from it.
     */
    Vector testTheWords = new Vector(); //TheTestWords
    /**
     * Builds each entry in the same four steps: construct a TheWord with the current serverURL,
     * set the fields of its theInputWord, append TheCandidateWord objects to
     * candidateWords.theCandidateWords, then store the count in theCandidateWords_length. The five
     * entries are added to testTheWords only after all of them are built, so an exception that
     * escapes midway adds nothing from this call.
     */
    private void setTestTheWords(){
    	TheWord theWord1 = new TheWord(serverURL);
    	// If this second construction throws, the catch only logs it, and theWord1 keeps the
    	// instance from the line above, so the field writes below still have an object to write
    	// to. A failure in the line above is not caught and leaves the method.
    	try{ theWord1 = new TheWord(serverURL);}
    	catch(Exception ex){System.out.println("theword1:err ");ex.printStackTrace();}
    	/**The first word to input, theInputWord*/
    	theWord1.theInputWord.imgName = "8ea1c4cb";
    	// Only theWord1 sets imgPath and gives imgName without a folder or extension. theWord2 to
    	// theWord5 instead put a folder segment and ".png" inside imgName and set no imgPath, so
    	// code reading these fields sees both forms.
    	theWord1.theInputWord.imgPath = "1";
    	theWord1.theInputWord.theWord = "大";
    	// keyValuse is a String, and the five entries mix digits, letters, ";" and "/" ("284",
    	// "q06", "5;3", "wu/6", "103"), so it cannot be narrowed to a number without losing
    	// entries.
    	theWord1.theInputWord.keyValuse = "284";
    	
    	System.out.println(serverURL + "theword1:imgName "+theWord1.theInputWord.imgName);
    	/**The candidateWords*/
    	TheCandidateWord _theCandidateWord100 = new TheCandidateWord();
    	// This first candidate repeats the input word's own imgName and imgPath, so the input
    	// image is also offered among the candidates. The same holds for every entry: the match
    	// sits at index 0 here, 4 in theWord2, 2 in theWord3, 3 in theWord4 and 1 in theWord5.
    	_theCandidateWord100.imgName = "8ea1c4cb";
    	_theCandidateWord100.imgPath = "1";
    	// addElement appends, so each candidate's index in theCandidateWords follows the order of
    	// these calls. theWord1's candidates carry imgPath values "1", "3", "3", "4", "5", "5",
    	// "5", "5", "6" at indexes 0 to 8.
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord100);
    	TheCandidateWord _theCandidateWord101 = new TheCandidateWord();
    	_theCandidateWord101.imgName = "8ea3a1c7";
    	_theCandidateWord101.imgPath = "3";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord101);
    	TheCandidateWord _theCandidateWord102 = new TheCandidateWord();
    	_theCandidateWord102.imgName = "8ea3cafa";
    	_theCandidateWord102.imgPath = "3";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord102);
    	TheCandidateWord _theCandidateWord103 = new TheCandidateWord();
    	_theCandidateWord103.imgName = "8ea4e7cd";
    	_theCandidateWord103.imgPath = "4";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord103);
    	TheCandidateWord _theCandidateWord104 = new TheCandidateWord();
    	_theCandidateWord104.imgName = "8ea5a2ca";
    	_theCandidateWord104.imgPath = "5";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord104);
    	TheCandidateWord _theCandidateWord105 = new TheCandidateWord();
    	_theCandidateWord105.imgName = "8ea5b1bd";
    	_theCandidateWord105.imgPath = "5";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord105);
    	TheCandidateWord _theCandidateWord106 = new TheCandidateWord();
    	_theCandidateWord106.imgName = "8ea5b2eb";
    	_theCandidateWord106.imgPath = "5";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord106);
    	TheCandidateWord _theCandidateWord107 = new TheCandidateWord();
    	_theCandidateWord107.imgName = "8ea5b7b4";
    	_theCandidateWord107.imgPath = "5";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord107);
    	TheCandidateWord _theCandidateWord108 = new TheCandidateWord();
    	_theCandidateWord108.imgName = "8ea6a2bd";
    	_theCandidateWord108.imgPath = "6";
    	theWord1.candidateWords.theCandidateWords.addElement(_theCandidateWord108);
    	
    	// The count is written by hand rather than read from the Vector, and it matches the nine
    	// candidates added above. Adding or removing a candidate means changing this number too,
    	// because nothing here keeps the two in step.
    	theWord1.candidateWords.theCandidateWords_length = 9;
    	
    	/**The next word*/
    	TheWord theWord2 = new TheWord(serverURL);
    	// Same construct-twice pattern as theWord1: an exception from this line is logged, and
    	// theWord2 keeps the instance built just before.
    	try{ theWord2 = new TheWord(serverURL);}
    	catch(Exception ex){System.out.println("theword2:err ");ex.printStackTrace();}
    	/**The first word to input, theInputWord*/
    	theWord2.theInputWord.imgName = "a1/8ea1edf5.png";
    	theWord2.theInputWord.theWord = "盤";
    	theWord2.theInputWord.keyValuse = "q06";
    	/**The candidateWords*/
    	TheCandidateWord _theCandidateWord200 = new TheCandidateWord();
    	// From here on each candidate sets only imgName, with the folder segment inside that
    	// string. The list is not in folder order: an "a3/" name sits at index 9 between "a2/"
    	// names at indexes 8 and 10, so the order is exactly the call order below.
    	_theCandidateWord200.imgName = "a1/8ea1c6cf.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord200);
    	TheCandidateWord _theCandidateWord201 = new TheCandidateWord();
    	_theCandidateWord201.imgName = "a1/8ea1d3a7.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord201);
    	TheCandidateWord _theCandidateWord202 = new TheCandidateWord();
    	_theCandidateWord202.imgName = "a1/8ea1d7ef.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord202);
    	TheCandidateWord _theCandidateWord203 = new TheCandidateWord();
    	_theCandidateWord203.imgName = "a1/8ea1e9b7.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord203);
    	TheCandidateWord _theCandidateWord204 = new TheCandidateWord();
    	_theCandidateWord204.imgName = "a1/8ea1edf5.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord204);
    	TheCandidateWord _theCandidateWord205 = new TheCandidateWord();
    	_theCandidateWord205.imgName = "a1/8ea1eea4.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord205);
    	TheCandidateWord _theCandidateWord206 = new TheCandidateWord();
    	_theCandidateWord206.imgName = "a1/8ea1f7ba.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord206);
    	TheCandidateWord _theCandidateWord207 = new TheCandidateWord();
    	_theCandidateWord207.imgName = "a1/8ea1f7c5.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord207);
    	TheCandidateWord _theCandidateWord208 = new TheCandidateWord();
    	_theCandidateWord208.imgName = "a2/8ea2aafe.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord208);
    	TheCandidateWord _theCandidateWord209 = new TheCandidateWord();
    	_theCandidateWord209.imgName = "a3/8ea3d9c9.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord209);
    	TheCandidateWord _theCandidateWord210 = new TheCandidateWord();
    	_theCandidateWord210.imgName = "a2/8ea2c0d6.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord210);
    	TheCandidateWord _theCandidateWord211 = new TheCandidateWord();
    	_theCandidateWord211.imgName = "a2/8ea2c2c4.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord211);
    	TheCandidateWord _theCandidateWord212 = new TheCandidateWord();
    	_theCandidateWord212.imgName = "a2/8ea2c2e2.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord212);
    	TheCandidateWord _theCandidateWord213 = new TheCandidateWord();
    	_theCandidateWord213.imgName = "a2/8ea2cac0.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord213);
    	TheCandidateWord _theCandidateWord214 = new TheCandidateWord();
    	_theCandidateWord214.imgName = "a2/8ea2cdd9.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord214);
    	TheCandidateWord _theCandidateWord215 = new TheCandidateWord();
    	_theCandidateWord215.imgName = "a2/8ea2d9c5.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord215);
    	TheCandidateWord _theCandidateWord216 = new TheCandidateWord();
    	_theCandidateWord216.imgName = "a2/8ea2ddf2.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord216);
    	TheCandidateWord _theCandidateWord217 = new TheCandidateWord();
    	_theCandidateWord217.imgName = "a2/8ea2e2a6.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord217);
    	TheCandidateWord _theCandidateWord218 = new TheCandidateWord();
    	_theCandidateWord218.imgName = "a2/8ea2e7ee.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord218);
    	TheCandidateWord _theCandidateWord219 = new TheCandidateWord();
    	_theCandidateWord219.imgName = "a3/8ea3bbeb.png";
    	theWord2.candidateWords.theCandidateWords.addElement(_theCandidateWord219);
    	// Twenty candidates were added, at indexes 0 to 19, and this count has to equal that
    	// number.
    	theWord2.candidateWords.theCandidateWords_length = 20;

    	TheWord theWord3 = new TheWord(serverURL);
    	// Same pattern as theWord2: if this construction throws, the message is logged and
    	// theWord3 keeps the instance from the line before.
    	try{ theWord3 = new TheWord(serverURL);}
    	catch(Exception ex){System.out.println("theword3:err ");ex.printStackTrace();}
    	/**The first word to input, theInputWord*/
    	theWord3.theInputWord.imgName = "a1/8ea1e9cd.png";
    	theWord3.theInputWord.theWord = "漲";
    	theWord3.theInputWord.keyValuse = "5;3";
    	/**The candidateWords*/
    	TheCandidateWord _theCandidateWord300 = new TheCandidateWord();
    	_theCandidateWord300.imgName = "a1/8ea1cfdb.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord300);
    	TheCandidateWord _theCandidateWord301 = new TheCandidateWord();
    	_theCandidateWord301.imgName = "a1/8ea1dfbf.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord301);
    	TheCandidateWord _theCandidateWord302 = new TheCandidateWord();
    	_theCandidateWord302.imgName = "a1/8ea1e9cd.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord302);
    	TheCandidateWord _theCandidateWord303 = new TheCandidateWord();
    	_theCandidateWord303.imgName = "a2/8ea2a1b3.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord303);
    	TheCandidateWord _theCandidateWord304 = new TheCandidateWord();
    	_theCandidateWord304.imgName = "a2/8ea2e0cd.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord304);
    	TheCandidateWord _theCandidateWord305 = new TheCandidateWord();
    	_theCandidateWord305.imgName = "a3/8ea3a1f0.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord305);
    	TheCandidateWord _theCandidateWord306 = new TheCandidateWord();
    	_theCandidateWord306.imgName = "a3/8ea3b7a1.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord306);
    	TheCandidateWord _theCandidateWord307 = new TheCandidateWord();
    	_theCandidateWord307.imgName = "a4/8ea4a1dc.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord307);
    	TheCandidateWord _theCandidateWord308 = new TheCandidateWord();
    	_theCandidateWord308.imgName = "a4/8ea4a3bb.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord308);
    	TheCandidateWord _theCandidateWord309 = new TheCandidateWord();
    	_theCandidateWord309.imgName = "a4/8ea4a5ab.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord309);
    	TheCandidateWord _theCandidateWord310 = new TheCandidateWord();
    	_theCandidateWord310.imgName = "a5/8ea5a1cb.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord310);
    	TheCandidateWord _theCandidateWord311 = new TheCandidateWord();
    	_theCandidateWord311.imgName = "a5/8ea5a2f2.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord311);
    	TheCandidateWord _theCandidateWord312 = new TheCandidateWord();
    	_theCandidateWord312.imgName = "a5/8ea5d7d5.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord312);
    	TheCandidateWord _theCandidateWord313 = new TheCandidateWord();
    	_theCandidateWord313.imgName = "a5/8ea5e3bc.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord313);
    	TheCandidateWord _theCandidateWord314 = new TheCandidateWord();
    	_theCandidateWord314.imgName = "a5/8ea5e6db.png";
    	theWord3.candidateWords.theCandidateWords.addElement(_theCandidateWord314);
    	// Fifteen candidates, indexes 0 to 14. Unlike theWord2, their folder segments run in
    	// ascending order from "a1/" to "a5/": three, two, two, three and five names per folder.
    	theWord3.candidateWords.theCandidateWords_length = 15;
    	
    	TheWord theWord4 = new TheWord(serverURL);
    	// If this construction throws, it is logged and theWord4 keeps the instance from the line
    	// before, as for the earlier entries.
    	try{ theWord4 = new TheWord(serverURL);}
    	catch(Exception ex){System.out.println("theword4:err ");ex.printStackTrace();}
    	/**The first word to input, theInputWord*/
    	theWord4.theInputWord.imgName = "a1/8ea1d8f4.png";
    	theWord4.theInputWord.theWord = "停";
    	theWord4.theInputWord.keyValuse = "wu/6";
    	/**The candidateWords*/
    	TheCandidateWord _theCandidateWord400 = new TheCandidateWord();
    	_theCandidateWord400.imgName = "a1/8ea1caac.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord400);
    	TheCandidateWord _theCandidateWord401 = new TheCandidateWord();
    	_theCandidateWord401.imgName = "a1/8ea1cfe8.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord401);
    	TheCandidateWord _theCandidateWord402 = new TheCandidateWord();
    	_theCandidateWord402.imgName = "a1/8ea1d5bc.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord402);
    	TheCandidateWord _theCandidateWord403 = new TheCandidateWord();
    	_theCandidateWord403.imgName = "a1/8ea1d8f4.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord403);
    	TheCandidateWord _theCandidateWord404 = new TheCandidateWord();
    	_theCandidateWord404.imgName = "a1/8ea1dee5.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord404);
    	TheCandidateWord _theCandidateWord405 = new TheCandidateWord();
    	_theCandidateWord405.imgName = "a1/8ea1e6c2.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord405);
    	TheCandidateWord _theCandidateWord406 = new TheCandidateWord();
    	_theCandidateWord406.imgName = "a1/8ea1efe7.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord406);
    	TheCandidateWord _theCandidateWord407 = new TheCandidateWord();
    	_theCandidateWord407.imgName = "a2/8ea2b8f0.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord407);
    	TheCandidateWord _theCandidateWord408 = new TheCandidateWord();
    	_theCandidateWord408.imgName = "a2/8ea2bbcf.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord408);
    	TheCandidateWord _theCandidateWord409 = new TheCandidateWord();
    	_theCandidateWord409.imgName = "a2/8ea2bdaf.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord409);
    	TheCandidateWord _theCandidateWord410 = new TheCandidateWord();
    	_theCandidateWord410.imgName = "a2/8ea2c3d0.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord410);
    	TheCandidateWord _theCandidateWord411 = new TheCandidateWord();
    	_theCandidateWord411.imgName = "a2/8ea2c5f2.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord411);
    	TheCandidateWord _theCandidateWord412 = new TheCandidateWord();
    	_theCandidateWord412.imgName = "a2/8ea2c6d1.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord412);
    	TheCandidateWord _theCandidateWord413 = new TheCandidateWord();
    	_theCandidateWord413.imgName = "a2/8ea2cafd.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord413);
    	TheCandidateWord _theCandidateWord414 = new TheCandidateWord();
    	_theCandidateWord414.imgName = "a2/8ea2d3a5.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord414);
    	TheCandidateWord _theCandidateWord415 = new TheCandidateWord();
    	_theCandidateWord415.imgName = "a2/8ea2d4a4.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord415);
    	TheCandidateWord _theCandidateWord416 = new TheCandidateWord();
    	_theCandidateWord416.imgName = "a2/8ea2d5d1.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord416);
    	TheCandidateWord _theCandidateWord417 = new TheCandidateWord();
    	_theCandidateWord417.imgName = "a2/8ea2ebc7.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord417);
    	TheCandidateWord _theCandidateWord418 = new TheCandidateWord();
    	_theCandidateWord418.imgName = "a3/8ea3a2de.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord418);
    	TheCandidateWord _theCandidateWord419 = new TheCandidateWord();
    	_theCandidateWord419.imgName = "a3/8ea3c1c1.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord419);
    	TheCandidateWord _theCandidateWord420 = new TheCandidateWord();
    	_theCandidateWord420.imgName = "a3/8ea3c4bf.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord420);
    	TheCandidateWord _theCandidateWord421 = new TheCandidateWord();
    	_theCandidateWord421.imgName = "a3/8ea3c4bf.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord421);
    	TheCandidateWord _theCandidateWord422 = new TheCandidateWord();
    	_theCandidateWord422.imgName = "a3/8ea3d2e7.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord422);
    	TheCandidateWord _theCandidateWord423 = new TheCandidateWord();
    	_theCandidateWord423.imgName = "a3/8ea3d7b9.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord423);
    	TheCandidateWord _theCandidateWord424 = new TheCandidateWord();
    	_theCandidateWord424.imgName = "a4/8ea4a4de.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord424);
    	TheCandidateWord _theCandidateWord425 = new TheCandidateWord();
    	_theCandidateWord425.imgName = "a4/8ea4abdf.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord425);
    	TheCandidateWord _theCandidateWord426 = new TheCandidateWord();
    	_theCandidateWord426.imgName = "a4/8ea4c5b7.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord426);
    	TheCandidateWord _theCandidateWord427 = new TheCandidateWord();
    	_theCandidateWord427.imgName = "a4/8ea4d4b7.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord427);
    	TheCandidateWord _theCandidateWord428 = new TheCandidateWord();
    	_theCandidateWord428.imgName = "a4/8ea4dfa5.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord428);
    	TheCandidateWord _theCandidateWord429 = new TheCandidateWord();
    	_theCandidateWord429.imgName = "a4/8ea4e1a4.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord429);
    	TheCandidateWord _theCandidateWord430 = new TheCandidateWord();
    	_theCandidateWord430.imgName = "a5/8ea5a7e5.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord430);
    	TheCandidateWord _theCandidateWord431 = new TheCandidateWord();
    	_theCandidateWord431.imgName = "a5/8ea5b6a9.png";
    	theWord4.candidateWords.theCandidateWords.addElement(_theCandidateWord431);
    	// Thirty-two candidates, indexes 0 to 31, the largest of the five lists: seven "a1/",
    	// eleven "a2/", six "a3/", six "a4/" and two "a5/" names. This hand-written count must
    	// stay equal to the number of addElement calls above.
    	theWord4.candidateWords.theCandidateWords_length = 32;

    	TheWord theWord5 = new TheWord(serverURL);
    	// Same construct-twice pattern: a failure here is logged, and theWord5 keeps the instance
    	// built just before.
    	try{ theWord5 = new TheWord(serverURL);}
    	catch(Exception ex){System.out.println("theword5:err ");ex.printStackTrace();}
    	/**The first word to input, theInputWord*/
    	theWord5.theInputWord.imgName = "a1/8ea1ceb2.png";
    	theWord5.theInputWord.theWord = "板";
    	theWord5.theInputWord.keyValuse = "103";
    	/**The candidateWords*/
    	TheCandidateWord _theCandidateWord500 = new TheCandidateWord();
    	_theCandidateWord500.imgName = "a1/8ea1cbe2.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord500);
    	TheCandidateWord _theCandidateWord501 = new TheCandidateWord();
    	_theCandidateWord501.imgName = "a1/8ea1ceb2.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord501);
    	TheCandidateWord _theCandidateWord502 = new TheCandidateWord();
    	_theCandidateWord502.imgName = "a1/8ea1ceea.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord502);
    	TheCandidateWord _theCandidateWord503 = new TheCandidateWord();
    	_theCandidateWord503.imgName = "a1/8ea1d7ee.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord503);
    	TheCandidateWord _theCandidateWord504 = new TheCandidateWord();
    	_theCandidateWord504.imgName = "a1/8ea1e2e1.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord504);
    	TheCandidateWord _theCandidateWord505 = new TheCandidateWord();
    	_theCandidateWord505.imgName = "a1/8ea1f5fe.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord505);
    	TheCandidateWord _theCandidateWord506 = new TheCandidateWord();
    	_theCandidateWord506.imgName = "a2/8ea2a7a7.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord506);
    	TheCandidateWord _theCandidateWord507 = new TheCandidateWord();
    	_theCandidateWord507.imgName = "a2/8ea2b1eb.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord507);
    	TheCandidateWord _theCandidateWord508 = new TheCandidateWord();
    	_theCandidateWord508.imgName = "a2/8ea2cdf4.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord508);
    	TheCandidateWord _theCandidateWord509 = new TheCandidateWord();
    	_theCandidateWord509.imgName = "a3/8ea3a5c0.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord509);
    	TheCandidateWord _theCandidateWord510 = new TheCandidateWord();
    	_theCandidateWord510.imgName = "a4/8ea4aabc.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord510);
    	TheCandidateWord _theCandidateWord511 = new TheCandidateWord();
    	_theCandidateWord511.imgName = "a4/8ea4c1f9.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord511);
    	TheCandidateWord _theCandidateWord512 = new TheCandidateWord();
    	_theCandidateWord512.imgName = "a5/8ea5a3e1.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord512);
    	TheCandidateWord _theCandidateWord513 = new TheCandidateWord();
    	_theCandidateWord513.imgName = "a5/8ea5a3ee.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord513);
    	TheCandidateWord _theCandidateWord514 = new TheCandidateWord();
    	_theCandidateWord514.imgName = "a5/8ea5a8b7.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord514);
    	TheCandidateWord _theCandidateWord515 = new TheCandidateWord();
    	_theCandidateWord515.imgName = "a5/8ea5bbc7.png";
    	theWord5.candidateWords.theCandidateWords.addElement(_theCandidateWord515);
    	// Sixteen candidates, indexes 0 to 15, grouped by folder: six "a1/", three "a2/", one
    	// "a3/", two "a4/" and four "a5/" names.
    	theWord5.candidateWords.theCandidateWords_length = 16;    	    	
    	
    	// The entries are appended only now, in order, so after the first call indexes 0 to 4 hold
    	// theWord1 to theWord5. On a second call they land at indexes 5 to 9, and so on, because
    	// nothing empties testTheWords first.
    	testTheWords.addElement(theWord1);
    	testTheWords.addElement(theWord2);
    	testTheWords.addElement(theWord3);
    	testTheWords.addElement(theWord4);
    	testTheWords.addElement(theWord5);
    	
    }
    /**
     * Returns the field itself. Being private, it is reached only from inside the class, here
     * through getTheWords, which is how outside callers get the list.
     */
    private Vector getTestTheWords(){
    	return testTheWords;
    }
}
