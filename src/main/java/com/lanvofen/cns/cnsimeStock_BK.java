/*
 * Applet with an input-method button and a speech button that follows cnsimeStock but has no text
 * area. Words returned through showCNSWords are stored and listed by paint. The speech dialog is
 * always given the same three fixed codes from getCNSCodeHex5 rather than the stored words.
 */
package com.lanvofen.cns;

import com.lanvofen.cnseditor.IMEInputAreaFrame;
import com.lanvofen.voicedialog.VoiceDialog;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.net.URL;
import java.util.Vector;

public class cnsimeStock_BK extends Applet implements CNSIMEBoard, VoiceTTSBoard
{
    Button stock_rise = new Button("CNSIME");
    Button stock_speech = new Button("朗讀");

    VoiceDialog voiceFrame;
    IMEInputAreaFrame imeFrame;

    private String testwords;

    private Vector vCnsWords = new Vector();

    //Initialize the applet
    public void init() {
      setBackground(Color.blue);

      add(stock_rise);
      add(stock_speech);
    }
    //Action...

    public boolean action(Event arg0, Object arg1) {
        if(arg0.target == stock_rise)
        {
          showIMEFrame();
          return true;
        }
        else if(arg0.target == stock_speech)
        {
           SpeechCNS();
           return true;
        }
        return false;
    }

    //ShowIME
    public void showIMEFrame(){

        try{
            // Same relative servlet path that getServletPath returns, written out again here.
            String servletpath = "cnsime/servlet/CreateCandidateWordsServerHandler";
            imeFrame = new IMEInputAreaFrame(this, "   ", servletpath,true);
            String _label = imeFrame.setCurrentIME(0);
            imeFrame.setTitle("1."+ _label +"       [F1]:切換輸入法    [↓]:選字   [Space]:選字表的下9組    [Enter]:送字");
            imeFrame.show();
            imeFrame.requestFocus();
        }catch(Exception ex){
          System.out.println("[ex] ime load:");
          ex.printStackTrace();
        }

    }

    //Used by imeFrame through CNSIMEBoard
    @Override
    public Applet getThisApplet(){
         return this;
    }
   @Override
   public URL getThisHostURL(){
         return this.getCodeBase();
   }
    @Override
    public String getServletPath(){

         return "cnsime/servlet/CreateCandidateWordsServerHandler";
    }
   @Override
   public Frame getThisFrame(){
        // Same parent-chain climb as SpeechCNS below; an applet with no Frame ancestor ends in
        // NullPointerException.
        Container c=this.getParent();
       while(!(c instanceof java.awt.Frame)){
           c=c.getParent();
       }
       return (Frame)c;
   }
   @Override
   public String getCNSCodeHex5(){
       // Fixed three-code string, independent of vCnsWords, so speech never reflects words chosen
       // in the IME window.
       return "1694D|15874|14E32";
   }
    //Speech
    public void SpeechCNS(){

        try{
           Container c=this.getParent();
          while(!(c instanceof java.awt.Frame)){
              c=c.getParent();
          }
          Frame f = (Frame)c;
          // Passes only the code base host name, not the full URL; the two servlet paths are
          // relative and begin with different leading segments.
          voiceFrame = new VoiceDialog(f, this.getCodeBase().getHost(), true, "cnsime/servlet/TTSServerHandler", "cnsmtts/servlet/MTTSServerHandler");
          voiceFrame.setAppletContext(this.getAppletContext());
          voiceFrame.setCanvasTxt(getCNSCodeHex5());
         }catch (Exception e)
         { e.printStackTrace(); return; }

        // Skipped when construction or setup threw, because the catch block returns.
        voiceFrame.show();
        voiceFrame.toFront();
    }
    public void testShowCNSWords(Vector cnsWords)
    {
        testwords = "cnsWords: ";
        // Stores the caller's Vector itself and asks for a repaint, which redraws the list.
        this.vCnsWords = cnsWords;
        repaint();
    }
    @Override
    public void showCNSWords(Vector cnsWords)
    {
        testShowCNSWords(cnsWords);
    }

   public void paint(Graphics g) {

       g.setFont(new Font("Serif", Font.PLAIN , 12));

       g.setColor(Color.white);

       if (imeFrame != null)
           g.drawString(imeFrame.getIMELabeles(), 100, 50);

       Vector cnswords = this.vCnsWords;

       for (int i = 0; i < cnswords.size(); i++)
       {
       try{

            String atestwords = "    "+ (i+1) + "    UnicodeWord:" + ((CNSWord)cnswords.elementAt(i)).UnicodeWord + "    Unicode: " + ((CNSWord)cnswords.elementAt(i)).Unicode + "    CNSCodeHex5: " + ((CNSWord)cnswords.elementAt(i)).CNSCodeHex5 + "    CNSCodeHex6: " + ((CNSWord)cnswords.elementAt(i)).CNSCodeHex6 + "    Big5Code: " + ((CNSWord)cnswords.elementAt(i)).Big5Code + "    PicPath: " + ((CNSWord)cnswords.elementAt(i)).PicPath + "    PicName: " + ((CNSWord)cnswords.elementAt(i)).PicName;
            // Rows start at y=100 and step 25 pixels, so the third word (i=2) sits at y=150.
            g.drawString(atestwords,10, 100 + i * 25);

        }catch( Exception ex)
        {
            testwords += ex.toString();
        }
        // Called once per drawn row, so it runs only when vCnsWords holds at least one word.
        imeFrame.cleanTheWords();
       }
   }
}
