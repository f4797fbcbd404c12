/*
 * AWT dialog that lists speech wizards fetched from the server and, on OK, requests an MP3 of the
 * text set with setCanvasTxt. The constructor runs the wizard-list request, so building the dialog
 * blocks on the network. On OK, the chosen entry's ids go to getMP3UsingHttpText, and showMP3url
 * opens a result page through the applet context. setAppletContext must be called before OK, since
 * showMP3url uses appletContext directly.
 */
package com.lanvofen.voicedialog;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class VoiceDialog extends Dialog implements ActionListener
{

    private static final long serialVersionUID = 1L;
    Button ok;
    TextField text;
    Choice cLists;
    Label label;
    public String tts_Text; 
    /**
     * Replaced in the constructor by the normalized host URL.
     */
    public String webUrl = "http://203.0.113.28/";
    /**
     * Entries are "|"-separated strings, in the same order as the Choice items, so a selected
     * index addresses both.
     */
    private Vector lv_SpeechWizard;

    private MTTSClient2ServerHandler go_Cli2SvHdl = null;
    AppletContext appletContext ;
    private String MultiTTSservletname; 
    private String TTSservletname;
    public void setTTSservlet(String _ttsservlet)
    {
    	TTSservletname = _ttsservlet;
    }
    public void setMultiTTSservlet(String _mttsservlet)
    {
    	MultiTTSservletname = _mttsservlet;
    }
    public VoiceDialog(Frame hostFrame, String hostUrl, boolean dModal, String _ttsservlet, String _mttsservlet)
    {
        super(hostFrame,"【多語系朗讀】", dModal);

        setSize(360, 80);
        setLayout(new FlowLayout());
        setBackground(new Color(255, 239, 213));

        setTTSservlet(_ttsservlet);
        setMultiTTSservlet(_mttsservlet);
        tts_Text = "";
        label = new Label("多語系朗讀引擎名稱");
        add(label);
        cLists = new Choice();
        if(hostUrl!=null&&hostUrl!=""&&hostUrl.length()>0)
            hostUrl = "http://" + hostUrl + "/";
        webUrl = hostUrl;
        // The servlet names are set just above, because the handler takes them at construction.
        go_Cli2SvHdl = new MTTSClient2ServerHandler(hostUrl, TTSservletname, MultiTTSservletname);

        if(go_Cli2SvHdl != null)
        {
            System.out.println("go_Cli2SvHdl is not null " + hostUrl);
            lv_SpeechWizard = go_Cli2SvHdl.getSpeechWizardUsingHttpObject();
            if(lv_SpeechWizard != null)
            {
                int recSize = lv_SpeechWizard.size();

                String ls_engName = "";
                for(int i = 0; i< recSize ; i++)
                {
                    // With delimiters returned, the first token is the text before the first "|",
                    // or "|" itself when an entry starts with one.
                    StringTokenizer token = new StringTokenizer((String)lv_SpeechWizard.elementAt(i),"|", true);
                    ls_engName = token.nextToken();
                    cLists.addItem(ls_engName);
                }
            }
            else
                cLists.addItem("..");
        }
        else
        {
            System.out.println("[wizard]Not enough memory");
            cLists.addItem("._.");
        }

        add(cLists);
        ok = new Button("OK");
        add(ok);
        ok.addActionListener(this);
        center();
        // Closing the window both disposes the dialog and ends the JVM.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                VoiceDialog.this.dispose();
                try
                {
                    System.exit(0);
                }
                catch(Exception e1)
                {
                }
            }
        });
    }

    public void setAppletContext(AppletContext _appletContext)
    {
        appletContext  = _appletContext;
    }
    
    /**
     * Screen 1920x1080 and dialog 360x80 give location (780, 500).
     */
    public void center()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();

        int x = (screenSize.width - frameSize.width)/2;
        int y = (screenSize.height - frameSize.height)/2;
        this.setLocation(x,y);
    }

    /**
     * Disposes before super dispatches the event, so the window listener's exit runs after
     * disposal.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }


    public void actionPerformed(ActionEvent event)
    {

        int ll_Idx = 0;
        if (event.getSource() == ok )
        {
            ll_Idx = cLists.getSelectedIndex();
            System.out.println("index: " + ll_Idx + "\t" + cLists.getSelectedItem());

            if(go_Cli2SvHdl != null && lv_SpeechWizard != null && ll_Idx >= 0)
            {
                // Fields are parsed in order. "7|2|15|1" gives vocBaseID 7, engID 2, wizardID 15
                // and isMTTS 1, which picks the multi-TTS servlet. Fewer than four fields or
                // non-numeric ones throw, with no catch here.
                StringTokenizer token = new StringTokenizer((String)lv_SpeechWizard.elementAt(ll_Idx), "|");
                int ll_vocBaseID = Integer.parseInt(token.nextToken());
                int ll_engID = Integer.parseInt(token.nextToken());
                int ll_wizardID = Integer.parseInt(token.nextToken());
                int ll_isMTTS = Integer.parseInt(token.nextToken());
                
                if(tts_Text.trim() == "" || tts_Text.trim().length() != 0)
                {
                    String ls_outFile  = go_Cli2SvHdl.getMP3UsingHttpText(tts_Text, ll_wizardID, ll_engID, ll_vocBaseID, ll_isMTTS);
                    // The handler returns a file name or an "error:" string, and showMP3url sends
                    // either to its page.
                    if( ls_outFile != null && ls_outFile != "")
                    {
                        showMP3url(ls_outFile);
                    }
                }
            }
        }
        else
        {
            tts_Text = "";
        }

        // The dialog hides after every action, whether or not a request was made.
        setVisible(false);
    }

    public void setCanvasTxt(String _canvastxt)
    {
        tts_Text = _canvastxt;
    }


    public static void printCharArray(String inStr)
    {
        char [] myBuffer = inStr.toCharArray();
        for(int i = 0; i < inStr.length() ; i++)
        {
            byte b = (byte)myBuffer[i];
            short s = (short)myBuffer[i];
            String hexB = Integer.toHexString(b).toUpperCase();
            String hexS = Integer.toHexString(s).toUpperCase();

            StringBuffer sb = new StringBuffer();
            sb.append("char[");
            sb.append(i);
            sb.append("]=");
            sb.append(myBuffer[i]);
            sb.append('\t');
            sb.append("byte=");
            sb.append(b);
            sb.append(" \\u");
            sb.append(hexB);
            sb.append('\t');
            sb.append("short=");
            sb.append(s);
            sb.append(" \\u");
            sb.append(hexS);
            sb.append('\t');
            System.out.println(new String(sb));
        }
        System.out.println();
    }
    
    private void showMP3url(String urlstr)
    {
        try
        {
        	String urlPath = "";
        	System.out.println(urlstr + " substring " + urlstr.substring(0, 5));
        	if("error".equals(urlstr.substring(0, 5)))
        	{
        		urlPath = webUrl + "cnsime/cns2/open_end.jsp?errMsg=" + urlstr;
        		urlPath = webUrl + "cnsime/mtts/open_end.jsp?errMsg=" + urlstr;
        	}
        	else
        	{
        		urlPath = webUrl + "cnsime/cns2/open_end.jsp?mp3Url=" + urlstr;
        		urlPath = webUrl + "cnsime/mtts/open_end.jsp?mp3Url=" + urlstr;
        	}
            URL url = new URL(urlPath);
            // Opens the page in a new browser window through the applet context.
            appletContext.showDocument(url, "_blank");
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        } 
    }
}
