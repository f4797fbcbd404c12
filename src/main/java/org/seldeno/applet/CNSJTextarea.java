/*
 * Places a multi-line CNS-aware text area in an applet, configured from applet parameters, with a
 * background thread that produces the area's converted text on request. init registers the
 * font-image and input-method servers with Global, applies text, limits, filters, font, colours
 * and border, then starts the runner. getConvertedText passes a request to the runner and blocks
 * for at most 30 seconds, and destroy ends the runner's loop. With a voice server configured, the
 * IME popup menu offers a reading item that sends the text's CNS codes to a speech dialog.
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

import garvedor.swing.CnsJTextArea;

public class CNSJTextarea extends Applet {
	private static final long serialVersionUID = 4279453858648703399L;
	protected CnsJTextArea cnsJTextArea = new CnsJTextArea() {
		private static final long serialVersionUID = -4623302381904644180L;

		// The reading item is added only when voiceServer is non-null at the time this runs;
		// otherwise the superclass menu is left unchanged.
		protected void initIMEPopupMenu() {
			super.initIMEPopupMenu();
			if( voiceServer!=null) {
				JMenuItem miVoice = new JMenuItem("語音朗讀");
				miVoice.addActionListener( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Each zero byte starts a plane byte and two code bytes, written as hex
						// and separated by '|'. For example, 0,1,0x44,0x21 gives "14421", and
						// 0,2,0x05,0x30 gives "20530" because the code bytes are padded to two
						// digits.
						StringBuffer sbText = new StringBuffer();

						byte[] data = getCnsText().getBytes("CNS");
						int index = 0;

						// each CNS character is a zero marker followed by plane and two code bytes
						while( index<data.length) {
							// Bytes that are not part of a zero-led group are passed over singly.
							if( data[index]==0) {
								sbText.append( sbText.length()==0 ? "" : "|");
								sbText.append( Integer.toHexString( data[++index]));
								sbText.append( (data[++index]>0x0f ? "" : "0") + Integer.toHexString( data[index]));
								sbText.append( (data[++index]>0x0f ? "" : "0") + Integer.toHexString( data[index]));
								++index;
							} else
								++index;
						}

						// Text with no CNS character opens no dialog.
						if( sbText.length()>0) {
							// The nearest enclosing Frame owns the dialog.
							Container parent = getParent();
							while( parent!=null && ! (parent instanceof Frame)) {
								parent = parent.getParent();
							}

							VoiceDialog voiceDialog = new VoiceDialog( (Frame)parent, voiceServer, true, "cnsime/servlet/TTSServerHandler", "cnsime/servlet/MTTSServerHandler");
							voiceDialog.setAppletContext( getAppletContext());
							voiceDialog.setCanvasTxt( sbText.toString());
							voiceDialog.setVisible( true);
						}
					}
				});

				_ime_menu.addSeparator();
				_ime_menu.add( miVoice);
			}
		}
	};

	/**
	 * Code and encoding types for all CnsString conversions here, CNS and TAG unless set by
	 * parameters.
	 */
	protected String codeType = null;
	protected String encodingType = null;
	/**
	 * Handed to the area's getText on each runner request; either may be null.
	 */
	protected String convertService = null;
	protected String convertTarget = null;
	/**
	 * Non-null turns on the popup's reading item.
	 */
	protected String voiceServer = null;

	public void init() {
		codeType = (getParameter("CodeType")!=null ? getParameter("CodeType") : "CNS");
		encodingType = (getParameter("EncodingType")!=null ? getParameter("EncodingType") : "TAG");
		// Without FontImageServer, the fontimageservlet path under the code base is used.
		String fontImageServer = getParameter("FontImageServer");
		if( fontImageServer!=null)
			Global.addFontImageServer( fontImageServer);
		else
			Global.addFontImageServer( getCodeBase().toString() + "fontimageservlet");

		String imeService = getParameter("IMEService");
		if( imeService!=null)
			Global.addRadixServer( imeService);
		else {
			Global.addRadixServer( "http://"+getCodeBase().getHost()+":"+(getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort())+"/ws/services/InputMethodService?wsdl");
		}
		String initText = getParameter("InitText");
		if( initText!=null)
			cnsJTextArea.setCnsText( new CnsString( initText, codeType, encodingType));
		// A non-numeric MaxLength makes Integer.parseInt throw; when the parameter is absent, -1
		// is set.
		int maxLength = (getParameter("MaxLength")!=null ? Integer.parseInt( getParameter("MaxLength")) : -1);
		cnsJTextArea.setMaxLength( maxLength);
		String mode = (getParameter("Mode")!=null ? getParameter("Mode") : "CNS");
		// HELF filters multi-byte input and FULL filters single-byte input; any other mode leaves
		// both filters off.
		if( "HELF".equalsIgnoreCase(mode)) {
			cnsJTextArea.setFilterMultiBytes(true);
		} else if( "FULL".equalsIgnoreCase(mode)) {
			cnsJTextArea.setFilterSingleByte(true);
		}
		String defaultIME = getParameter("DefaultIME");
		if( defaultIME!=null)
			cnsJTextArea.setDefaultIme( defaultIME);
		// FontType 2 picks the first face and anything else the second. The size defaults to 24.
		String fontType = ( getParameter("FontType")!=null && "2".equals( getParameter("FontType").trim()) ? "標楷體" : "細明體" );
		int fontSize = ( getParameter("FontSize")!=null ? Integer.parseInt( getParameter("FontSize")) : 24 );
		cnsJTextArea.setFont( new Font( fontType, Font.PLAIN, fontSize));
		// The first character of each colour parameter is dropped and the rest is parsed as hex
		// RGB, so "#00FF00" is green; the defaults are black text on white.
		Color fontColor = ( getParameter("FontColor")!=null ? new Color( Integer.parseInt( getParameter("FontColor").trim().substring(1), 16)) : new Color(0) );
		cnsJTextArea.setForeground( fontColor);
		Color bgColor = ( getParameter("BGColor")!=null ? new Color( Integer.parseInt( getParameter("BGColor").trim().substring(1), 16)) : new Color(0xFFFFFF) );
		cnsJTextArea.setBackground( bgColor);
		String borderStyle = getParameter("BorderStyle");
		// Any other or missing BorderStyle keeps the area's existing border.
		if( "line".equalsIgnoreCase( borderStyle)) {
			Color borderColor = ( getParameter("BorderColor")!=null ? new Color( Integer.parseInt( getParameter("BorderColor").trim().substring(1), 16)) : new Color(0) );
			cnsJTextArea.setBorder( BorderFactory.createLineBorder( borderColor ));
		} else if( "lowered".equalsIgnoreCase( borderStyle)) {
			cnsJTextArea.setBorder( BorderFactory.createLoweredBevelBorder());
		} else if( "raised".equalsIgnoreCase( borderStyle)) {
			cnsJTextArea.setBorder( BorderFactory.createRaisedBevelBorder());
		}
		// A given Enabled value enables the area only if it is "true" in any case; when the
		// parameter is absent, the area is enabled.
		boolean enabled = (getParameter("Enabled")!=null ? "true".equalsIgnoreCase( getParameter("Enabled")) : true);
		cnsJTextArea.setEnabled( enabled);

		setLayout( new BorderLayout());
		add( cnsJTextArea);

		convertService = getParameter("ConvertService");
		convertTarget = getParameter("ConvertTarget");
		voiceServer = getParameter("VoiceServer");

		// Started last, after the conversion settings the runner reads on each request.
		runTask = true;
		taskRunner.start();
	}

	/**
	 * Clears runTask and wakes the runner under its monitor so run can return.
	 */
	public void destroy() {
		runTask = false;
		synchronized( taskRunner) {
			taskRunner.notify();
		}
	}

	/**
	 * runTask controls the runner loop, taskResults returns the answer, and taskOwner names the
	 * thread waiting in getConvertedText, or is null.
	 */
	boolean runTask = false;
	String taskResults = null;
	Thread taskOwner = null;
	/** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
	int taskRequest = 0, taskServed = 0;
	/**
	 * Runs the conversions off the caller's thread; its own monitor guards the request counters.
	 */
	Thread taskRunner = new Thread() {
		public void run() {
			while( runTask) {
				try {
					int request;
					synchronized (this) {
						while (runTask && taskServed == taskRequest)
							wait();
						// Jumping to the latest request means several pending requests cost one
						// conversion.
						request = taskServed = taskRequest;
					}

					// With no waiting caller, no conversion is done.
					Thread owner = taskOwner;
					String result = null;
					if (owner != null) {
						try {
							result = cnsJTextArea.getText( convertService, convertTarget);
						} finally {
							// Taking the owner's monitor keeps this notify from firing before the
							// caller has entered wait.
							synchronized (owner) {
								// only the caller still waiting for this request takes the result
								if (owner == taskOwner && request == taskRequest) {
									taskResults = result;
									owner.notify();
								}
							}
						}
					}
				} catch( Exception e) {
					// Errors are printed and the runner keeps looping.
					e.printStackTrace( System.err);
				}
			}
		}
	};

	/**
	 * Converts through CnsString with the configured code and encoding types.
	 */
	public void setText(String text) {
		cnsJTextArea.setCnsText( new CnsString( text, codeType, encodingType));
	}

	public String getText() {
		return cnsJTextArea.getCnsText().toString( codeType, encodingType);
	}

	/**
	 * Synchronized on the applet, so callers take turns. Each call raises taskRequest, wakes the
	 * runner and waits on its own thread for at most 30000 ms. It returns null on a timeout or a
	 * failed conversion, and resetting taskOwner lets the runner discard a result that arrives
	 * late.
	 */
	public synchronized String getConvertedText() {
		taskResults = null;
		taskOwner = Thread.currentThread();
		try {
			synchronized( taskOwner) {
				synchronized( taskRunner) {
					taskRequest++;
					taskRunner.notify();
				}
				taskOwner.wait( 30000);
			}
		} catch( Exception e) {
			e.printStackTrace( System.err);
		} finally {
			taskOwner = null;
		}
		return taskResults;
	}
}
