/*
 * Keeps a list of input methods and which one is current. The constructor fills the list with two
 * IMEs for the same server and then makes the first one current, replacing the IME it created
 * earlier.
 */
package com.lanvofen.cnseditor;

import java.io.Serializable;
import java.util.Vector;


public class IMEMgr implements Serializable
{
	
	Vector imeList=new Vector();
	
	IME currentIME;
	
	private String serverURL="" ;
	private String servletPath="";

	@SuppressWarnings("unused")
	private IMEMgr()
	{

	}
	
	IMEMgr(String _serverURL)
	{
		setServerURL(_serverURL);
		currentIME=new IME(_serverURL);
		currentIME.setServletPath(servletPath);
		LoadIME();
		setCurrentIME(0);
		
	}
	
	public void setServletPath(String _servletpath)
	{
		servletPath=_servletpath;
		
	}
	public void setServerURL(String _serverURL)
	{
		serverURL=_serverURL;
		
	}
	
	private void LoadIME()
	{
		IME ime_bitmap_counterpoint=new IME(serverURL);
		ime_bitmap_counterpoint.setServletPath(servletPath);
		IME ime_bitmap_fulltypeface=new IME(serverURL);
		ime_bitmap_fulltypeface.setServletPath(servletPath);
		
		imeList.addElement(ime_bitmap_counterpoint);
		imeList.addElement(ime_bitmap_fulltypeface);
	}
	
	/**
	 * Accepts index 0 or 1 only, since Vector.elementAt throws otherwise. Reapplies servletPath,
	 * so a path set later reaches an IME only on the next call.
	 */
	public void setCurrentIME(int i)
	{
		currentIME=(IME)imeList.elementAt(i);
		currentIME.setServletPath(servletPath);
	}

}
