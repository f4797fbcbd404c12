/*
 * Hosts a CnsJLabel in an applet, sets its text and look from applet parameters, and gives page
 * scripts calls to set and read the text and to fetch font-converted text. init also registers the
 * font-image and input-method servers, starts taskRunner and, if VoiceServer is given, adds a
 * right-click menu that sends the label's character codes to a voice dialog. getConvertedText
 * passes each request to taskRunner through the shared counters and waits up to 30 seconds;
 * destroy ends the runner. init must come before the other calls.
 */
package org.seldeno.applet;

import garvedor.CnsString;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import garvedor.swing.CnsJLabel;

public class CNSJLabel extends Applet {
  // 被執行的物件
  protected CnsJLabel cnsJLabel = new CnsJLabel();
  // 語音
  protected JPopupMenu pmVoice = new JPopupMenu();
  // 字碼
  protected String codeType = null;
  // 編碼
  protected String encodingType = null;
  // 字型轉換伺服程式
  protected String convertService = null;
  // 字型轉換target
  protected String convertTarget = null;
  // 語音連結網址
  protected String voiceServer = null;

  public void init() {
    // 取貯存、編碼
    codeType = getParameter("CodeType") != null ? getParameter("CodeType")
        : "CNS";
    // Both types shape every CnsString made here, so they are read before InitText is applied; the
    // defaults are "CNS" and "TAG".
    encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType")
        : "TAG";

    // 物件初值
    String initText = getParameter("InitText");
    if (initText != null) {
      // 指定初值
      cnsJLabel.setCnsText(new CnsString(initText, codeType, encodingType));
    }

    // 物件字型style
    String fontType = getParameter("FontType") != null
        && "2".equals(getParameter("FontType").trim()) ? "標楷體" : "細明體";
    // 物件字型大小
    int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize"))
        : 24;
    // FontType picks the second font only when its trimmed value is exactly "2". A non-numeric
    // FontSize makes parseInt throw and stops init.
    cnsJLabel.setFont(new java.awt.Font(fontType, java.awt.Font.PLAIN,
        fontSize));
    // 物件字型顏色
    java.awt.Color fontColor = getParameter("FontColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("FontColor").trim().substring(1), 16))
        : new java.awt.Color(0);
    cnsJLabel.setForeground(fontColor);

    // 物件背景色彩
    java.awt.Color bgColor = getParameter("BGColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("BGColor").trim().substring(1), 16))
        : new java.awt.Color(0xffffff);
    // Same format as FontColor, a prefix character then hex digits; without BGColor it is
    // 0xffffff, white.
    cnsJLabel.setBackground(bgColor);

    // Border
    String borderStyle = getParameter("BorderStyle");
    if ("line".equalsIgnoreCase(borderStyle)) {
      // 線框
      java.awt.Color borderColor = getParameter("BorderColor") != null ? new java.awt.Color(
          Integer
              .parseInt(getParameter("BorderColor").trim().substring(1), 16))
          : new java.awt.Color(0);
      cnsJLabel.setBorder(BorderFactory.createLineBorder(borderColor));
    }
    else if ("lowered".equalsIgnoreCase(borderStyle)) {
      // 凹陷
      cnsJLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    }
    else if ("raised".equalsIgnoreCase(borderStyle)) {
      // 凸出
      cnsJLabel.setBorder(BorderFactory.createRaisedBevelBorder());
    }

    // enable
    boolean enabled = getParameter("Enabled") != null ? "true"
        .equalsIgnoreCase(getParameter("Enabled")) : true;
    // When given, Enabled must be "true" in some case to enable; any other text disables the
    // label.
    cnsJLabel.setEnabled(enabled);

    // 加入component
    setLayout(new BorderLayout());
    add(cnsJLabel);

    // 字型圖形的server
    String fontImageServer = getParameter("FontImageServer");
    if (fontImageServer != null) {
      garvedor.Global.addFontImageServer(fontImageServer);
    }
    else {
      // 預設和 applet 同站台
      garvedor.Global.addFontImageServer(getCodeBase().toString()
          + "fontimageservlet");
    }

    // 輸入法伺服程式
    String imeService = getParameter("IMEService");
    if (imeService != null) {
      garvedor.Global.addRadixServer(imeService);
    }
    else {
      garvedor.Global.addRadixServer("http://" + getCodeBase().getHost() + ":"
          + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort()) + "/ws/services/InputMethodService?wsdl");
    }

    // 字型轉換伺服程式
    convertService = getParameter("ConvertService");
    // 字型轉換target
    convertTarget = getParameter("ConvertTarget");

    // 起始取轉換用執行緒
    runTask = true;
    // runTask is set before start so that the runner's loop condition already holds when it
    // begins.
    taskRunner.start();

    // 產生語音選單
    JMenuItem miVoice = new JMenuItem("語音朗讀");
    miVoice.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        StringBuffer sbText = new StringBuffer();
        // 將字碼切割為字元組
        byte[] data = cnsJLabel.getCnsText().getBytes("CNS");
        // 切字元
        for (int index = 0; index < data.length;) {
          // A 0 byte opens a character of three more bytes, shown as hex with the last two padded
          // to two digits and groups joined by |: 00 01 44 21 00 02 21 5A becomes "14421|2215a".
          if (data[index] == 0) {
            sbText.append(sbText.length() == 0 ? "" : "|");
            sbText.append(Integer.toHexString(data[++index]));
            sbText.append(
                (data[++index] > 0xF ? "" : "0")
                    + Integer.toHexString(data[index]));
            sbText.append(
                (data[++index] > 0xF ? "" : "0")
                    + Integer.toHexString(data[index]));
            index++;
          }
          else
            index++;
        }

        // If the text holds no 0-marked group, nothing is spoken.
        if (sbText.length() > 0) {
          // 往上找到所屬的 Frame 為止
          java.awt.Container parent = getParent();
          while (parent != null && !(parent instanceof java.awt.Frame))
            parent = parent.getParent();

          // 設定適切的 TTS url
          com.lanvofen.voicedialog.VoiceDialog voiceDialog = new com.lanvofen.voicedialog.VoiceDialog(
              (java.awt.Frame)parent,
              voiceServer,
              true,
              "cnsime/servlet/TTSServerHandler",
              "cnsime/servlet/MTTSServerHandler"
          );
          voiceDialog.setAppletContext(getAppletContext());
          voiceDialog.setCanvasTxt(sbText.toString());
          voiceDialog.show();
        }
      }
    });
    pmVoice.add(miVoice);

    // 判斷語音是否 enable
    voiceServer = getParameter("VoiceServer");
    if (voiceServer != null) {
      // Only the third (usually right) mouse button opens the menu, at the point clicked.
      cnsJLabel.addMouseListener(new java.awt.event.MouseAdapter(){
        public void mouseClicked(java.awt.event.MouseEvent evt) {
          if ((evt.getModifiers() & java.awt.event.MouseEvent.BUTTON3_MASK)
              == java.awt.event.MouseEvent.BUTTON3_MASK) {
            pmVoice.show(cnsJLabel, evt.getX(), evt.getY());
          }
        }
      });
    }
  }

  // 結束
  public void destroy() {
    // The notify under the taskRunner lock lets a waiting runner see runTask false and exit.
    runTask = false;
    synchronized(taskRunner) {
      taskRunner.notify();
    }
  }

  // 提供 js 設定value的api
  public void setText(String text) {
    cnsJLabel.setCnsText(new CnsString(text, codeType, encodingType));
  }

  // 提供 js 取value的api
  public String getText() {
    // Converts back with the same code and encoding types that setText used.
    return cnsJLabel.getCnsText().toString(codeType, encodingType);
  }

  // 背景 thread
  boolean runTask = false;
  String taskResults = null;
  Thread taskOwner = null;
  /** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
  int taskRequest = 0, taskServed = 0;
  /**
   * this in the run method refers to taskRunner, the same monitor on which getConvertedText and
   * destroy notify.
   */
  Thread taskRunner = new Thread() {
    public void run() {
      while (runTask) {
        try {
          int request;
          // 等待resume
          synchronized (this) {
            while (runTask && taskServed == taskRequest)
              wait();
            // Serves all pending requests at once and keeps the request number for the staleness
            // check below.
            request = taskServed = taskRequest;
          }
          Thread owner = taskOwner;
          String result = null;
          if (owner != null) {
            try {
              // An exception skips to the finally, so the caller still wakes with null; the outer
              // catch prints it and the loop continues.
              result = cnsJLabel.getText(convertService, convertTarget);
            }
            finally {
              // The caller keeps this lock until its wait releases it, so this notify cannot
              // arrive before the caller waits.
              synchronized (owner) {
                // 通知交還runtime執行
                // only the caller still waiting for this request takes the result
                if (owner == taskOwner && request == taskRequest) {
                  taskResults = result;
                  owner.notify();
                }
              }
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace(System.err);
        }
      }
    }
  };

  // 提供 js 取字型轉換value 的api
  // 里面使用 runTask 方式
  public synchronized String getConvertedText() {
    // 準備發 runTask
    taskResults = null;
    // The method is synchronized on the applet, so taskOwner names one waiting thread at a time.
    taskOwner = Thread.currentThread();
    try {
      synchronized(taskOwner) {
        // resume runTask
        synchronized(taskRunner) {
          // Counting requests rather than setting a flag means a request made while the runner is
          // still busy with a timed-out one is served next.
          taskRequest++;
          taskRunner.notify();
        }
        // 等待callback
        taskOwner.wait(30000);
      }
    }
    catch (Exception exc) {
      exc.printStackTrace(System.err);
    }
    finally {
      taskOwner = null;
    }
    // Null when the wait ran out, the conversion threw, or it gave null.
    return taskResults;
  }
}
