/*
 * Applet with a button that opens an input-method window, a multilingual speech button and a text
 * area of '|'-separated hex codes. The input-method window is built with this applet as its
 * CNSIMEBoard. Words it sends back come in through showCNSWords, replace vCnsWords and trigger a
 * repaint. paint lists every stored word's fields and rewrites the text area from their five-digit
 * codes, which the multilingual speech button passes to a VoiceDialog, while SpeechCNS passes the
 * stored words joined by getCNSCodeHex5.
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
import java.awt.TextArea;
import java.net.URL;
import java.util.Vector;

public class cnsimeStock extends Applet implements CNSIMEBoard, VoiceTTSBoard
{
    Button stock_rise = new Button("輸入法");
    Button stock_speech = new Button("朗讀");
    Button stock_speech_test = new Button("多語系朗讀");
    TextArea stock_txtArea ;

    VoiceDialog voiceFrame;
    IMEInputAreaFrame imeFrame;

    private String testwords;
    /**
     * Replaced as a whole by showCNSWords and read by paint and getCNSCodeHex5; because it starts
     * empty, paint draws no word rows before the first call.
     */
    private Vector vCnsWords = new Vector();
    private String CNSCodeHex5TEST = "";

    //Initialize the applet
    public void init() {
      setBackground(Color.blue);

      // Thirteen starting codes; any later paint replaces them with the codes of the stored words,
      // which is an empty string while none are stored.
      stock_txtArea = new TextArea("14d40|14975|14e29|1667b|14b4c|14426|16735|43C3b|45747|3255e|43C3b|45747|3255e", 2, 100);
      add(stock_rise);
      add(stock_speech_test);
      add(stock_txtArea);
    }

    @Override
    public String getServletPath()
    {
         return "cnsime/servlet/CreateCandidateWordsServerHandler";
    }

    // Action...
    public boolean action(Event arg0, Object arg1) {
        // AWT 1.0 event hook: returning true marks the event handled, while false passes it on to
        // the parent container.
        if(arg0.target == stock_rise)
        {
          showIMEFrame();
          return true;
        }else if(arg0.target == stock_speech)
        {
           SpeechCNS();
           return true;
        }else if(arg0.target == stock_speech_test)
        {
           SpeechMCNSTEST();
           return true;
        }
        return false;
    }

    // ShowIME
    public void showIMEFrame(){
         try{
             // Each call builds a fresh IME window in imeFrame, replacing any earlier one;
             // setCurrentIME(0) picks the first input method and returns its label for the title.
             imeFrame = new IMEInputAreaFrame(this, "   ", getServletPath(),true);
             String _label = imeFrame.setCurrentIME(0);
             imeFrame.setTitle("1."+ _label +"       [F1]:切換輸入法    [↓]:選字   [Space]:選字表的下9組    [Enter]:送字");
             imeFrame.show();
             imeFrame.requestFocus();
         }catch(Exception ex){
           System.out.println("[ex] ime load:");
           ex.printStackTrace();
         }
    }

    // Used by imeFrame through CNSIMEBoard
    @Override
    public Applet getThisApplet()
    {
         return this;
    }

   // Get URL address
   @Override
   public URL getThisHostURL()
   {
         return this.getCodeBase();
   }

   @Override
   public Frame getThisFrame()
   {
        // Climbs the parent chain until it meets a Frame; if no ancestor is a Frame, c becomes
        // null and the next getParent call throws NullPointerException.
        Container c=this.getParent();
       while(!(c instanceof java.awt.Frame)){
           c=c.getParent();
       }
       return (Frame)c;
   }

   @Override
   public String getCNSCodeHex5()
   {
       try{
           Vector cnswords = this.vCnsWords;
           // Joins the stored words' five-digit codes with '|', so codes 14A57 and 14C78 give
           // "14A57|14C78"; with no words, elementAt(0) throws, the message is appended to
           // testwords and "" is returned.
           String ICNSCodeHex5 = ((CNSWord) cnswords.elementAt(0)).CNSCodeHex5;
           for (int i = 1; i < cnswords.size(); i++)
           {
             ICNSCodeHex5 += "|" + ((CNSWord) cnswords.elementAt(i)).CNSCodeHex5;
           }
           return ICNSCodeHex5;
       }catch( Exception ex)
       {
           testwords += ex.toString();
       }

       return "";
   }
   public String getCNSCodeHex5TEST()
   {
       // Returns whatever the text area holds, including user edits, so the test speech path reads
       // that text as typed.
       return stock_txtArea.getText();
   }


    // Speech
    public void SpeechCNS(){

        try{
           Container c=this.getParent();
          while(!(c instanceof java.awt.Frame)){
              c=c.getParent();
          }
          Frame f = (Frame)c;
          // Finds the owner Frame the same way as getThisFrame. An exception in this block is
          // printed, and no dialog is shown.
          voiceFrame = new VoiceDialog(f, getCodeBase().getHost(), true, "cnsime/servlet/TTSServerHandler", "cnsime/servlet/MTTSServerHandler");
          voiceFrame.setAppletContext(this.getAppletContext());
          voiceFrame.setCanvasTxt(getCNSCodeHex5());
             }catch (Exception e)
             { e.printStackTrace(); return; }

        // Reached only when the try block finished, since the catch returns before showing
        // anything.
        voiceFrame.show();
        voiceFrame.toFront();
    }
    public void SpeechMCNSTEST(){
        try{
           Container c=this.getParent();
          while(!(c instanceof java.awt.Frame)){
              c=c.getParent();
          }
          Frame f = (Frame)c;
          voiceFrame = new VoiceDialog(f, getCodeBase().getHost(), true, "cnsime/servlet/TTSServerHandler", "cnsime/servlet/MTTSServerHandler");
          voiceFrame.setAppletContext(this.getAppletContext());
          voiceFrame.setCanvasTxt(getCNSCodeHex5TEST());
             }catch (Exception e)
             { e.printStackTrace(); return; }
        voiceFrame.show();
        voiceFrame.toFront();

    }
    public void testShowCNSWords(Vector cnsWords)
    {
        testwords = "cnsWords: ";
        // Keeps the caller's Vector itself, not a copy, so later changes to it show up on the next
        // paint.
        this.vCnsWords = cnsWords;
        repaint();
    }
    @Override
    public void showCNSWords(Vector cnsWords)
    {
        testShowCNSWords(cnsWords);
    }

    public void paint(Graphics g) {
        CNSCodeHex5TEST = "";
        g.setFont(new Font("Serif", Font.PLAIN , 12));
        g.setColor(Color.white);
        g.drawString("2004 多語系",50,80);
        // The IME labels are there once the IME dialog has been opened.
        if (imeFrame != null)
            g.drawString(imeFrame.getIMELabeles(), 100, 100);
        Vector cnswords = this.vCnsWords;
        String CNSCodeHex5s = "";
        for (int i = 0; i < cnswords.size(); i++)
        {
          try
          {
            String atestwords = "    "+ (i+1) + "    UnicodeWord:" + ((CNSWord)cnswords.elementAt(i)).UnicodeWord + "    Unicode: " + ((CNSWord)cnswords.elementAt(i)).Unicode + "    CNSCodeHex5: " + ((CNSWord)cnswords.elementAt(i)).CNSCodeHex5 + "    CNSCodeHex6: " + ((CNSWord)cnswords.elementAt(i)).CNSCodeHex6 + "    Big5Code: " + ((CNSWord)cnswords.elementAt(i)).Big5Code + "    PicPath: " + ((CNSWord)cnswords.elementAt(i)).PicPath + "    PicName: " + ((CNSWord)cnswords.elementAt(i)).PicName;
            // Every code is followed by a bar, so codes 14A57 and 14C78 become "14A57|14C78|" in
            // the text area.
            CNSCodeHex5s = CNSCodeHex5s + ((CNSWord)cnswords.elementAt(i)).CNSCodeHex5 + "|";
            g.drawString(atestwords,10, 150 + i * 25);

          }catch( Exception ex)
          {
              testwords += ex.toString();
          }

          // Runs once per listed word, so imeFrame is not touched when vCnsWords is empty.
          imeFrame.cleanTheWords();
        }
        CNSCodeHex5TEST = CNSCodeHex5s;
        stock_txtArea.setText(CNSCodeHex5TEST);
    }
}
