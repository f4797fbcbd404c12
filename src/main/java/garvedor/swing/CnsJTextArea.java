/*
 * Provides a multi-line text area that stores its text in a CnsDocument unless the caller supplies
 * a Document, and feeds characters chosen in a CnsImePanel into it. init connects the panel, the
 * radix popup that holds it, and the mouse, key and focus listeners. The IME name menu is built
 * only when either popup is first shown. Text moves in and out as CnsString through getCnsText and
 * setCnsText, and cut, copy and paste carry it through the system clipboard as the string from
 * toString("CNS", "TAG"). Branches without a CnsDocument fall back to plain JTextArea behaviour.
 */
package garvedor.swing;

import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.Global;
import garvedor.ime.CnsImePanel;
import garvedor.ime.event.CnsInputMethodEvent;
import garvedor.ime.event.CnsInputMethodListener;

import java.awt.Component;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
 * A JTextArea that, unless given its own Document, runs on a CnsDocument with an GarvedorCaret. It
 * hosts a CnsImePanel inside a popup menu, and characters chosen there replace the selection.
 */
public class CnsJTextArea extends JTextArea implements CnsInputMethodListener, ImeInterface, GarvedorTextInterface
{

	/**
	 * Input panel owned by this area; init makes this area its parent and its listener, and
	 * initRadixPopupMenu places it inside _radix_menu.
	 */
	protected CnsImePanel	_ime			= new CnsImePanel();
	/**
	 * Stays empty until initIMEPopupMenu fills it, the first time either popup is shown.
	 */
	protected JPopupMenu	_ime_menu		= new JPopupMenu();
	protected JPopupMenu	_radix_menu		= new JPopupMenu();
	protected InnerMouseListener _mouse_listener;

	public CnsJTextArea()
	{
		// A null document makes JTextArea create its default model; init(true) then replaces it
		// with a CnsDocument before any text is set.
		super(null, null, 0, 0);
		init(true);
	}

	public CnsJTextArea(String Text)
	{
		super(null, null, 0, 0);
		init(true);
		// This is the inherited JTextArea.setText, called after init so the string reaches the
		// CnsDocument.
		setText(Text);
	}

	public CnsJTextArea(CnsString Text)
	{
		super(null, null, 0, 0);
		init(true);
		setCnsText(Text);
	}

	public CnsJTextArea(int Rows, int Columns)
	{
		super(null, null, Rows, Columns);
		init(true);
	}

	public CnsJTextArea(String Text, int Rows, int Columns)
	{
		super(null, null, Rows, Columns);
		init(true);
		setText(Text);
	}

	public CnsJTextArea(CnsString Text, int Rows, int Columns)
	{
		super(null, null, Rows, Columns);
		init(true);
		setCnsText(Text);
	}

	public CnsJTextArea(Document doc)
	{
		// A caller-supplied document is kept as it is: init(false) installs no CnsDocument or
		// caret, only the panel, the popup and the listeners.
		super(doc, null, 0, 0);
		init(false);
	}

	public CnsJTextArea(Document doc, String Text, int Rows, int Columns)
	{
		super(doc, null, Rows, Columns);
		init(false);
		if (doc instanceof CnsDocument)
			setText(Text);
		else
			super.setText(Text);
	}

	public CnsJTextArea(Document doc, CnsString Text, int Rows, int Columns)
	{
		super(doc, null, Rows, Columns);
		init(false);
		// Without a CnsDocument the CnsString is stored as the plain string from toReplaceString.
		if (doc instanceof CnsDocument)
			setCnsText(Text);
		else
			super.setText(Text.toReplaceString());
	}

	/**
	 * Each call adds another mouse, key and focus listener and registers this area with _ime
	 * again; each constructor calls it exactly once.
	 */
	public void init(boolean InstallDoc)
	{
		if (InstallDoc)
		{
			super.setDocument(new CnsDocument(this));
			// GarvedorCaret replaces the default caret, blinking every 500 ms, in the colour
			// Global.DeafaultCaretColor.
			GarvedorCaret ac = new GarvedorCaret();
			ac.setBlinkRate(500);
			setCaretColor(Global.DeafaultCaretColor);
			setCaret(ac);
		}
		_ime.setParentTextComponent(this);
		initRadixPopupMenu();
		_mouse_listener = new InnerMouseListener(this);
		addMouseListener(_mouse_listener);
		_ime.addCnsInputMethodListener(this);
		addKeyListener(new InnerkeyAdapter(this));
		addFocusListener(new InnerFoucsAdapter(this));
	}

	@Override
	public void setFont(Font f)
	{
		Document doc = getDocument();
		if (doc instanceof CnsDocument)
		{
			// The CnsString content is read before the font change and written back after it, so
			// it is inserted again with the new font in place.
			CnsString Text = getCnsText();
			super.setFont(f);
			setCnsText(Text);
		}
		else
		{
			super.setFont(f);
		}
		// setFont can run from the superclass constructor while the UI installs, before _ime is
		// initialised; the null check covers that call.
		if (_ime != null)
			_ime.setImeFont(f);
	}

	/** 取得當前顯示文字，能正確取得中文字串 */
	@Override
	public CnsString getCnsText()
	{
		Document doc = getDocument();
		// Without a CnsDocument this returns an empty CnsString, not the text of the plain
		// document.
		return (doc instanceof CnsDocument) ? ((CnsDocument) doc).getText() : new CnsString();
	}

	/** 設定顯示文字，可以正確顯示中文字串 */
	@Override
	public void setCnsText(CnsString Text)
	{
		Document doc = getDocument();
		if (doc instanceof CnsDocument)
		{
			try
			{
				CnsDocument cnsdoc = (CnsDocument) doc;
				// All content is removed, then Text is inserted at offset 0 with null attributes;
				// a BadLocationException is swallowed and the call just returns.
				cnsdoc.remove(0, cnsdoc.getLength());
				cnsdoc.insertCnsString(0, Text, null);
			}
			catch (BadLocationException e)
			{}
			;
		}
		else
			super.setText(Text.toReplaceString());
	}

	/**
	 * Each supported IME name becomes an item whose action command is its index, so the third name
	 * sends "2"; after a separator, the item labelled 系統輸入法 sends "-1". All items share one
	 * PopupMenuActionListener bound to this area.
	 */
	protected void initIMEPopupMenu()
	{
		JMenuItem item = null;
		ActionListener listener = new PopupMenuActionListener(this);
		String[] imeInfo = _ime.getSupportedImeNames();
		int ii = 0, ib = imeInfo.length;
		for (ii = 0; ii < ib; ii++)
		{
			_ime_menu.add(item = new JMenuItem(imeInfo[ii]));
			item.setActionCommand(Integer.toString(ii));
			item.addActionListener(listener);
		}
		_ime_menu.addSeparator();
		item = new JMenuItem("系統輸入法");
		item.setActionCommand("-1");
		item.addActionListener(listener);
		_ime_menu.add(item);
		// Not focusable, so the menu can show without taking focus from the text area.
		_ime_menu.setFocusable(false);
	}

	protected void initRadixPopupMenu()
	{
		_radix_menu.setFocusable(false);
		_radix_menu.add(_ime);
	}

	/** 顯示輸入法選單。 */
	@Override
	public void showIMEPopupMenu(Component c, int x, int y)
	{
		// When the document property filterMultiBytes is Boolean.TRUE, the menu never opens; an
		// absent or false value lets it show.
		Object filterASCII = getDocument().getProperty("filterMultiBytes");
		if (filterASCII instanceof Boolean && filterASCII.equals(Boolean.TRUE))
			return;
		// Both show methods share _initImePopupMenu, so the items are built once, whichever popup
		// appears first.
		if (!_initImePopupMenu)
		{
			_initImePopupMenu = true;
			initIMEPopupMenu();
		}
		_ime_menu.show(c, x, y);
	}

	private boolean _initImePopupMenu = false;

	/** 顯示內碼輸入輔助窗。 */
	@Override
	public void showRadixPopupMenu(Component c, int x, int y)
	{
		if (!_initImePopupMenu)
		{
			_initImePopupMenu = true;
			initIMEPopupMenu();
		}
		// When the panel has no working IME (-1), it gets _default_ime, or index 0 when no default
		// name was set.
		if (_ime.getWorkingIme() == -1)
		{
			if (_default_ime != null)
				_ime.setWorkingIme(_default_ime);
			else
				_ime.setWorkingIme(0);
		}
		_radix_menu.show(c, x, y);
	}

	/** 取得注音輸入法面版物件 */
	public CnsImePanel getCnsImePanel()
	{
		return _ime;
	}

	/** 取得輸入法選單是否顯示中。 */
	@Override
	public boolean isIMEVisible()
	{
		return _ime_menu.isVisible();
	}

	/** 設定顯示輸入法選單。 */
	@Override
	public void setIMEVisible(boolean Visible)
	{
		// Same filterMultiBytes guard as showIMEPopupMenu, so while the filter is on, even hiding
		// the menu is skipped.
		Object filterASCII = getDocument().getProperty("filterMultiBytes");
		if (filterASCII instanceof Boolean && filterASCII.equals(Boolean.TRUE))
			return;
		_ime_menu.setVisible(Visible);
	}

	/** 取得內碼輸入輔助視窗是否顯示中。 */
	@Override
	public boolean isRadixVisible()
	{
		return _radix_menu.isVisible();
	}

	/** 設定顯示內碼輸入輔助視窗。 */
	@Override
	public void setRadixVisible(boolean Visible)
	{
		_radix_menu.setVisible(Visible);
	}

	// CnsInputMethodListener
	@Override
	public void CnsInputMethodTextChanged(CnsInputMethodEvent e)
	{
		CnsChar ch = e.getChar();
		replaceSelection(ch);
	}

	/**
	 * Overloads replaceSelection for a single CnsChar. The selection p0..p1 is removed and ch is
	 * inserted at p0: with dot 7 and mark 3, characters 3..6 go and ch lands at 3. Without a
	 * CnsDocument nothing happens.
	 */
	public void replaceSelection(CnsChar ch)
	{
		Document doc = this.getDocument();
		if (doc instanceof CnsDocument)
		{
			CnsDocument cdoc = (CnsDocument) doc;
			Caret caret = getCaret();
			int p0 = Math.min(caret.getDot(), caret.getMark());
			int p1 = Math.max(caret.getDot(), caret.getMark());
			try
			{
				if (p0 != p1)
					cdoc.remove(p0, p1 - p0);
				cdoc.insertCnsString(p0, ch, null);
			}
			catch (BadLocationException e)
			{}
			;
		}
	}

	/** 設定僅允許接受 ASCII 字元輸入 。 */
	public void setFilterSingleByte(boolean Enabled)
	{
		// Only stores the Boolean under filterSingleByte on the document; whatever reads that key
		// decides what it does.
		Boolean b = new Boolean(Enabled);
		getDocument().putProperty("filterSingleByte", b);
	}

	/** 禁止輸入注音、中文等 */
	public void setFilterMultiBytes(boolean Enabled)
	{
		// Besides storing the property, TRUE here also stops showIMEPopupMenu and setIMEVisible
		// from acting.
		Boolean b = new Boolean(Enabled);
		getDocument().putProperty("filterMultiBytes", b);
	}

	/** 設定禁止在文字中加入換行字元。 */
	public void setFilterNewLines(boolean Enabled)
	{
		Boolean b = new Boolean(Enabled);
		getDocument().putProperty("filterNewlines", b);
	}

	/** 設定禁止刪除、取代換行字元 */
	public void setDeleteNewLines(boolean Enabled)
	{
		Boolean b = new Boolean(Enabled);
		getDocument().putProperty("DeleteNewLines", b);
	}

	/** 設定 TAB 字元顯示成空白字元的個數。若設定為 0，則改為過濾 TAB 字元。 */
	@Override
	public void setTabSize(int Size)
	{
		// A size of 0 never reaches JTextArea: it sets filterTABs to true and leaves the current
		// tab size unchanged.
		if (Size == 0)
		{
			Boolean b = new Boolean(true);
			getDocument().putProperty("filterTABs", b);
		}
		else
			super.setTabSize(Size);
	}

	@Override
	public void setMaxLength(int Length)
	{
		Document doc = getDocument();
		if (doc instanceof CnsDocument)
		{
			// The content is read first and set again after the limit changes, so the existing
			// text is inserted under the new limit; without a CnsDocument the call does nothing.
			CnsString str = getCnsText();
			((CnsDocument) doc).setMaxLength(Length);
			setCnsText(str);
		}
	}

	/** 回傳可輸入字串長度，若文件物件類別不是 CnsDocument 則傳回 -1。 */
	@Override
	public int getMaxLength()
	{
		Document doc = getDocument();
		if (doc instanceof CnsDocument)
			return ((CnsDocument) doc).getMaxLength();
		return -1;
	}

	/** Set by copy when the clipboard could not take the selection, so cut keeps the text. */
	private boolean _copy_failed = false;

	@Override
	public void cut()
	{
		// A read-only area neither copies nor removes.
		if (!isEditable())
			return;
		Document doc = this.getDocument();
		Caret caret = getCaret();
		int p0 = Math.min(caret.getDot(), caret.getMark());
		int p1 = Math.max(caret.getDot(), caret.getMark());
		try
		{
			// The selection is copied first, then p0..p1 is removed unless the copy failed; an empty
			// selection removes nothing.
			_copy_failed = false;
			copy();
			if (!_copy_failed)
				doc.remove(p0, p1 - p0);
		}
		catch (Exception e)
		{}
	}

	/** 字串複製 */
	@Override
	public void copy()
	{
		Document doc = this.getDocument();
		if (doc instanceof CnsDocument)
		{
			CnsDocument cdoc = (CnsDocument) doc;
			try
			{
				// An empty selection leaves the clipboard untouched and still counts as success,
				// so cut then removes zero characters.
				CnsString s = cdoc.getSelectedText(false);
				if (s.length() > 0)
				{
					StringSelection ss = new StringSelection(s.toString("CNS", "TAG"));
					// The document is passed as ClipboardOwner, so the document, not this area, is
					// told when the clipboard contents are replaced.
					getToolkit().getSystemClipboard().setContents(ss, cdoc);
				}
			}
			catch (Exception e)
			{
				// Any exception, including one from getSystemClipboard, marks the copy as failed,
				// which makes cut keep the selection.
				_copy_failed = true;
			}
		}
		else
			super.copy();
	}

	@Override
	public void paste()
	{
		if (!isEditable())
			return;
		Document doc = this.getDocument();
		Caret caret = this.getCaret();
		int p0 = Math.min(caret.getDot(), caret.getMark());
		int p1 = Math.max(caret.getDot(), caret.getMark());
		if (doc instanceof CnsDocument)
		{
			try
			{
				CnsDocument cdoc = (CnsDocument) doc;
				// The clipboard text is read as a plain string and decoded with the same "CNS",
				// "TAG" arguments that copy encodes with.
				Transferable t = getToolkit().getSystemClipboard().getContents(cdoc);
				String s = (String) t.getTransferData(DataFlavor.stringFlavor);
				CnsString cs = new CnsString(s, "CNS", "TAG");
				if (p0 != p1)
					cdoc.remove(p0, p1 - p0);
				cdoc.insertCnsString(p0, cs, null);
			}
			catch (Exception e)
			{}
		}
		else
			super.paste();
	}

	/**
	 * Name that showRadixPopupMenu applies only when the panel has no working IME; setDefaultIme
	 * stores it without touching the panel.
	 */
	private String _default_ime = null;

	/** 設定預設輸入法 */
	@Override
	public void setDefaultIme(String ImeName)
	{
		_default_ime = ImeName;
	}

	/** 取得預設輸入法 */
	@Override
	public String getDefaultIme()
	{
		return _default_ime;
	}

	/** 傳回與此元件相關聯的輸入法面板物件 */
	@Override
	public CnsImePanel getIMEPanel()
	{
		return _ime;
	}

	/** 傳回與此元件相關聯的內碼輸入輔助視窗蹦現選單 */
	@Override
	public JPopupMenu getRadixPopupMenu()
	{
		return _radix_menu;
	}

	/** 取得文字經轉碼服務轉成 ConvertTarget 的結果。 */
	public String getText(String ConvertService, String ConvertTarget)
	{
		// Delegates to CommonClass.getText, which queries the service URL and can return null.
		return CommonClass.getText(getCnsText(), ConvertService, ConvertTarget);
	}
}
