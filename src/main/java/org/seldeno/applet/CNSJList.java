/*
 * Shows a CNS-aware Swing list inside an applet, configured entirely from applet parameters in
 * init. init also registers font-image and input-method servers with Global and starts a
 * background worker thread. Each row lives in two list models on the CnsJList and in a parallel
 * values vector, so addSelectItem must update all three together. getConvertedText hands a
 * conversion request to the worker through shared counters and monitors and blocks the caller for
 * up to 30 seconds; destroy stops the worker. When VoiceServer is set, a right-click menu sends
 * the selected row's CNS codes to a VoiceDialog.
 */
package org.seldeno.applet;

import garvedor.CnsString;
import garvedor.Global;

import com.lanvofen.voicedialog.VoiceDialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import garvedor.swing.CnsJList;

public class CNSJList extends Applet {
	protected CnsJList cnsJList = new CnsJList();
	
	protected JPopupMenu pmVoice = new JPopupMenu();
     
	protected String codeType = null;
	
	protected String encodingType = null;
	
	/**
	 * Return values kept at the same index as their list rows, so getSelectedValue can map a
	 * selected row index straight to its value.
	 */
	protected Vector values = new Vector();
	
	protected String convertService = null;
	
	protected String convertTarget = null;
	
	/**
	 * The menu action reads this field when it is clicked, not when it is built, so it sees the
	 * value assigned later in init.
	 */
	protected String voiceServer = null;
	
	public void init() {
		// Defaults are code type CNS and encoding TAG; these also build the CnsString rows in
		// addSelectItem.
		codeType = getParameter("CodeType") != null ? getParameter("CodeType") : "CNS";
		encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType") : "TAG";
		
		// Rows come from InitText0 to InitText{Count-1}, and with no Count the list starts empty.
		// A non-numeric Count makes parseInt throw.
		int count = getParameter("Count") != null ? Integer.parseInt(getParameter("Count")) : 0;
		DefaultListModel model = new DefaultListModel();
		for(int i = 0; i < count; i++){
			String caption = getParameter("InitText" + i);
			String value = getParameter("InitValue" + i);
			model.addElement(caption);
			// A missing InitValue{i} falls back to the caption, which keeps values the same length
			// as the model.
			values.add(value != null ? value : caption);
		}
		cnsJList.setModel(model, codeType, encodingType);

		// A FontType of "2" (after trimming) selects the first font name; any other value, or
		// none, selects the second.
		String fontType = getParameter("FontType") != null && "2".equals(getParameter("FontType").trim()) 
			? "標楷體" : "細明體";
		int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize")) : 24; 
		cnsJList.setFont(new Font(fontType, Font.PLAIN, fontSize));
				
		// A color is one leading character followed by hex digits: "#00FF00" drops the "#" and
		// parses 0x00FF00, which is green. The foreground defaults to black and the background to
		// white.
		Color fontColor = getParameter("FontColor") != null ?
			new Color(Integer.parseInt(getParameter("FontColor").trim().substring(1), 16)) : new Color(0);
		cnsJList.setForeground(fontColor);
		
		Color bgColor = getParameter("BGColor") != null ?
			new Color(Integer.parseInt(getParameter("BGColor").trim().substring(1), 16)) : new Color(0xFFFFFF);
		cnsJList.setBackground(bgColor);
		
		// A missing or unrecognized BorderStyle keeps the list's own border.
		String borderStyle = getParameter("BorderStyle");
		if ("line".equalsIgnoreCase(borderStyle)){
			Color borderColor = getParameter("BorderColor") != null ?
					new Color(Integer.parseInt(getParameter("BorderColor").trim().substring(1), 16)) : new Color(0);
			cnsJList.setBorder(BorderFactory.createLineBorder(borderColor));			
		} else if ("lowered".equalsIgnoreCase(borderStyle)){
			cnsJList.setBorder(BorderFactory.createLoweredBevelBorder());			
		} else if ("raised".equalsIgnoreCase(borderStyle)){
			cnsJList.setBorder(BorderFactory.createRaisedBevelBorder());			
		}
				
		// The list stays enabled when Enabled is absent; any value other than "true" (ignoring
		// case) disables it.
		boolean enabled = getParameter("Enabled") != null 
						? "true".equalsIgnoreCase(getParameter("Enabled")) : true;
		cnsJList.setEnabled(enabled);
		
		setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(cnsJList);
		add(scrollPane);
		
		String fontImageServer = getParameter("FontImageServer");
		if(fontImageServer != null){
			Global.addFontImageServer(fontImageServer);
		} else {
			// The servlet name is appended directly to the code base string, with no separator
			// added.
			Global.addFontImageServer(getCodeBase().toString() + "fontimageservlet");
		}
		
		String imeService = getParameter("IMEService");
		if(imeService != null){
			Global.addRadixServer(imeService);
		} else {
			// A code base URL with no explicit port reports -1, so the protocol's default port (80
			// for http) is used instead.
			Global.addRadixServer("http://" + getCodeBase().getHost() + ":" + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort()) + "/ws/services/InputMethodService?wsdl");
		}
		convertService = getParameter("ConvertService");
		convertTarget = getParameter("ConvertTarget");
		
		// runTask must be true before start, or the worker's loop would see false and end at once.
		runTask = true;
		taskRunner.start();
		
		JMenuItem miVoice = new JMenuItem("語音朗讀");
		miVoice.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				int[] selectedIndices = cnsJList.getSelectedIndices();
				// The voice action needs exactly one selected row; no selection or several
				// selected rows do nothing.
				if(selectedIndices == null || selectedIndices.length != 1) return;
				ListModel lModel = cnsJList.getDataModel();				
				
				CnsString cnsText = (CnsString) lModel.getElementAt(selectedIndices[0]);						
				if(cnsText != null){
					StringBuffer sbText = new StringBuffer();
					byte[] data = cnsText.getBytes("CNS");
					// Scans the CNS bytes: each zero byte opens a group of the next three bytes,
					// written as hex and joined by "|", and non-zero bytes outside a group are
					// skipped. Example: 00 01 44 21 00 02 05 30 gives "14421|20530".
					int index = 0;
					while(index < data.length){
						if(data[index] != 0){
							++index;
							continue;
						}
						sbText.append(sbText.length() == 0 ? "" : "|");
						sbText.append(Integer.toHexString(data[++index]));
						// The second and third bytes are padded to two hex digits (05 becomes
						// "05"); the first byte is not.
						sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
						sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
						++index;
					}
					
					if(sbText.length() > 0){
						Container parent = getParent();
						// The dialog is owned by the nearest enclosing Frame; if none is found,
						// the cast passes null.
						while(parent != null && !(parent instanceof Frame)){
							parent = parent.getParent();
						}
						VoiceDialog voiceDialog = new VoiceDialog(
								(Frame) parent, 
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
		
		voiceServer = getParameter("VoiceServer");
		if(voiceServer != null){
			cnsJList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {					
					// Only right-button clicks open the menu.
					// The menu is always built but is reachable only when VoiceServer is set.
					if((evt.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK){
						pmVoice.show(cnsJList, evt.getX(), evt.getY());
					}
				}
			});
		}
	}
	
	public void destroy() {
		// Clearing runTask and notifying under the worker's monitor wakes it from wait so its loop
		// ends; a conversion already in progress finishes first.
		runTask = false;
		synchronized(taskRunner){
			taskRunner.notify();
		}
	}
	
	public void addSelectItem(String caption, String value){
		// Adds the caption to both models and the value to values, keeping all three in step. A
		// null value is stored as it is, unlike in init.
		DefaultListModel model = (DefaultListModel) cnsJList.getModel();
		model.addElement(caption);
		// the list paints its rows from the data model
		((DefaultListModel) cnsJList.getDataModel()).addElement(new CnsString(caption, codeType, encodingType));
		values.add(value);
	}

	public void addSelectItem(String caption){
		addSelectItem(caption, caption);
	}
	
	public int getCount(){
		return cnsJList.getModel().getSize();
	}
	
	public int getSelectedIndex(){
		return cnsJList.getSelectedIndex();
	}
	
	public String getSelectedValue(){
		// Maps the selected row index into the parallel values vector, so there must be a valid
		// selection.
		return (String) values.get(cnsJList.getSelectedIndex());
	}

	boolean runTask = false;
	String taskResults = null;
	Thread taskOwner = null;
	/** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
	int taskRequest = 0, taskServed = 0;
	/**
	 * The worker waits on its own monitor, the same lock that getConvertedText and destroy notify.
	 */
	Thread taskRunner = new Thread() {
		public void run() {
			while(runTask){
				try {
					int request;
					synchronized (this) {
						// Sleeps until a new request is posted (taskRequest moves past taskServed)
						// or runTask is cleared; the loop guards against spurious wakeups.
						while (runTask && taskServed == taskRequest)
							wait();
						// Catching up to taskRequest merges several posted requests into one run,
						// and request records which request this result answers.
						request = taskServed = taskRequest;
					}
					Thread owner = taskOwner;
					String result = null;
					if (owner != null) {
						try{
							// The conversion runs outside every lock, so a caller can time out and
							// a new request can be posted while it runs.
							result = cnsJList.getText(convertService, convertTarget);
						} finally {
							// The hand-off sits in finally so a waiting caller is still woken when
							// getText throws, and then receives null.
							synchronized (owner) {
								// only the caller still waiting for this request takes the result
								if (owner == taskOwner && request == taskRequest) {
									taskResults = result;
									owner.notify();
								}
							}
						}
					}
				} catch(Exception e){
					e.printStackTrace(System.err);
				}				
			}
		}
	};
	
	/**
	 * Synchronized on the applet, so only one caller at a time owns taskOwner and taskResults.
	 * Returns the converted text, or null on timeout, interruption or a failed conversion.
	 */
	public synchronized String getConvertedText(){
		taskResults = null;
		taskOwner = Thread.currentThread();
		try{
			// The caller holds its own thread's monitor from before posting until wait releases
			// it, so the worker cannot notify before the caller is waiting, and the wake-up is not
			// lost.
			synchronized(taskOwner){
				synchronized(taskRunner){
					taskRequest++;
					taskRunner.notify();
				}
				// Waits at most 30000 ms; a call that times out returns null.
				taskOwner.wait(30000);
			}
		} catch(Exception e){
			e.printStackTrace(System.err);
		} finally {
			// Clearing taskOwner makes a result that arrives after the timeout fail the owner
			// check, so it is dropped rather than handed to a later call.
			taskOwner = null;
		}
		return taskResults;
	}
}
