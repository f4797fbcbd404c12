/*
 * Holds a candidate-word list and an image base path derived from a server address, and fetches
 * glyph images from that path through ImageHandler. Its vector can be shared with another word's
 * candidates rather than copied.
 */
package com.lanvofen.cnseditor;

import com.lanvofen.cnseditor.util.ImageHandler;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;


public class CandidateWords implements Serializable 
{
	private static final long serialVersionUID = 7529925733411822887L;
	
	
	private String picfile_path = "/images/png/";
	private String serverURL= "";
	@SuppressWarnings("unused")
	private boolean mInitialized = false;
	
	
	/**
	 * Default candidate line: nine numbered slots between the [<] and [>] page markers.
	 */
	String candidateWords = "[<] 1.\u2574 2.\u2574 3.\u2574 4.\u2574 5.\u2574 6.\u2574 7.\u2574 8.\u2574 9.\u2574 [>]";
	private int fontSize=16;

	
	Vector strlist = new Vector();
	Vector theCandidateWords =new Vector();
	int theCandidateWords_length=0;
	
	
	
	@SuppressWarnings("unused")
	private CandidateWords()
	{

	}
	
	CandidateWords(String _serverURL)
	{		
		setServerURL(_serverURL);		
	}
	
	private void setServerURL(String _serverURL)
	{
		serverURL=_serverURL;
	

		if (serverURL != null)
		{			
			if (serverURL.indexOf("http://")<0)			
                {
	                picfile_path = "http://" + serverURL + picfile_path;
                }
               else
                {
	               picfile_path = serverURL + picfile_path;
                }   

		}
	}
	
	void setTheCandidateWords(TheWord _theWord)
	{
		// Assigns the other word's Vector itself, so later changes through either object show in
		// both.
		theCandidateWords=_theWord.candidateWords.theCandidateWords;
	}
	
	void setTheCandidateWords(Graphics g2,String _candidateWords , int _show_candidatewords_index)
	{	
		Font fonta = new Font("Lucida Sans Bold Oblique",Font.PLAIN ,fontSize);
		fonta = new Font("Serif",Font.PLAIN ,fontSize); 
		
	}
	
	public void paintIMG(String picfile, int x)
	{
		
		String[] pathDir = { "a1/", "a2/", "a3/", "a4/", "a5/", "a6/", "a7/",
											"a12/", "a13/", "a14/", "a15/", "symbol/" };
		
		String filename = "roa2.jpg" ;
		filename=picfile;
		Image image = null;
		URL imgurl = null;
		try
		{
			imgurl = new URL(picfile_path + "8ea1edf5.png");
		}
		catch (MalformedURLException e){}
		catch (Exception ex){
			ex.printStackTrace();
		}
		
		

		
		for (int i = 0; i < pathDir.length; i++)
		{
			try
			{
				imgurl = new URL(picfile_path + picfile);				
				
				// blockingLoad returns once the image is loaded. Failures fall into the empty
				// catch blocks, so load errors are not reported to the caller.
				image =  ImageHandler.blockingLoad(imgurl);
			}
			catch (MalformedURLException me)
			{
			}
			catch (Exception e){}
		}
		
	}
	
	

}
