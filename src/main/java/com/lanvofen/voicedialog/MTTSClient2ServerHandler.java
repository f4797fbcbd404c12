/*
 * HTTP client for the speech servlets. The constructor resolves a fixed wizard-list servlet
 * against a document root. getSpeechWizardUsingHttpObject fetches a serialized Vector of wizard
 * entries. getMP3UsingHttpText sends text with engine, voice and wizard ids and returns the
 * produced file name. If the root is malformed, webURL and url stay null, and later calls fail
 * inside their try blocks, returning null or "error:".
 */
package com.lanvofen.voicedialog;

import com.oreilly.servlet.HttpMessage;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

public class MTTSClient2ServerHandler
{
    /**
     * Path of the wizard-list servlet, resolved against the document root.
     */
    private String servletname = "cnsime/servlet/MTTSServerHandler";
    private URL url = null;
    private String MultiTTSservletname;
    private String TTSservletname = "cnsime/servlet/TTSServerHandler";

	public void setTTSservlet(String _ttsservlet)
    {
    	TTSservletname = _ttsservlet;
    }
    public void setMultiTTSservlet(String _mttsservlet)
    {
    	MultiTTSservletname = _mttsservlet;
    }
    /**
     * Kept so getMP3UsingHttpText resolves servlet names on each call; setters called after
     * construction change MP3 requests but not url.
     */
    URL webURL;

    public MTTSClient2ServerHandler(String docRoot, String _ttsservlet, String _mttsservlet)
    {
        try 
        {
        	setTTSservlet(_ttsservlet);
        	setMultiTTSservlet(_mttsservlet);
        	webURL = new URL(docRoot);
            url = new URL(webURL, servletname);
            System.out.println("MTTS Init Server url: " + url.toString());
        }
        catch(Exception ex)
        {
            System.out.println("New URL servletname error " + servletname);
            ex.printStackTrace();
        }
    }

    /**
     * Asks the servlet that url names, the one set at construction; getMP3UsingHttpText leaves it.
     */
    public Vector getSpeechWizardUsingHttpObject()
    {
        try
        {
            HttpMessage msg = new HttpMessage(url);
            Properties props = new Properties();
            System.out.println("MTTS to props.pu Server url: " + url.toString());
            props.put("format", "object");
            // The try-with-resources closes the response stream even when deserialization fails.
            try (InputStream in = msg.sendGetMessage(props))
            {
                ObjectInputStream result = new ObjectInputStream(in);
                // Only Vector, Object and String may be deserialized; any other class makes
                // readObject throw, and the method returns null.
                result.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "java.util.Vector;java.lang.Object;java.lang.String;!*"));
                Object obj = result.readObject();
                Vector lv_retVec = (Vector)obj;
                System.out.println("in client2server size of vector " + lv_retVec.size());
                return lv_retVec;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public String getMP3UsingHttpText(String ps_Text, int wizard_id, int pi_engID, int pi_vocID, int isMTTS)
    {
        try
        {
            String ls_OutFile = "";
            int i = 0;
            int li_strLen = 0;
            System.out.println("Server url: " + url.toString());
            System.out.println("TTSservlet: " + TTSservletname);
            System.out.println("MTTSservlet: " + MultiTTSservletname);
            // Only 1 selects the multi-TTS servlet; any other value selects the TTS servlet. The
            // choice is local, so the url field keeps the servlet that the wizard list comes from.
            URL url;
            if(isMTTS == 1)
            	url = new URL(webURL, MultiTTSservletname);
            else
            	url = new URL(webURL, TTSservletname);
            System.out.println("Server url: " + url.toString());
            HttpMessage msg = new HttpMessage(url);
            System.out.println("engID =====>"+pi_engID);
            Properties props = new Properties();
            props.put("text2mp3", ps_Text);
            props.put("engID", String.valueOf(pi_engID));
            props.put("vocBaseID", String.valueOf(pi_vocID));
            props.put("wizardID", String.valueOf(wizard_id));
            System.out.println("vocID =====>"+pi_vocID);
            System.out.println("Wizard ID =====>"+wizard_id);
            
            InputStream in = msg.sendGetMessage(props);
            DataInputStream result = new DataInputStream(new BufferedInputStream(in));
            // Only the first response line is used. A missing line or an empty one makes charAt
            // throw, which is caught and yields "error:".
            ls_OutFile = result.readLine();
            in.close();
            // A leading slash marks a server path; any other text is returned as an error message
            // with an "error:" prefix.
            if(ls_OutFile.charAt(0)=='/')
            {
                li_strLen = ls_OutFile.length();
                // Scans back to the last slash, stopping at index 1. For "/out/a.mp3" the slash is
                // at 4, giving "a.mp3"; for "/a.mp3" the loop ends at 0, also giving "a.mp3".
                for(i = li_strLen-1; i>0 ; i--)
                    if(ls_OutFile.charAt(i)=='/')
                        break;
                return ls_OutFile.substring(i + 1, li_strLen);
            }
            else
                return "error:" + ls_OutFile;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached only after an exception, so callers always get a string and never null.
        return "error:";
    }

}
