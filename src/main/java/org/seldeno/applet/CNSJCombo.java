/*
 * Hosts a CnsJComboBox in an applet, fills its list and sets its look from applet parameters, and
 * gives page scripts calls to add items, read the count and selection, and fetch font-converted
 * text. A values vector runs parallel to the list, holding each item's value at the same index as
 * its caption. init also registers the font-image and input-method servers, starts taskRunner and,
 * when VoiceServer is given, adds a right-click menu that sends the selected item's character
 * codes to a voice dialog. getConvertedText hands each request to taskRunner and waits up to 30
 * seconds; destroy stops it.
 */
package org.seldeno.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import garvedor.swing.CnsJComboBox;

public class CNSJCombo extends Applet {
  // 被執行的物件
  protected CnsJComboBox cnsJComboBox = new CnsJComboBox();
  // 語音
  protected JPopupMenu pmVoice = new JPopupMenu();
  // 字碼
  protected String codeType = null;
  // 編碼
  protected String encodingType = null;
  // 值清單
  protected Vector values = new Vector();
  // 字型轉換伺服程式
  protected String convertService = null;
  // 字型轉換target
  protected String convertTarget = null;
  // 語音連結網址
  protected String voiceServer = null;

  /**
   * Runs once per instance; taskRunner.start below throws if the same Thread is started a second
   * time.
   */
  public void init() {
    // 取貯存、編碼
    codeType = getParameter("CodeType") != null ? getParameter("CodeType")
        : "CNS";
    encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType")
        : "TAG";

    // 物件選項清單
    int count = getParameter("Count") != null ? Integer.parseInt(getParameter("Count"))
        : 0;
    javax.swing.DefaultComboBoxModel model = new javax.swing.DefaultComboBoxModel();
    // Count gives how many numbered parameter pairs to read: with Count 2, InitText0/InitValue0
    // and InitText1/InitValue1. An item with no InitValue uses its caption as its value, so values
    // and the list keep equal lengths.
    for (int i = 0; i < count; i++) {
      String caption = getParameter("InitText"+i);
      String value = getParameter("InitValue"+i);
      // caption
      model.addElement(caption);
      // value
      values.add(value != null ? value : caption);
    }
    cnsJComboBox.setModel(model, codeType, encodingType);

    // 物件字型style
    String fontType = getParameter("FontType") != null
        && "2".equals(getParameter("FontType").trim()) ? "標楷體" : "細明體";
    // 物件字型大小
    int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize"))
        : 24;
    cnsJComboBox.setFont(new java.awt.Font(fontType, java.awt.Font.PLAIN,
        fontSize));
    // 物件字型顏色
    java.awt.Color fontColor = getParameter("FontColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("FontColor").trim().substring(1), 16))
        : new java.awt.Color(0);
    // The first character of FontColor is dropped and the rest is parsed as hex: "#00FF00" gives
    // green; the default 0 is black.
    cnsJComboBox.setForeground(fontColor);

    // 物件背景色彩
    java.awt.Color bgColor = getParameter("BGColor") != null ? new java.awt.Color(
        Integer.parseInt(getParameter("BGColor").trim().substring(1), 16))
        : new java.awt.Color(0xffffff);
    cnsJComboBox.setBackground(bgColor);

    // Border
    String borderStyle = getParameter("BorderStyle");
    // Only line, lowered and raised, in any case, set a border; any other value or none keeps the
    // combo box's own border.
    if ("line".equalsIgnoreCase(borderStyle)) {
      // 線框
      java.awt.Color borderColor = getParameter("BorderColor") != null ? new java.awt.Color(
          Integer
              .parseInt(getParameter("BorderColor").trim().substring(1), 16))
          : new java.awt.Color(0);
      cnsJComboBox.setBorder(BorderFactory.createLineBorder(borderColor));
    }
    else if ("lowered".equalsIgnoreCase(borderStyle)) {
      // 凹陷
      cnsJComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
    }
    else if ("raised".equalsIgnoreCase(borderStyle)) {
      // 凸出
      cnsJComboBox.setBorder(BorderFactory.createRaisedBevelBorder());
    }

    // enable
    boolean enabled = getParameter("Enabled") != null ? "true"
        .equalsIgnoreCase(getParameter("Enabled")) : true;
    cnsJComboBox.setEnabled(enabled);

    // 加入component
    setLayout(new BorderLayout());
    add(cnsJComboBox);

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
      // When the codebase names no port, getPort is -1 and the scheme's default port, such as 80
      // for http, takes its place.
      garvedor.Global.addRadixServer("http://" + getCodeBase().getHost() + ":"
          + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort()) + "/ws/services/InputMethodService?wsdl");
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
        javax.swing.ComboBoxModel cModel = cnsJComboBox.getDataModel();
        garvedor.CnsString cnsText = (garvedor.CnsString)cModel.getElementAt(cnsJComboBox.getSelectedIndex());
        // Without an element at the selected index, no text is read and no dialog opens.
        if (cnsText != null) {
          StringBuffer sbText = new StringBuffer();
          // 將字碼切割為字元組
          byte[] data = cnsText.getBytes("CNS");
          // 切字元
          for (int index = 0; index < data.length;) {
            // A 0 byte starts a character: the next three bytes become hex, the first unpadded and
            // the others padded to two digits, with groups joined by |. E.g. 00 01 44 21 gives
            // "14421". Other bytes are skipped.
            if (data[index] == 0) {
              sbText.append(sbText.length() == 0 ? "" : "|");
              sbText.append(Integer.toHexString(data[++index]));
              sbText.append((data[++index] > 0xF ? "" : "0")
                  + Integer.toHexString(data[index]));
              sbText.append((data[++index] > 0xF ? "" : "0")
                  + Integer.toHexString(data[index]));
              index++;
            }
            else
              index++;
          }

          if (sbText.length() > 0) {
            // 往上找到所屬的 Frame 為止
            java.awt.Container parent = getParent();
            // Walks up to the enclosing Frame that owns the dialog; parent stays null if there is
            // none.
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
      }
    });
    pmVoice.add(miVoice);

    // 判斷語音是否 enable
    voiceServer = getParameter("VoiceServer");
    // The listener above reads voiceServer only when the item is chosen, after this assignment;
    // without VoiceServer the menu cannot be opened.
    if (voiceServer != null) {
      cnsJComboBox.addMouseListener(new java.awt.event.MouseAdapter(){
        public void mouseClicked(java.awt.event.MouseEvent evt) {
          if ((evt.getModifiers() & java.awt.event.MouseEvent.BUTTON3_MASK)
              == java.awt.event.MouseEvent.BUTTON3_MASK) {
            pmVoice.show(cnsJComboBox, evt.getX(), evt.getY());
          }
        }
      });
    }
  }

  // 結束
  public void destroy() {
    // Wakes the runner under its own lock so that it sees runTask false and ends its loop.
    runTask = false;
    synchronized(taskRunner) {
      taskRunner.notify();
    }
  }

  // 提供 js 設定選項的api
  public void addSelectItem(String caption, String value) {
    // The item joins the data model and the model is applied again, so the popup list, which
    // gives the selection, holds it too.
    javax.swing.DefaultComboBoxModel model = (javax.swing.DefaultComboBoxModel)cnsJComboBox.getDataModel();
    model.addElement(new garvedor.CnsString(caption, codeType, encodingType));
    cnsJComboBox.setModel(model, codeType, encodingType);
    // The value is appended at the same index as the new caption, keeping values aligned with the
    // list for getSelectedValue.
    values.add(value);
  }

  public void addSelectItem(String caption) {
    // With no separate value, the caption also serves as the value.
    addSelectItem(caption, caption);
  }

  // 提供 js 取選項數的api
  public int getCount() {
    return cnsJComboBox.getModel().getSize();
  }

  // 提供 js 取被選項的api
  public int getSelectedIndex() {
    return cnsJComboBox.getSelectedIndex();
  }

  // 提供 js 取被選value的api
  public String getSelectedValue() {
    // Reads the value at the selected index; with nothing selected the index is -1, and Vector.get
    // throws, so an item must be selected first.
    return (String)values.get(cnsJComboBox.getSelectedIndex());
  }

  // 背景 thread
  boolean runTask = false;
  String taskResults = null;
  Thread taskOwner = null;
  /** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
  int taskRequest = 0, taskServed = 0;
  /**
   * this inside the run method is taskRunner, so its wait pairs with the notify calls made on
   * taskRunner.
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
            // Marks every pending request served at once; request records which one this result
            // answers, for the check below.
            request = taskServed = taskRequest;
          }
          // If the caller has already timed out and cleared taskOwner, nothing is converted.
          Thread owner = taskOwner;
          String result = null;
          if (owner != null) {
            try {
              // If this throws, the finally still wakes the caller with a null result, and the
              // outer catch prints the error while the loop goes on.
              result = cnsJComboBox.getText(convertService, convertTarget);
            }
            finally {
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
      // Holding the caller's own lock before raising the request means the runner's notify cannot
      // run until the wait below releases it.
      synchronized(taskOwner) {
        // resume runTask
        synchronized(taskRunner) {
          // Counting requests lets one raised while the runner is busy with an abandoned one be
          // served next rather than lost.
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
    // Null if the 30-second wait ran out, the conversion threw, or it gave null.
    return taskResults;
  }
}
