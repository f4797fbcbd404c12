/*
 * Dialog that turns key presses into CNS characters through an input method loaded from the
 * server. Keys map through the current IME's keyboard table to roots, which build up in keyValues
 * (raw keys) and phonetic (shown roots). When the table marks a key as a send key, the keys go to
 * sendIME, and the returned TheWord is inserted after the cursor in theWords; a smart IME may then
 * amend every word. Down arrow opens select mode, where a digit picks from a page of nine
 * candidates, and Enter hands all words to the CNSIMEBoard as CNSWord objects. The key listener is
 * attached during the first paint, so keys have no effect until the dialog has been painted once.
 */
package com.lanvofen.cnseditor;

import com.lanvofen.cns.CNSIMEBoard;
import com.lanvofen.cns.CNSWord;
import com.lanvofen.cnseditor.server.ClientRequestServerHandler;
import com.lanvofen.cnseditor.util.ImageHandler;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

public class IMEInputAreaFrame extends ApplicationDialog{
	private static final long serialVersionUID = -8869193530495986294L;
	
	 @Override
	public void setModal(boolean b) {
		super.setModal(b);
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
		
	}
	//pic file path
	 private String picfile_path = "/images/png/";
	 
	 /**
	  * Replaced in the constructor by the protocol, host and port of the board's host URL.
	  */
	 private String serverURL = "http://203.0.113.28"; 
	 
	 private String servletPath = "";
	 private String input_wordRoot;
	
	//is select mode : true:number key is index of select words,autual value is index+level*9
	//                 value :0-8
	//				false number key as a key value    value only 0-9  
	boolean SelectMode=false;
	
	private boolean InputMode=true;
	
	/**
	 * Stays false until the first paint runs initialize; it keeps the key listener from being
	 * added more than once.
	 */
	private boolean mInitialized = false;
	
	/**
	 * Raw key characters typed for the word being composed, trimmed and passed to sendIME; it
	 * grows and shrinks together with phonetic.
	 */
	private String keyValues = "";
	/**
	 * Roots shown for the typed keys, drawn by paint and shown in the title; cleared with
	 * keyValues after each send or candidate pick.
	 */
	private String phonetic  = "";
	
	/**
	 * Holds TheWord objects in text order; _inputwords_index is the cursor into it.
	 */
	Vector theWords = new Vector();
	private KeyboardTable keyboardTable = new KeyboardTable();
	
	String window_title = "";
	
	
	String IMEinputArea   ="\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574";
	
	private int fontSize = 26 ;
	private int fontSize_Phonetic = 16;
	private  Label keyboardInputLabel;
	private  Label keyboardInputLabel_description;
	private IMEInputAreaPanel imeInputAreaPanel;
	private CandidateWords candidateWords;
	
	/**
	 * Candidate page number: page p shows candidates p*9 to p*9+8 of the current word.
	 */
	int _show_candidatewords_index=0;
	int  show_candidatewords_index=0;
	/**
	 * Cursor word index; paint pulls it back to size-1, so it becomes -1 when theWords is empty.
	 */
	int _inputwords_index=0;
	Vector strlist = new Vector();
	
	private Font font = new Font("Serif",Font.PLAIN, fontSize );
	private Font font_Phonetic  = new Font("Serif",Font.PLAIN, fontSize_Phonetic  );
	
	private CNSIMEBoard cnsIMEBoard;
	
	/**
	 * Index of the active IME in imeMgr.imeList, shown 1-based in window titles.
	 */
	private int iCurrentIME = 0;
	IMEMgr imeMgr;
	
	
	

	
	/**
	 * Switches to each IME in turn to read its displayname and joins the names with "|", e.g.
	 * three IMEs named A, B and C give "A|B|C". Each switch sets the title and repaints, and the
	 * method ends by selecting IME 0 in imeMgr.
	 */
	public String getIMELabeles(){
		String IMELabeles ="";
		for( int i =0;i < imeMgr.imeList.size();i++){

			setCurrentIME(i);
			if(i!=0){
				IMELabeles = IMELabeles+"|" +imeMgr.currentIME.displayname;
			}else{
				IMELabeles = IMELabeles +imeMgr.currentIME.displayname ;
			}	
		}
		setCurrentIME(0);
		return IMELabeles;
	}
	
	
	public void setThis_Location(int x,int y){
		this.setLocation(x, y);
		
	}
	/**
	 * Cycles through the list and wraps: with three IMEs the index goes 1, 2, then back to 0.
	 */
	public String setNextIME(){
		iCurrentIME++;
			if(iCurrentIME==imeMgr.imeList.size())iCurrentIME=0;
		setCurrentIME(iCurrentIME);		
		return imeMgr.currentIME.displayname;
	}

	/**
	 * The number in the title comes from iCurrentIME, not from i, so callers that pass another
	 * index leave the title number unchanged.
	 */
	public String setCurrentIME(int i){				
			imeMgr.setCurrentIME(i);
				String title = (iCurrentIME+1)+"."+imeMgr.currentIME.displayname;
		this.setTitle(title);

		this.repaint();
		return imeMgr.currentIME.displayname ;
	}
	
	
	/**
	 * Enters select mode and moves one page forward, wrapping to the first page once page*9 passes
	 * the candidate count. With 20 candidates, pages 0, 1 and 2 start at 0, 9 and 18; page 3 gives
	 * 27 > 20 and wraps to 0.
	 */
	private void setCandidatewordsPageNext() {
		SelectMode = true;
		_show_candidatewords_index ++;
		TheWord _theWord = (TheWord)theWords.elementAt(_inputwords_index);
		if(_show_candidatewords_index*9 > _theWord.candidateWords.theCandidateWords.size())_show_candidatewords_index=0;
		System.out.println("[info] p" + _show_candidatewords_index+1);
		repaint();
	}
	

	
	
	
	/**
	 * Moves one page back and stops at page 0 rather than wrapping.
	 */
	private void setCandidatewordsPagePrevious() {
		SelectMode = true;
		System.out.println("[info] p.");

		_show_candidatewords_index--;
		if(_show_candidatewords_index< 0)_show_candidatewords_index =0;
		System.out.print("        " + _show_candidatewords_index+1);
		repaint();
	}
	

	
	
	/*
	 *  Constructor
	 */
	/***
	 * 
	 * 
	 * @param _cnsIMEBoard
	 * @param message
	 * @param _servletPath
	 * @param modal
	 */
	public IMEInputAreaFrame(CNSIMEBoard _cnsIMEBoard,
			String message,
			String _servletPath,
			boolean modal) {
		// The dialog is owned by the board's frame.
		super(_cnsIMEBoard.getThisFrame(),message,modal);

		font = new Font("Lucida Sans Bold Oblique",Font.PLAIN, fontSize );		
		font = new Font("Serif",Font.PLAIN, fontSize );
		
		this.setTitle(message+"    [F1]:切換輸入法    [↓]:選字   [Space]:選字表的下9組    [Enter]:送字");

		String hostIP = _cnsIMEBoard.getThisHostURL().getHost();
		if( _cnsIMEBoard.getThisHostURL().getPort()>0 ){
			hostIP = _cnsIMEBoard.getThisHostURL().getProtocol()+
			"://"+
			_cnsIMEBoard.getThisHostURL().getHost()+":"+
			_cnsIMEBoard.getThisHostURL().getPort();
			
		}else{
			hostIP = _cnsIMEBoard.getThisHostURL().getProtocol()+
			"://"+
			_cnsIMEBoard.getThisHostURL().getHost();
		}
		
		
		System.out.println("[info]Server URL:"+hostIP);
		
		try{
			// setServerURL also prefixes picfile_path with this base, so images come from the same
			// server.
			this.setServerURL(hostIP);
			this.setServletPath(_servletPath); 
			Information.host = hostIP;
			System.out.println("[info]mgr");
			// Loads the IME list from the server; if that throws, a fresh IMEMgr built from
			// Information.host is used instead, so imeMgr is set in both cases.
			try{
				ClientRequestServerHandler clientRequest = new ClientRequestServerHandler(servletPath);
				clientRequest.setServerURL(this.serverURL);
				imeMgr = clientRequest.getIMEMgr();
				imeMgr.setServletPath(_servletPath);
				System.out.println("[info]IMEMgr current ime:"+this.imeMgr.currentIME.ime_id+this.imeMgr.currentIME.displayname);
				
			}catch (Exception ex){
				System.out.println("[ex]Load IMEMgr");
				ex.printStackTrace();
				this.imeMgr = new IMEMgr(Information.host);
				this.imeMgr.setServletPath(_servletPath);
			}
			keyboardInputLabel = new Label("<>....................................");
			this.candidateWords = new CandidateWords(Information.host);
			this.setCNSIMEBoard(_cnsIMEBoard);
	
			this.setCurrentIME(0);
			
			// Leaving this false makes the first paint run initialize and attach the key listener.
			this.mInitialized = false;
			this.paintLayout();
			this.repaint();
		}catch(Exception Ex){
			Ex.printStackTrace();
		}
	}
	public void setServletPath(String _servletpath){
		this.servletPath = _servletpath;
		
	}
	public void setServerURL(String _serverURL){
		this.serverURL = _serverURL;
		
		if(this.serverURL.indexOf("http://")<0){
			this.picfile_path = "http://" + this.serverURL + this.picfile_path;
		}else{
			this.picfile_path  = this.serverURL + this.picfile_path;
		}
	}
	
	private void setCNSIMEBoard(CNSIMEBoard _cnsIMEBoard) {
	 	this.cnsIMEBoard = _cnsIMEBoard;
	 	System.out.println("[info]CNSBoard:" + this.cnsIMEBoard.getThisApplet().getCodeBase().getHost());
		
	}
	public void setPicfile_path(String _picfile_path){
		this.picfile_path = _picfile_path;
		System.out.println("pic file path:" + this.picfile_path);
	}

	
	/**
	 * Loads the frame's own phonetic table and attaches the key listener. Root lookups during
	 * typing use the current IME's keyboardTable instead.
	 */
	private void initialize(Graphics g2){
		//layout initialize
		keyboardTable.loadkeyboardPhoneticTable();
		System.out.print("i4 ");
		
		font = new Font("Serif",Font.PLAIN, fontSize );
		
		
		font = new Font("face name",Font.PLAIN,fontSize);	
		font = new Font("TimesRoman",Font.PLAIN,fontSize);		
		this.paintLayout();
		
		
		System.out.print("i5\n ");
		addKeyListener(
				new KeyAdapter(){
					public void keyPressed(KeyEvent ke){
						// Right and Left move the cursor, Down opens candidate selection, Enter
						// submits, Alt or F1 cycles the IME. Other keys, and Space and Tab outside
						// select mode, go to VK_ANYKEY for root lookup and the send or pick step.
						if( ke.getKeyCode()==KeyEvent.VK_RIGHT )VK_RIGHT(ke);
						else if(ke.getKeyCode()==KeyEvent.VK_LEFT)  VK_LEFT(ke);
						else if(ke.getKeyCode()==KeyEvent.VK_DOWN)  VK_DOWN(0);
						else if(ke.getKeyCode()==Event.ENTER) {try{VK_ENTER(ke);}catch(Exception e){}}
						// Backspace in select mode only leaves it: no candidate is picked, no word deleted.
						else if(ke.getKeyCode()==Event.BACK_SPACE && SelectMode) {SelectMode = false; repaint(); return;}
						else if(ke.getKeyCode()==KeyEvent.VK_ALT||ke.getKeyCode()==KeyEvent.VK_F1 ) VK_ALT(ke);
						else if(ke.getKeyCode()==KeyEvent.VK_SPACE ){
							// In select mode Space and Tab page the candidates; otherwise they are
							// passed on as ordinary keys, so they can still be roots or send keys.
							if(SelectMode){
								VK_SPACE();
							}else{
							  VK_ANYKEY(ke);
							}
						}else if(ke.getKeyCode()==Event.TAB ){
							if(SelectMode){
								VK_TAB();
							}else{
								  VK_ANYKEY(ke);
							}
						}				
						else {
						VK_ANYKEY(ke);}
						
						   // This second chain runs after the first one. Backspace and Delete have
						   // already been through VK_ANYKEY, which skips the root lookup for
						   // Backspace, before they edit the buffer or the word list here. Enter
						   // was handled by the first chain alone.
						   if(ke.getKeyCode()==Event.BACK_SPACE){
							   VK_BACKSPACEandDELETE(ke);
						   }
						   else if(ke.getKeyCode()==KeyEvent.VK_DELETE)
							   VK_BACKSPACEandDELETE(ke);
					}
					
				}
		);
		// Set last so that a repaint during setup cannot attach a second listener.
		mInitialized = true;
	
		

	}
	/**
	 * The URL is picfile_path followed by the file name; a malformed URL or a failed load is
	 * printed, not thrown.
	 */
	public void paintInputWordIMG(String picfile,int x){

		String filename = "roa2.jpg";
		filename = picfile;
		Image image = null;
		URL imgurl = null;
		try {
			//create a url for the file
			imgurl = new URL(this.picfile_path+picfile);
			image = ImageHandler.blockingLoad(imgurl);
			
		} catch (MalformedURLException me) {
			me.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	
	}
	public  void paintIMG(String picfile,int x){
		
	String[] pathDir = {
			"a1/" , 
			"a2/" , 
			"a3/" ,			 
			"a4/" , 
			"a5/" , 
			"a6/" , 
			"a7/" ,
			"a12/" ,
			"a13/" ,
			"a14/" ,
			"a15/" ,
			"symbol/"
	};

	String filename = "roa2.jpg";
	filename = picfile;
	Image image = null;
	URL imgurl = null;
	try {
		//create a url for the file
		
			imgurl = new URL(this.picfile_path+"8ea1edf5.png");
		
	} catch (MalformedURLException me) {
		me.printStackTrace();
	} catch (Exception ex) {
		ex.printStackTrace();

	}
	
	for(int i=0;i<pathDir.length;i++){			
	
			try {	
				//create a toolkit
				System.out.println("url : "+ this.picfile_path+picfile);
				// Every pass builds the same picfile_path+picfile URL; the directory names in
				// pathDir are not part of it.
				imgurl = new URL(this.picfile_path+picfile);
				Toolkit toolkit = Toolkit.getDefaultToolkit();	
				//create an image
				image = toolkit.getImage(imgurl);
							
		} catch (MalformedURLException me) {
			me.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
	
			
			}
			 
	}
	
	}
	/**
	 * Returns a Toolkit image for picfile_path plus the name, which AWT loads in the background;
	 * it returns null only when the URL cannot be built.
	 */
	private Image getImage(String _picfile){
		
		 String imgurlstr =this.picfile_path+_picfile;
		 URL imgurl = null;
			try {	
				//create a toolkit
				
				imgurl = new URL(imgurlstr);
				Toolkit toolkit = Toolkit.getDefaultToolkit();	
				//create an image
				return toolkit.getImage(imgurl);
							
		} catch (MalformedURLException me) {
			me.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
	
			
			}
			 
	return null;
	}
	
	/**
	 * Paints UI.
	 *
	 * @param g the graphic drawing context
	 */
	public void paint(Graphics g) {
		
		try{
			g.setFont(new Font("Serif",Font.PLAIN, fontSize_Phonetic  ));	
			g.setColor(Color.black);
			System.out.println("[info]root" + this.phonetic  + " " +this.phonetic.length());
			// The roots typed so far are drawn at x 370, y 80, beside the word row.
			g.drawString(this.phonetic,370,80);
			
		}catch(Exception e){
			
		}

		// Key handling starts here: the listener exists only after this first call.
		if(!mInitialized)  initialize(g);
		
		//paint theWords
		if(_inputwords_index>=theWords.size())_inputwords_index = theWords.size()-1;
		
		
		try{
			try{
				// Draws the word row from x 20, y 80 and marks the cursor word; failures are
				// dropped so the rest of the paint still runs.
				PaintWord paintWord = PaintWord.getPaintWordInstance(this,this.picfile_path,g);
				paintWord.PaintTheInputWord(theWords,20,80,_inputwords_index);	
			}catch(Exception e){}
		
		}catch(Exception e){
			
		}		
		
		// Candidates appear only in select mode, and only for a cursor that lies inside the word
		// list.
		if(SelectMode && theWords.size()>0){
			//Paint the Canditae Words
			try{
				
				 if( theWords.size()>_inputwords_index){
				TheWord _theWord = (TheWord)theWords.elementAt(_inputwords_index);
					
					try{
						PaintWord paintWord = PaintWord.getPaintWordInstance(this,this.picfile_path,g);
						// Passes the candidate list, nine per page, 45, and the page index;
						// PaintWord picks which candidates to draw.
						paintWord.PaintTheCandidateWord(
								_theWord.candidateWords.theCandidateWords,
								9,
								45,
								_show_candidatewords_index);	
					}catch(Exception e){}
					
				 }	 
			}catch(Exception ex){
				
				ex.printStackTrace();
				
			}
	     }
			  
	}

	private void initPhoneticLayout(Graphics g2){
		String _Phonetic = "ㄅㄆㄇㄈ";
		_Phonetic  = "";
		try{
		// Collects the roots of the keys 1, q, a and z, skipping any key with no root; a lookup
		// failure leaves phonetic unchanged.
		if( imeMgr.currentIME.keyboardTable.getRoot("1")!=null)
			_Phonetic  = _Phonetic + imeMgr.currentIME.keyboardTable.getRoot("1");
		
		if( imeMgr.currentIME.keyboardTable.getRoot("q")!=null)
			_Phonetic  =_Phonetic + imeMgr.currentIME.keyboardTable.getRoot("q");
		
		if( imeMgr.currentIME.keyboardTable.getRoot("a")!=null)
			_Phonetic  =_Phonetic + imeMgr.currentIME.keyboardTable.getRoot("a");
		
		if( imeMgr.currentIME.keyboardTable.getRoot("z")!=null)
			_Phonetic  =_Phonetic + imeMgr.currentIME.keyboardTable.getRoot("z");
				
		setPhoneticLayout(_Phonetic );
		}catch(Exception e){
				
		}
		Font font = new Font("Lucida Sans Bold Oblique",Font.PLAIN, fontSize );
		font = new Font("Serif",Font.PLAIN, fontSize_Phonetic);
	}

	
	public void cleanTheWords(){
		this.theWords.removeAllElements();
		this.repaint();
	}
	private void setPhoneticLayout(String _theKey){
		phonetic = _theKey;
		
		if(_theKey.equals(""))_theKey = " ";
		
	}

	/**
	 * Opens candidate selection for the cursor word on page 0; the argument is not read, and a
	 * cursor of -1 is moved to 0.
	 */
	void VK_DOWN(int _theWords_index){
		//向下选字或也点选字表
		//select  the word index number below this word
		SelectMode = true;
		if(_inputwords_index<0)_inputwords_index=0;
		//set show candtewrds to first
		_show_candidatewords_index = 0;
		repaint();
	}
	
	void VK_LEFT(int _theWords_index,int _show_candidateWords_index ){
		if( InputMode == false || 
				(
					SelectMode == true  && (_show_candidatewords_index-1) != 0
				)
		  ){
			repaint_theCandidateWords(_show_candidatewords_index-1);//高亮_show_candidatewords_index
		}

	}

	void VK_RIGHT(int _theWords_index,int _show_candidateWords_index  ){
		if( InputMode == false || 
				(
					SelectMode == true  && (_show_candidatewords_index+1) != theWords.size()/9
				) 
		  ){		
			repaint_theCandidateWords(_show_candidatewords_index+1);//高亮_show_candidatewords_index
		}
	}
	
	/**
	 * Handles the send or pick step after each key, and returns null on every path. Outside select
	 * mode a send key sends keyValues and adds the result; inside it, a digit picks a candidate
	 * from the current page.
	 */
	private TheWord VK_0toVK_9(int _vk_value,String ime_Name,int _show_candidateWords_index,KeyEvent  ke) {
		//set value on input word
		//check number 
		boolean isnewword = false;
		if(SelectMode == false ){
	
			try{
			// Only keys the IME marks as send keys trigger a server call; other keys just leave
			// their root in the buffer.
			if( imeMgr.currentIME.keyboardTable.isSendKey(ke.getKeyChar()) ){
				this.imeMgr.currentIME.setServerURL(this.serverURL);
				System.out.println("@[info]Send IME : GO  " + new Date());
				
				
				this.setTitle((iCurrentIME+1)+"."+imeMgr.currentIME.displayname
						+ 
						"               " 
						+ phonetic + "                              ."
						);
				
				// The buffers are cleared right after the call, whatever it returns, so a failed
				// send also drops the typed keys.
				TheWord _thewordtemp2 = this.imeMgr.currentIME.sendIME(keyValues.trim());
				keyValues="";
				phonetic = "";
				
				
				// A result counts only if it is non-null and carries key values; otherwise nothing
				// is inserted and the error is printed.
				if( _thewordtemp2 != null  && _thewordtemp2.theInputWord.keyValuse.length()>0){
					
					// Inserts after the cursor: at the last word, or with an empty list where the
					// cursor is -1, it appends. With [A,B,C] and the cursor at A, the word goes to
					// index 1, and the VK_RIGHT call below moves the cursor onto it.
					if(this._inputwords_index == theWords.size()-1){
						theWords.addElement(_thewordtemp2);
						this.setTitle("[info]VK0_VK9 1  ");	
					}else if (theWords.size()==0){
						theWords.addElement(_thewordtemp2);
						this.setTitle("[info]VK0_VK9 2  ");	
					}else{
						theWords.insertElementAt(_thewordtemp2, this._inputwords_index+1);
						this.setTitle("[info]VK0_VK9 3  ");	
					}
					
					isnewword = true;
			
					
					System.out.println("@[info]Send IME : O K  .... " + " " +	
							_thewordtemp2.theInputWord.ucsCode + "  " + _thewordtemp2.theInputWord.keyValuse
						        +"    "+"a"+_thewordtemp2.theInputWord.imgPath+"/"+_thewordtemp2.theInputWord.imgName+".png   " + 
							new Date());
					
					this.setTitle(
							
							(iCurrentIME+1)+"."+imeMgr.currentIME.displayname
							+" "
							+" "+ _thewordtemp2.theInputWord.keyValuse +
							" "
							);
					VK_RIGHT(ke);
				}else{
					System.out.println("    Send IME  Error ["+keyValues+"]" );
				}
			}
			}catch(Exception ex){
				System.out.println(" Send IME Error:"+ ex.toString());
				ex.printStackTrace();
			}
			
			// A smart IME gets the whole text so it can correct earlier words. For words X and Y
			// with keys x1 and y1, it sends "X|Y|" and "x1|y1|".
			if(isnewword && imeMgr.currentIME.is_smart_ime){
				//print preceding text and send.
				System.out.println("[info]SIME Go" + new Date());
				
				String _precedingwords = "";
				String _inputkeyvalues = "";
				for(int i = 0 ; i < theWords.size();i++){
					_precedingwords = _precedingwords + ((TheWord)theWords.elementAt(i)).theInputWord.theWord+"|";
					_inputkeyvalues = _inputkeyvalues + ((TheWord)theWords.elementAt(i)).theInputWord.keyValuse +"|";
					
				}
				System.out.println("[info]SIME Go A " + new Date());
				this.setTitle(
						(iCurrentIME+1)+"."+imeMgr.currentIME.displayname
						+ 
						"               " 
						+ phonetic + 
						"                              .." 
						);
					Vector AmendTheWords = this.imeMgr.currentIME.sendSmartIME(  _precedingwords,_inputkeyvalues );
					System.out.println("[info]SIME Go a " + new Date());
					Vector newTheWords = new Vector();
					try{
						// Each word keeps its candidates. Its input word is replaced by the
						// amended one only when the amended image name is longer than two
						// characters, and the replacement keeps the original key values so
						// backspace and resending still work.
						for(int j = 0 ; j < theWords.size();j++){
							TheWord aWord = new TheWord(this.serverURL);
							aWord.candidateWords = ((TheWord)theWords.elementAt(j)).candidateWords;
							aWord.theInputWord =   ((TheWord)theWords.elementAt(j)).theInputWord;
							
							if( ((TheWord)AmendTheWords.elementAt(j)).theInputWord.imgName.length() > 2){
								aWord.theInputWord =   ((TheWord)AmendTheWords.elementAt(j)).theInputWord;
								aWord.theInputWord.keyValuse = ((TheWord)theWords.elementAt(j)).theInputWord.keyValuse;
								
							}
							
							newTheWords.addElement(aWord);
							System.out.println("[info] SIME OK Am code:"+
									((TheWord)AmendTheWords.elementAt(j)).theInputWord.ucsCode  + new Date() );
							
							
							isnewword = true;
						}
					}catch(Exception ex){
						System.out.println("[ex]amend error.....");
						ex.printStackTrace();
						
					}
					if(isnewword){
						keyValues="";
						phonetic = "";
						
						//update theWord
						System.out.println("[info] new word:" );
						
						for(int j = 0 ; j < theWords.size();j++){
							try{
								theWords.setElementAt(newTheWords.elementAt(j),j);
								System.out.println("     "+ 
										((TheWord)theWords.elementAt(j)).theInputWord.imgName + " ["+
										 ((TheWord)theWords.elementAt(j)).theInputWord.keyValuse
										  +"]"+
										 "  <->  "+
										( ((TheWord)newTheWords.elementAt(j)).theInputWord.imgName) + " ["+
										 ((TheWord)newTheWords.elementAt(j)).theInputWord.keyValuse
										  +"]"				  
										 +
										 new Date() ); 

							}catch(Exception ex){
							}
						}
					}
		
			}
				
		}else if(SelectMode && _inputwords_index < theWords.size() ){
			// Select mode ends before the digit is checked, so even a key that picks nothing
			// leaves select mode.
			SelectMode = false;
			System.out.print("\n[info] [SelectMode] ");
			
			TheWord _theWord = (TheWord)theWords.elementAt(_inputwords_index);
			int i  = 0;
			try{
				// Digits are 1-based on screen: on page 1, key 3 gives i=2 and candidate 1*9+2 =
				// 11. A non-digit key fails the parse and leaves i at 0, which picks the page's
				// first candidate.
				i = Integer.parseInt(String.valueOf(ke.getKeyChar()))-1;
			}catch(Exception e){
				
			}
			// 0, or a digit past the page's last candidate, picks nothing.
			if(i < 0 || _show_candidatewords_index*9+i >= _theWord.candidateWords.theCandidateWords.size())
				return null;
			
			
			// Only the chosen input word is replaced; the candidate list stays, so the word can be
			// chosen again.
			_theWord.theInputWord = new TheInputWord(
					(TheCandidateWord) _theWord.candidateWords.theCandidateWords
					.elementAt(_show_candidatewords_index*9+i));	
			
			theWords.setElementAt(_theWord,_inputwords_index);
			
			
			System.out.print("[info]  "+
					_inputwords_index + " keychar" + ke.getKeyChar() + " index i="+i+"     " +

					_theWord.theInputWord.isBig5 +
					_theWord.theInputWord.isBig5e +
					"   " + _theWord.theInputWord.ucsCode+ 
					
					"      img:  " +
					"/a"+_theWord.theInputWord.imgPath+"/"+_theWord.theInputWord.imgName+".png /n"
					);
	
			
			
			
			keyValues="";
			phonetic = "";
			return null;
			
		}
		
		return null;

	}

	
	void VK_SPACE(int _vk_value,String ime_Name,int _show_candidateWords_index) {
		        add_candidateWord(ime_Name,input_wordRoot);
			    repaint_phoneticLayout_addwordRoot(input_wordRoot);			
	

	}
	
	/**
	 * Goes to the next page only in select mode and with the cursor inside the list.
	 */
	void VK_SPACE(){
		if(SelectMode && _inputwords_index < theWords.size())setCandidatewordsPageNext();

	}
	
	void VK_TAB(){
		if(SelectMode)setCandidatewordsPagePrevious();

	}
	


	
	/**
	 * move left or right  
	 * @param ke
	 */
	void VK_LEFT(KeyEvent ke){
		
		// Moves the cursor one word left, stopping at 0, and closes select mode.
		_inputwords_index--;
		if(_inputwords_index<0)_inputwords_index = 0;
		SelectMode = false;
		repaint();
	}
	
	void VK_RIGHT(KeyEvent ke){
		
		// Moves one word right, stopping at the last word, and closes select mode.
		_inputwords_index++;
		if(_inputwords_index==theWords.size()) _inputwords_index = theWords.size()-1;

		SelectMode = false;
		repaint();
	}
	
	

	
	/**
	 * Resets the cursor to the first word, builds one CNSWord per word and passes them to the
	 * board; theWords is left as it is. An exception is shown in the title, and the title then
	 * goes back to the IME name.
	 */
	void VK_ENTER(KeyEvent ke){
		this.setTitleMsg((iCurrentIME+1)+"."+imeMgr.currentIME.displayname + "  [Enter]");
		_inputwords_index =0;
		this.setTitleMsg(" [info][Enter] Words ");
		if(cnsIMEBoard!=null){
			try{
				Vector avector =  this.getCNSWords();
				this.setTitleMsg(" [Enter]."+avector.size() + avector.toString());
			
				cnsIMEBoard.showCNSWords(avector);
				SelectMode = false;
				repaint();

			}catch(Exception ex){
				this.setTitleMsg(ex.toString());
			}
		}
 	    this.setTitleMsg((iCurrentIME+1)+"."+imeMgr.currentIME.displayname);
		

	}
	
	void VK_BACKSPACEandDELETE(KeyEvent ke){
	
		// Runs after VK_ANYKEY. With roots in the buffer, Backspace drops the last character of
		// both phonetic and keyValues. With an empty buffer it deletes the cursor word and moves
		// left: [A,B,C] with the cursor at C becomes [A,B] with the cursor at B.
		if( ke.getKeyCode() == Event.BACK_SPACE && !SelectMode){
		if( keyValues.length()>0 &&  phonetic.length() >0  ){
			
			phonetic = phonetic.substring(0,phonetic.length()-1);
			keyValues  = keyValues .substring(0, keyValues.length()-1);	
			setPhoneticLayout(phonetic);
			
			SelectMode = false;
			System.out.println("[info] new keyValue: "+keyValues+ "  "+ phonetic);
			repaint();
		}else{	
			System.out.println("[info]BackSPACE word: "+ _inputwords_index );			
			
			if(_inputwords_index >= 0 && _inputwords_index < theWords.size())
				theWords.removeElementAt(_inputwords_index);
			if(_inputwords_index<0)_inputwords_index = 0;
			
			SelectMode = false;
			VK_LEFT(ke);
                
			repaint();
		}
		
		}else if(ke.getKeyCode() == Event.DELETE && !SelectMode){
			
			// removes the word after the current one
			if(_inputwords_index+1<theWords.size()){
				// Delete removes the word after the cursor and leaves the cursor word alone; at
				// the last word it does nothing.
				theWords.removeElementAt(_inputwords_index+1);
				SelectMode = false;
				if(_inputwords_index<0)_inputwords_index = 0;
			
				repaint();
			}
		System.out.println("DELETE word: "+ _inputwords_index );
		}
		// The title always ends up as the IME number, name and remaining roots.
		setTitle((iCurrentIME+1)+"."+imeMgr.currentIME.displayname+ "               "+ phonetic);
		
	}	

	void VK_ALT(KeyEvent ke){
		//change IME
				this.setNextIME();
		
	}
	
	void VK_ANYKEY(KeyEvent ke){
		
		if(SelectMode == false ){
			
			// A buffer of more than ten roots is discarded; the key that triggers this is not
			// added, though it still reaches VK_0toVK_9.
			if(phonetic.length() > 10 ){
				keyValues ="";
				phonetic ="";
				this.setPhoneticLayout(phonetic);
			}else if( ke.getKeyCode()!=Event.BACK_SPACE) {

				try{
			
			        // Keys with no root in the current IME's table add nothing, and the buffers
			        // stay unchanged.
			        String kbphonetic = 
			        	imeMgr.currentIME.keyboardTable.getRoot(ke.getKeyChar());
			        
			        
					if( kbphonetic !=null ){
						System.out.println("[info]key root:["+kbphonetic+"]");
						phonetic = phonetic + kbphonetic;
						keyValues=  keyValues + ke.getKeyChar();
						this.setPhoneticLayout(phonetic);
						
						this.setTitle( ( iCurrentIME + 1 ) + 
								 "." +   imeMgr.currentIME.displayname
								+ 
								"               " 
								+ phonetic 
								);
						
						
					}
				}catch(Exception e){
				}
				
				
			}
		}
		
		
		// Called for every key that reaches here, so a root key that is also a send key is first
		// added to the buffer and then sent.
		VK_0toVK_9(0,"ime",0,ke);
     setPhoneticLayout(phonetic);

		repaint();
	}
	
	/**
	 * Paints the block of user interface widgets.
	 */
	private void paintLayout() {
		try{	
		
		for(int i=0;i<theWords.size();i++){
			
		}
		}catch(Exception e){
		}
		
	}
	
	public Vector getCNSWords(){
		
		
		return listCNSWords();
		
		
	}
	
	/**
	 * One CNSWord per word, in text order; an empty list gives an empty Vector.
	 */
	private Vector listCNSWords(){
		Vector CS = new Vector();
		if(this.theWords.size()>0){
			for(int i=0;i<this.theWords.size();i++){
				CS.addElement(this.getCNSWord(i));
			}
		}
		
		this.setTitleMsg(" CNSWords size:"+CS.size());
		return CS;
	}
	
	/**
	 * Uses the last word; with no words it returns a CNSWord with no fields set.
	 */
	public CNSWord getCNSWord(){
		
		return  this.getCNSWord(this.theWords.size()-1);
		
	}
	
	/**
	 * An index past the end is clamped to the last word. Code strings are lower-cased, and an
	 * empty list returns a blank CNSWord.
	 */
	private CNSWord getCNSWord(int i){
		
		CNSWord cw = new CNSWord();
		if(this.theWords.size()>0){
		int _i = i;
		if( i >=theWords.size())_i=theWords.size()-1;
		if(i==0)_i = 0;
		cw.PicName = ((TheWord)this.theWords.elementAt(_i)).theInputWord.imgName.toLowerCase();
		
		cw.Unicode = ((TheWord)this.theWords.elementAt(_i)).theInputWord.ucsCode.toLowerCase();
		
		cw.Big5Code = ((TheWord)this.theWords.elementAt(_i)).theInputWord.big5Code.toLowerCase();

		cw.PicPath = ((TheWord)this.theWords.elementAt(_i)).theInputWord.imgPath;
	
		  
		// PicPath must be a decimal integer, turned into hex before the 16-bit CNS code: imgPath
		// "15" gives "f" plus the code, and the Hex6 form inserts a "-". A non-numeric PicPath
		// throws NumberFormatException to the caller.
		cw.CNSCodeHex5 = Integer.toHexString( Integer.parseInt(cw.PicPath) ) + ((TheWord)this.theWords.elementAt(_i)).theInputWord.cnsCode_16;
		
		cw.CNSCodeHex6 = Integer.toHexString( Integer.parseInt(cw.PicPath) )+"-"+((TheWord)this.theWords.elementAt(_i)).theInputWord.cnsCode_16;
		
		
		//set Unicode
		if(		((TheWord)this.theWords.elementAt(_i)).theInputWord.ucsCode.length()==4){
		    char uc =  	(char)    ((Integer.decode( "0x"+ ((TheWord)this.theWords.elementAt(_i)).theInputWord.ucsCode) ).intValue())  ;
		    cw.UnicodeWord = String.valueOf( uc);
		}
		
		
		}
		return cw;
	}
	
	/**
	 * Reports the key in the title through the older AWT event model and returns false, so the
	 * event is not marked as handled.
	 */
	@Override
	public boolean keyDown(Event event, int key) {
		regular_key( event );
		return false;
	} //end keyDown

	private String regular_key( Event event ) {
		
		int this_key = 0;
		String return_value = "ASCII Code: " + String.valueOf( event.key ) + " - ";
		
		// With Ctrl held, control codes are shifted back to their letter: Ctrl+A arrives as 1 and
		// becomes 65, shown as "A".
		if(event.controlDown() && event.key < 32) {
			this_key = event.key + 64;
		}
		else {
			this_key = event.key;
		}
		
		// Only the unshifted codes 8 and 32 get names, e.g. "ASCII Code: 8 - Backspace"; other
		// codes are shown as their character.
		switch (this_key) {
		case 8:
			return_value = return_value + "Backspace";
			break;
		case 32:
			return_value = return_value + "Space";
			break;
		default:
			char[] return_char = { (char) this_key };
			return_value = return_value + String.copyValueOf( return_char );
			break;
		}
		
        this.setTitle(return_value);
		return return_value;
	}
	
	private void setTitleMsg(String msg){
		this.setTitle(msg);
		
		
	}

	private String testKeyCode;
	/**
	 * Shows the key character and numeric key code in the title after the IME number and name.
	 */
	public void testKeyCode(KeyEvent ke){
		testKeyCode = String.valueOf(ke.getKeyCode());
		if(testKeyCode==null) testKeyCode = "";
		this.setTitle(
				(iCurrentIME+1)+"."+imeMgr.currentIME.displayname
				+ "  - " + ke.getKeyChar()
				+ " - " + testKeyCode
		);
	}
	
	void repaint_theCandidateWords(TheWord[] _theWords){
		
	}
	
	void repaint_theCandidateWords(int _show_candidatewords_index){
		
		
	}
	
	void repaint_theCandidateWords(){
		
		
		
	}
	
	void repaint_phoneticLayout(){
		
		
		
	}

	void repaint_mLayout(){		
		
		
		
	}
	
	void add_candidateWord(String ime_Name,String input_wordRoot){
        	
		
		}



	
	void repaint_phoneticLayout_addwordRoot(String wordRoot){
		
	}


	public static void main(String[] args) {
		
		
		
	}
	
}
