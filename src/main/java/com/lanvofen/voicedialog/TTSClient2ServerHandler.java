/*
 * HTTP client for a single speech servlet. The constructor resolves a fixed servlet path against a
 * document root, and both calls send GET requests to that one url. getSpeechWizardUsingHttpObject
 * returns a deserialized Vector or null. getMP3UsingHttpText returns a file name or an "error:"
 * string.
 */
package com.lanvofen.voicedialog;

import com.oreilly.servlet.HttpMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

public class TTSClient2ServerHandler
{
    private String servletname = "cnsime/servlet/TTSServerHandler";
    private URL url = null;

    public TTSClient2ServerHandler(String docRoot)
    {
        try 
        {
            URL  webURL = new URL(docRoot);
            url = new URL(webURL, servletname);
            System.out.println("TTS Init Server url: "+url.toString());
        }
        catch(Exception ex)
        {
            System.out.println("New URL servletname error "+servletname);
            ex.printStackTrace();
        }
    }

    public Vector getSpeechWizardUsingHttpObject()
    {
        try
        {
            HttpMessage msg = new HttpMessage(url);
            Properties props = new Properties();
            props.put("format", "object");
            InputStream in = msg.sendGetMessage(props);
            ObjectInputStream result = new ObjectInputStream(in);
            // Limits deserialization to Vector, Object and String; a rejected class throws and the
            // method returns null.
            result.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                "java.util.Vector;java.lang.Object;java.lang.String;!*"));
            Object obj = result.readObject();
            Vector lv_retVec = (Vector)obj;
            return lv_retVec;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    public String getMP3UsingHttpText(String ps_Text, int pi_engID, int pi_vocID)
    {
        try
        {
            String ls_OutFile = "";
            int i = 0;
            int li_strLen = 0;
            HttpMessage msg = new HttpMessage(url);
            Properties props = new Properties();
            props.put("text2mp3", ps_Text);
            props.put("engID", String.valueOf(pi_engID));
            props.put("vocBaseID", String.valueOf(pi_vocID));
            InputStream in = msg.sendGetMessage(props);

            // Decodes the reply with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            ls_OutFile = reader.readLine();
            in.close();
            // A reply starting with '/' is a path; a null or empty first line throws and ends in
            // "error:".
            if(ls_OutFile.charAt(0)=='/')
            {
                li_strLen = ls_OutFile.length();
                // Keeps the text after the last slash: "/tmp/x.mp3" yields "x.mp3".
                for(i = li_strLen-1; i>0 ; i--)
                    if(ls_OutFile.charAt(i)=='/')
                        break;
                return ls_OutFile.substring(i+1, li_strLen);
            }
            else
                return "error:"+ls_OutFile;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return "error:";
    }

}
