/*
 * Declares an input method's calls for feeding and reading selected words and for error codes and
 * messages.
 */
package com.lanvofen.cnseditor;



public interface CNSIME
{

	
	public String Name="";
	

	public void Inputselectwords(String s2, String s1);
	

	public  String GetErrCode();	

	public String Getslectwords();

	public int GetErrCode_int();

	public String GetErrMsg(); 

	public int GetslectwordsIstep(); 

}
