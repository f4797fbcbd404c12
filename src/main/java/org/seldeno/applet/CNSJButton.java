/*
 * Hosts a CnsJButton in an applet, sets it up from applet parameters, and gives page scripts calls
 * to set and read its text and to fetch its font-converted text. init applies the settings,
 * registers the font-image and input-method servers, starts taskRunner and, when VoiceServer is
 * given, adds a right-click menu that sends the text's character codes to a voice dialog.
 * getConvertedText hands each request to taskRunner through shared counters and fields, then
 * blocks up to 30 seconds for the reply; destroy stops the runner. init must run first, because it
 * sets the code types and starts the thread.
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

import garvedor.swing.CnsJButton;

public class CNSJButton extends Applet {
  // 被執行的物件
  protected CnsJButton cnsJButton = new CnsJButton();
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

  /**
   * A Thread can be started only once, so calling init a second time on the same instance makes
   * taskRunner.start throw.
   */
  public void init() {
    // 取貯存、編碼
    codeType = getParameter("CodeType") != null ? getParameter("CodeType")
        : "CNS";
    encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType")
        : "TAG";

    // 物件初值
    String initText = getParameter("InitText");
    if (initText != null) {
      // 指定初值
      cnsJButton.setCnsText(new CnsString(initText, codeType, encodingType));
    }

    // 物件字型style
    String fontType = getParameter("FontType") != null
        && "2".equals(getParameter("FontType").trim()) ? "標楷體" : "細明體";
    // 物件字型大小
    int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize"))
        : 24;
    cnsJButton.setFont(new java.awt.Font(fontType, java.awt.Font.PLAIN,
        fontSize));
    // 物件字型顏色
    java.awt.Color fontColor = getParameter("FontColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("FontColor").trim().substring(1), 16))
        : new java.awt.Color(0);
    // substring(1) drops the leading character and parses the rest as hex, so "#FF0000" gives
    // 0xFF0000, which is red; without FontColor the color is 0, black.
    cnsJButton.setForeground(fontColor);

    // 物件背景色彩
    java.awt.Color bgColor = getParameter("BGColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("BGColor").trim().substring(1), 16))
        : new java.awt.Color(0xffffff);
    cnsJButton.setBackground(bgColor);

    // Border
    String borderStyle = getParameter("BorderStyle");
    if ("line".equalsIgnoreCase(borderStyle)) {
      // 線框
      java.awt.Color borderColor = getParameter("BorderColor") != null ? new java.awt.Color(
          Integer
              .parseInt(getParameter("BorderColor").trim().substring(1), 16))
          : new java.awt.Color(0);
      cnsJButton.setBorder(BorderFactory.createLineBorder(borderColor));
    }
    else if ("lowered".equalsIgnoreCase(borderStyle)) {
      // 凹陷
      cnsJButton.setBorder(BorderFactory.createLoweredBevelBorder());
    }
    else if ("raised".equalsIgnoreCase(borderStyle)) {
      // 凸出
      cnsJButton.setBorder(BorderFactory.createRaisedBevelBorder());
    }

    // enable
    boolean enabled = getParameter("Enabled") != null ? "true"
        .equalsIgnoreCase(getParameter("Enabled")) : true;
    // When Enabled is given, only a case-insensitive "true" enables the button; "yes" or "1"
    // disable it.
    cnsJButton.setEnabled(enabled);

    // 加入component
    setLayout(new BorderLayout());
    add(cnsJButton);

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
      // getPort returns -1 when the codebase URL names no port, so the scheme's default port is
      // put in its place, e.g. 80 for an http codebase.
      garvedor.Global.addRadixServer("http://" + getCodeBase().getHost() + ":"
          + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort())
          + "/ws/services/InputMethodService?wsdl");
    }

    // 字型轉換伺服程式
    convertService = getParameter("ConvertService");
    // 字型轉換target
    convertTarget = getParameter("ConvertTarget");

    // 起始取轉換用執行緒
    runTask = true;
    taskRunner.start();

    // 產生語音選單
    JMenuItem miVoice = new JMenuItem("語音朗讀");
    miVoice.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        StringBuffer sbText = new StringBuffer();
        // 將字碼切割為字元組
        byte[] data = cnsJButton.getCnsText().getBytes("CNS");
        // 切字元
        for (int index = 0; index < data.length;) {
          // Each character is a 0 byte followed by three bytes, written as hex: the first
          // unpadded, the other two padded to two digits, with groups joined by |. E.g. 00 01 44
          // 21 00 02 21 5A gives "14421|2215a". Non-zero bytes outside a group are skipped one at
          // a time.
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

        if (sbText.length() > 0) {
          // 往上找到所屬的 Frame 為止
          java.awt.Container parent = getParent();
          // Climbs the container chain to the enclosing Frame, which owns the dialog; if there is
          // none, parent ends as null and null is passed.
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
    // The menu listener above reads voiceServer when it is clicked, not when it is built, so the
    // assignment just before this check is in place by then; without VoiceServer the menu is never
    // shown.
    if (voiceServer != null) {
      cnsJButton.addMouseListener(new java.awt.event.MouseAdapter(){
        public void mouseClicked(java.awt.event.MouseEvent evt) {
          if ((evt.getModifiers() & java.awt.event.MouseEvent.BUTTON3_MASK)
              == java.awt.event.MouseEvent.BUTTON3_MASK) {
            pmVoice.show(cnsJButton, evt.getX(), evt.getY());
          }
        }
      });
    }
  }

  // 結束
  public void destroy() {
    // Clearing the flag and then notifying under the taskRunner lock wakes the runner from its
    // wait, so it sees runTask false and leaves its loop.
    runTask = false;
    synchronized(taskRunner) {
      taskRunner.notify();
    }
  }

  // 提供 js 設定value的api
  public void setText(String text) {
    cnsJButton.setCnsText(new CnsString(text, codeType, encodingType));
  }

  // 提供 js 取value的api
  public String getText() {
    return cnsJButton.getCnsText().toString(codeType, encodingType);
  }

  // 背景 thread
  boolean runTask = false;
  String taskResults = null;
  Thread taskOwner = null;
  /** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
  int taskRequest = 0, taskServed = 0;
  /**
   * Inside this anonymous Thread, this is taskRunner itself, so its wait shares a monitor with the
   * notify calls in getConvertedText and destroy.
   */
  Thread taskRunner = new Thread() {
    public void run() {
      while (runTask) {
        try {
          int request;
          // 等待resume
          synchronized (this) {
            // The wait depends on the counters rather than on the notify alone, so a request
            // raised before the runner waits is still seen.
            while (runTask && taskServed == taskRequest)
              wait();
            request = taskServed = taskRequest;
          }
          Thread owner = taskOwner;
          String result = null;
          if (owner != null) {
            try {
              result = cnsJButton.getText(convertService,
                  convertTarget);
            }
            finally {
              // The caller holds this lock from before it raises the request until its wait
              // releases it, so this notify cannot come before the caller is waiting.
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
    taskOwner = Thread.currentThread();
    try {
      synchronized(taskOwner) {
        // resume runTask
        synchronized(taskRunner) {
          // A counter rather than a flag lets a request made while the runner is still busy with a
          // timed-out one count as new: request 2 arriving while 1 runs makes 1's check fail, and
          // the loop then serves 2.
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
      // Once this is cleared, a late result fails the runner's owner check and is dropped.
      taskOwner = null;
    }
    return taskResults;
  }
}
