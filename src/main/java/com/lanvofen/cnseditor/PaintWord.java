/*
 * Draws the input line and the paged candidate list onto a shared Graphics. getPaintWordInstance
 * stores the Graphics and image base path in static fields before returning a new instance, so
 * every instance draws with whatever was passed last. Each word is drawn either as a text
 * character from its code or as a PNG image loaded by URL.
 */
package com.lanvofen.cnseditor;

import com.lanvofen.cnseditor.util.ImageHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;


public final class PaintWord
{	
	private static Graphics g;
	private static String picfile_path="";
	private static ApplicationDialog applicationDialog;
	
	private final int fontSize_Phonetic=16;
	private final int fontSize_InputWord=24;
	private final int fontSize_CandidateWord=24;
	
	private final String candidateWords="   1.        2.        3.        4.        5.        6.        7.        8.        9.         ";
	
	static PaintWord getPaintWordInstance(ApplicationDialog _applicationDialog ,String _picfile_path , Graphics _g)
	{	
		g=_g;
		applicationDialog=_applicationDialog;
		picfile_path=_picfile_path;
		return new PaintWord();
	}
	
	
	void PaintTheCandidateWord(Vector _theCandidateWords , int _x , int _y , int _show_candidatewords_index)
	{									
		g.setFont(new Font("Serif",Font.PLAIN ,fontSize_Phonetic));
		g.setColor(Color.gray);		

		// page count, rounded up to whole pages of 9 candidates
		int ipage=_theCandidateWords.size()/9;
		// For example, 20 candidates give 20/9 = 2 plus 1 for the remainder, so 3 pages.
		ipage=ipage + ((_theCandidateWords.size()%9!=0)?(1):(0));		
		String spage=String.valueOf(ipage);		
		// The ">" marker shows only when pages follow the current one, so index 0 of 3 pages draws
		// ">   1/3". Page numbers under 10 get wider padding so the label keeps its width.
		if(ipage>_show_candidatewords_index+1)
		{			
			if(_show_candidatewords_index+1<10)
				g.drawString (">   "+String.valueOf(_show_candidatewords_index+1)+"/"+spage ,  435 , 45);
			else						
				g.drawString (">"+ " "+String.valueOf(_show_candidatewords_index+1)+"/"+spage ,  435 , 45);
		}
		else
	    {
			g.drawString ("    "+String.valueOf(_show_candidatewords_index+1)+"/"+spage ,  435 , 45);
      }
				
		
		g.setFont(new Font("Serif",Font.PLAIN ,14));
		g.setColor(Color.gray);	
		g.drawString (candidateWords ,  _x , _y-6);
		
		g.setColor(Color.black);	
		// Draws up to nine slots, fewer on a short last page.
		for(int i=0;i<9 && 9*_show_candidatewords_index+i<_theCandidateWords.size();i++)
		{
					// Slot i shows element 9*page+i at x = _x+25+42*i, so on page 1 slot 0 is
					// element 9.
					paintWord(  (TheCandidateWord)_theCandidateWords.elementAt(9*_show_candidatewords_index+i), 				_x+25 , _y+5 , 42 , i , fontSize_CandidateWord);
		}
		
		
	}
	

	void PaintTheInputWord(Vector _theWords , int _x , int _y , int _inputwords_index)
	{
	
		for(int i=0; i < _theWords.size(); i++)
		{						
			paintWord( ((TheWord)_theWords.elementAt(i)).theInputWord , 				_x , _y , 24 , i ,fontSize_InputWord);				
		}			
		
    // Draws the cursor bar right of the input word at _inputwords_index: index 0 gives x = _x+24,
    // running from _y-18 to _y+8.
    int x1=24*(_inputwords_index+1)+_x;
		g.drawLine (x1, _y+8 , x1, _y-18);
	}
	
	
	private void paintWord(Word _word , int _x , int _y , int _gap , int _index , int _fontsize)
	{
		// Big5 words with a four-character code are drawn as text; all others are drawn as images.
		if (_word.big5Code.length()==4 && _word.isBig5)
		{
			g.setFont(new Font("Serif",Font.PLAIN ,_fontsize));
			try
			{
				// ucsCode is parsed as hexadecimal and cast to char, keeping only the low 16 bits.
				// A non-hex code throws and is logged.
				char uc = (char)Integer.decode("0x" +_word.ucsCode).intValue();
				String str=String.valueOf(uc);
				int x=_gap * _index+_x;
				g.drawString(str , x , _y);
			}catch (Exception ex)
			{
				System.out.println("[ex]PW str ");
				ex.printStackTrace();
			}			
		}
		else
		{			
			try
			{
				
				// With imgPath "2" and imgName "x" this is picfile_path + "a2/x.png". An empty
				// picfile_path makes the URL malformed.
				String imgurlstr=picfile_path + "a" + _word.imgPath +"/"+ _word.imgName + ".png";
				System.out.println(imgurlstr);
				int x=_gap * _index+_x;
				
				Image image = null;
				URL imgurl = null;
				imgurl = new URL(imgurlstr);				
				image =  ImageHandler.blockingLoad ( imgurl );	
				
				// blockingLoad gives a fully loaded image, so no ImageObserver is needed.
				g.drawImage(image, x , _y-20 ,null);	
				
			}
			catch  (MalformedURLException me)
			{
				System.out.println("[ex]PW img ");
				me.printStackTrace();
			}
			catch  (Exception ex){
				System.out.println("[ex]PW img ");
				ex.printStackTrace();
			}		

		}
	}
	
}
