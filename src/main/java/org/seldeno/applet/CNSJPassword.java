/*
 * Shows a CNS-aware password field inside an applet, configured from applet parameters in init.
 * init also registers font-image and input-method servers with Global and starts a worker thread.
 * The field subclass adds a voice item to its input-method popup when VoiceServer is set, and that
 * item sends the field's CNS codes to a VoiceDialog. setText and getText convert between plain
 * strings and CnsString using the configured code and encoding types. getConvertedText posts a
 * request to the worker and blocks for up to 30 seconds for the result; destroy ends the worker.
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

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

import garvedor.swing.CnsJPasswordField;

public class CNSJPassword extends Applet {
	private static final long serialVersionUID = -271136341018114481L;

	protected CnsJPasswordField cnsJPasswordField = new CnsJPasswordField() {
		private static final long serialVersionUID = 8757758081628171136L;
		
		// Adds the voice item after the base menu entries, but only if voiceServer is non-null
		// when this method runs; otherwise the menu stays as the superclass built it.
		protected void initIMEPopupMenu(){
			super.initIMEPopupMenu();
			if(voiceServer != null){
				JMenuItem miVoice = new JMenuItem("語音朗讀");
				miVoice.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent evt) {						
						StringBuffer sbText = new StringBuffer();
						// Each zero byte in the CNS bytes opens a three-byte group written in hex,
						// and groups are joined by "|". For bytes 00 01 44 21 the text is "14421",
						// with the second and third bytes padded to two digits.
						byte[] data = getCnsText().getBytes("CNS");
						int index = 0;
						while(index < data.length){
							if(data[index] != 0){
								++index;
								continue;
							}
							sbText.append(sbText.length() == 0 ? "" : "|");
							sbText.append(Integer.toHexString(data[++index]));
							sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
							sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
							++index;
						}
						
						if(sbText.length() > 0){
							// Climbs to the nearest Frame to own the dialog; when there is none,
							// null is passed.
							Container parent = getParent();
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
							voiceDialog.setVisible(true);
						}
					}
				});
				_ime_menu.addSeparator();
				_ime_menu.add(miVoice);
			}
		}
	};
     
	protected String codeType = null;
	
	protected String encodingType = null;
	
	protected String convertService = null;
	
	protected String convertTarget = null;
	
	protected String voiceServer = null;
	
	public void init() {
		// Code type and encoding default to CNS and TAG; InitText, setText and getText all use
		// them.
		codeType = getParameter("CodeType") != null ? getParameter("CodeType") : "CNS";
		encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType") : "TAG";
		String initText = getParameter("InitText");
		if(initText != null){
			cnsJPasswordField.setCnsText(new CnsString(initText, codeType, encodingType));
		}
		// -1 when MaxLength is absent, and the value is passed straight to setMaxLength.
		int maxLength = getParameter("MaxLength") != null ? Integer.parseInt(getParameter("MaxLength")) : -1;
		cnsJPasswordField.setMaxLength(maxLength);
		// Only "HELF" and "FULL" (ignoring case) set a filter: the first sets the multi-byte
		// filter and the second the single-byte filter. The default "CNS" sets neither.
		String mode = getParameter("Mode") != null ? getParameter("Mode") : "CNS";
		if("HELF".equalsIgnoreCase(mode)){
			cnsJPasswordField.setFilterMultiBytes(true);
		} else if("FULL".equalsIgnoreCase(mode)){
			cnsJPasswordField.setFilterSingleByte(true);
		}
		String defaultIME = getParameter("DefaultIME");
		if(defaultIME != null) cnsJPasswordField.setDefaultIme(defaultIME);
		// A FontType of "2" picks the first font and anything else picks the second; the size
		// defaults to 24.
		String fontType = getParameter("FontType") != null && "2".equals(getParameter("FontType").trim()) 
			? "標楷體" : "細明體";
		int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize")) : 24; 
		cnsJPasswordField.setFont(new Font(fontType, Font.PLAIN, fontSize));
		
		// Colors drop one leading character and parse the rest as hex, so "#FF0000" gives red. The
		// defaults are black text on white.
		Color fontColor = getParameter("FontColor") != null ?
			new Color(Integer.parseInt(getParameter("FontColor").trim().substring(1), 16)) : new Color(0);
		cnsJPasswordField.setForeground(fontColor);
		
		Color bgColor = getParameter("BGColor") != null ?
			new Color(Integer.parseInt(getParameter("BGColor").trim().substring(1), 16)) : new Color(0xFFFFFF);
		cnsJPasswordField.setBackground(bgColor);
		
		// A missing or unrecognized BorderStyle keeps the field's default border.
		String borderStyle = getParameter("BorderStyle");
		if ("line".equalsIgnoreCase(borderStyle)){
			Color borderColor = getParameter("BorderColor") != null ?
					new Color(Integer.parseInt(getParameter("BorderColor").trim().substring(1), 16)) : new Color(0);
			cnsJPasswordField.setBorder(BorderFactory.createLineBorder(borderColor));			
		} else if ("lowered".equalsIgnoreCase(borderStyle)){
			cnsJPasswordField.setBorder(BorderFactory.createLoweredBevelBorder());			
		} else if ("raised".equalsIgnoreCase(borderStyle)){
			cnsJPasswordField.setBorder(BorderFactory.createRaisedBevelBorder());			
		}
				
		// The field stays enabled only when Enabled is absent or equals "true" ignoring case.
		boolean enabled = getParameter("Enabled") != null 
						? "true".equalsIgnoreCase(getParameter("Enabled")) : true;
		cnsJPasswordField.setEnabled(enabled);
		
		setLayout(new BorderLayout());
		add(cnsJPasswordField);
		
		String fontImageServer = getParameter("FontImageServer");
		if(fontImageServer != null){
			Global.addFontImageServer(fontImageServer);
		} else {
			Global.addFontImageServer(getCodeBase().toString() + "fontimageservlet");
		}
		
		String imeService = getParameter("IMEService");
		if(imeService != null){
			Global.addRadixServer(imeService);
		} else {
			// Port -1 means the code base names no port, so the protocol default is substituted.
			Global.addRadixServer("http://" + getCodeBase().getHost() + ":" + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort()) + "/ws/services/InputMethodService?wsdl");
		}
		convertService = getParameter("ConvertService");
		convertTarget = getParameter("ConvertTarget");
		voiceServer = getParameter("VoiceServer");
		// runTask is set before start; otherwise the run loop would exit immediately.
		runTask = true;
		taskRunner.start();
	}
	
	public void destroy() {
		// Wakes the worker out of wait so it sees runTask false and leaves its loop.
		runTask = false;
		synchronized(taskRunner){
			taskRunner.notify();
		}
	}
	
	public void setText(String text){
		cnsJPasswordField.setCnsText(new CnsString(text, codeType, encodingType));
	}
	
	public String getText(){
		// Encodes the field's CnsString back into a string with the same code and encoding types
		// that setText uses.
		return cnsJPasswordField.getCnsText().toString(codeType, encodingType);
	}

	boolean runTask = false;
	String taskResults = null;
	Thread taskOwner = null;
	/** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
	int taskRequest = 0, taskServed = 0;
	/**
	 * The worker's monitor is the one getConvertedText and destroy notify when they change the
	 * request count or stop flag.
	 */
	Thread taskRunner = new Thread() {
		public void run() {
			while(runTask){
				try {
					int request;
					synchronized (this) {
						// Blocks while there is no unserved request and runTask is still set.
						while (runTask && taskServed == taskRequest)
							wait();
						// Jumping taskServed to taskRequest serves every pending request with one
						// conversion, and request remembers which one is being answered.
						request = taskServed = taskRequest;
					}
					Thread owner = taskOwner;
					String result = null;
					if (owner != null) {
						try{
							// Runs without holding any lock, so the waiting caller can time out
							// meanwhile.
							result = cnsJPasswordField.getText(convertService, convertTarget);
						} finally {
							// The result goes back only if the same caller is still waiting on the
							// same request; a stale or abandoned result is discarded. Being in
							// finally, this also wakes the caller with null when getText throws.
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
	 * Synchronized on the applet so concurrent callers queue up. Returns null after a 30-second
	 * timeout, an interruption or a failed conversion.
	 */
	public synchronized String getConvertedText(){
		taskResults = null;
		taskOwner = Thread.currentThread();
		try{
			// Holding the caller's own monitor across posting and wait means the worker's notify
			// can only arrive after wait has started.
			synchronized(taskOwner){
				synchronized(taskRunner){
					taskRequest++;
					taskRunner.notify();
				}
				taskOwner.wait(30000);
			}
		} catch(Exception e){
			e.printStackTrace(System.err);
		} finally {
			// With taskOwner cleared, a late result fails the worker's owner check and never
			// overwrites a later call's result.
			taskOwner = null;
		}
		return taskResults;
	}
}
