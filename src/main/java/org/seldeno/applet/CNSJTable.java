/*
 * Shows a CNS-aware Swing table inside an applet, filled and styled from applet parameters in
 * init. init also registers font-image and input-method servers with Global and starts a worker
 * thread that performs text conversions. getConvertedText posts a request to that worker and waits
 * up to 30 seconds for the table's converted text; destroy stops the worker. When VoiceServer is
 * set, right-clicking the table opens a menu whose item sends the CNS codes of the single selected
 * cell to a VoiceDialog.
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

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import garvedor.swing.CnsJTable;

public class CNSJTable extends Applet {
	protected CnsJTable cnsJTable = new CnsJTable();
	
	protected JPopupMenu pmVoice = new JPopupMenu();
     
	protected String codeType = null;
	
	protected String encodingType = null;
	
	protected String convertService = null;
	
	protected String convertTarget = null;
	
	protected String voiceServer = null;
	
	public void init() {
		codeType = getParameter("CodeType") != null ? getParameter("CodeType") : "CNS";
		encodingType = getParameter("EncodingType") != null ? getParameter("EncodingType") : "TAG";
		
		// RowCount and ColumnCount default to 0, which gives an empty model.
		int rowCount = getParameter("RowCount") != null ? Integer.parseInt(getParameter("RowCount")) : 0;		
		int columnCount = getParameter("ColumnCount") != null ? Integer.parseInt(getParameter("ColumnCount")) : 0;

		DefaultTableModel model = new DefaultTableModel(rowCount, columnCount);
		for(int row = 0; row < rowCount; row++){
			for(int column = 0; column < columnCount; column++){
				// Cell text comes from InitTextR{row}C{column}, for example InitTextR1C0 for row
				// 1, column 0; a missing parameter leaves that cell null.
				model.setValueAt(getParameter("InitTextR" + row + "C" + column), row, column);
			}
		}
		// The model is handed over together with the code and encoding types, which default to CNS
		// and TAG.
		cnsJTable.setModel(model, codeType, encodingType);

		String fontType = getParameter("FontType") != null && "2".equals(getParameter("FontType").trim()) 
			? "標楷體" : "細明體";
		int fontSize = getParameter("FontSize") != null ? Integer.parseInt(getParameter("FontSize")) : 24; 
		cnsJTable.setFont(new Font(fontType, Font.PLAIN, fontSize));
		// The row height reuses the font size number, so a size of 24 gives rows 24 pixels high.
		cnsJTable.setRowHeight(fontSize);
		
		// The color string loses its first character and the rest is parsed as hex: "#0000FF"
		// becomes blue. The defaults are black text on a white background.
		Color fontColor = getParameter("FontColor") != null ?
			new Color(Integer.parseInt(getParameter("FontColor").trim().substring(1), 16)) : new Color(0);
		cnsJTable.setForeground(fontColor);
		
		Color bgColor = getParameter("BGColor") != null ?
			new Color(Integer.parseInt(getParameter("BGColor").trim().substring(1), 16)) : new Color(0xFFFFFF);
		cnsJTable.setBackground(bgColor);
		
		// Any BorderStyle other than line, lowered or raised keeps the table's default border.
		String borderStyle = getParameter("BorderStyle");
		if ("line".equalsIgnoreCase(borderStyle)){
			Color borderColor = getParameter("BorderColor") != null ?
					new Color(Integer.parseInt(getParameter("BorderColor").trim().substring(1), 16)) : new Color(0);
			cnsJTable.setBorder(BorderFactory.createLineBorder(borderColor));			
		} else if ("lowered".equalsIgnoreCase(borderStyle)){
			cnsJTable.setBorder(BorderFactory.createLoweredBevelBorder());			
		} else if ("raised".equalsIgnoreCase(borderStyle)){
			cnsJTable.setBorder(BorderFactory.createRaisedBevelBorder());			
		}
				
		// An absent Enabled leaves the table enabled; a value other than "true" (any case)
		// disables it.
		boolean enabled = getParameter("Enabled") != null 
						? "true".equalsIgnoreCase(getParameter("Enabled")) : true;
		cnsJTable.setEnabled(enabled);
		
		setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(cnsJTable);
		add(scrollPane);
		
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
			// When the code base has no explicit port, getPort returns -1 and the protocol's
			// default port is used.
			Global.addRadixServer("http://" + getCodeBase().getHost() + ":" + (getCodeBase().getPort() < 0 ? getCodeBase().getDefaultPort() : getCodeBase().getPort()) + "/ws/services/InputMethodService?wsdl");
		}
		convertService = getParameter("ConvertService");
		convertTarget = getParameter("ConvertTarget");
		
		// The flag must be set before start, because run loops only while runTask is true.
		runTask = true;
		taskRunner.start();
		
		JMenuItem miVoice = new JMenuItem("語音朗讀");
		miVoice.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				int[] selectedRows = cnsJTable.getSelectedRows();
				// Speech needs exactly one selected row and one selected column, which identifies
				// a single cell.
				if(selectedRows == null || selectedRows.length != 1) return;
				int[] selectedColumns = cnsJTable.getSelectedColumns();
				if(selectedColumns == null || selectedColumns.length != 1) return;
				TableModel tModel = cnsJTable.getDataModel();				
				
				CnsString cnsText = (CnsString) tModel.getValueAt(selectedRows[0], selectedColumns[0]);						
				if(cnsText != null){
					StringBuffer sbText = new StringBuffer();
					byte[] data = cnsText.getBytes("CNS");
					int index = 0;
					// Every zero byte starts a three-byte group printed in hex, with groups
					// separated by "|"; bytes outside groups are ignored. Bytes 00 02 05 30 become
					// "20530".
					while(index < data.length){
						if(data[index] != 0){
							++index;
							continue;
						}
						sbText.append(sbText.length() == 0 ? "" : "|");
						sbText.append(Integer.toHexString(data[++index]));
						// Values 0 to 15 get a leading "0" so the second and third bytes always
						// take two hex digits.
						sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
						sbText.append((data[++index] > 0xf ? "" : "0") + Integer.toHexString(data[index]));
						++index;
					}
					
					if(sbText.length() > 0){
						Container parent = getParent();
						// Finds the nearest Frame ancestor to own the dialog; null is passed if
						// there is none.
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
		
		// The menu action reads voiceServer when clicked, so assigning it here, after the action
		// was built, still takes effect.
		voiceServer = getParameter("VoiceServer");
		if(voiceServer != null){
			cnsJTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {					
					// Only right-button clicks open the menu.
					// This is wired only when VoiceServer is set.
					if((evt.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK){
						pmVoice.show(cnsJTable, evt.getX(), evt.getY());
					}
				}
			});
		}
	}
	
	public void destroy() {
		// Clears runTask, then notifies under the worker's monitor so a waiting worker wakes and
		// exits.
		runTask = false;
		synchronized(taskRunner){
			taskRunner.notify();
		}
	}
	
	boolean runTask = false;
	String taskResults = null;
	Thread taskOwner = null;
	/** Requests made and requests taken by the runner: a request made while it is busy waits for it. */
	int taskRequest = 0, taskServed = 0;
	/**
	 * Conversions run on this thread; it sleeps on its own monitor between requests.
	 */
	Thread taskRunner = new Thread() {
		public void run() {
			while(runTask){
				try {
					int request;
					synchronized (this) {
						// Waits while every posted request has been served and runTask is still
						// set.
						while (runTask && taskServed == taskRequest)
							wait();
						// Catching up to taskRequest folds several pending requests into one
						// conversion and keeps its number for the check after it.
						request = taskServed = taskRequest;
					}
					Thread owner = taskOwner;
					String result = null;
					if (owner != null) {
						try{
							// Runs outside any lock, so a caller can give up before this returns.
							result = cnsJTable.getText(convertService, convertTarget);
						} finally {
							// The result is delivered only when the caller and the request number
							// are both unchanged. Placed in finally, it also wakes the caller with
							// null if getText throws.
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
	 * Synchronized on the applet so one caller at a time uses taskOwner and taskResults. Returns
	 * null after the timeout, an interruption or a failed conversion.
	 */
	public synchronized String getConvertedText(){
		taskResults = null;
		taskOwner = Thread.currentThread();
		try{
			// The caller locks its own thread before posting the request, so the worker's notify
			// cannot come before the wait below.
			synchronized(taskOwner){
				synchronized(taskRunner){
					taskRequest++;
					taskRunner.notify();
				}
				// Gives up after 30 seconds and returns whatever taskResults holds, null if
				// nothing was delivered.
				taskOwner.wait(30000);
			}
		} catch(Exception e){
			e.printStackTrace(System.err);
		} finally {
			// Dropping the owner makes a late result fail the worker's check, so it is not
			// delivered to a later call.
			taskOwner = null;
		}
		return taskResults;
	}
}
