/*
 * Provides a single-line text field built the same way as the Cns text area: a CnsDocument and
 * GarvedorCaret unless a Document is supplied, a CnsImePanel inside a radix popup, and a lazily
 * built IME name menu. Characters from the panel replace the selection, and the clipboard carries
 * text as toString("CNS", "TAG"). Unlike the area, setText is overridden so every plain string
 * goes through setCnsText, and setDefaultIme switches the panel's working IME at once.
 * showRadixPopupMenu here leaves the working IME as it is.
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
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class CnsJTextField extends JTextField implements CnsInputMethodListener, ImeInterface, GarvedorTextInterface
{

	private static final long	serialVersionUID	= -3215062283961105524L;


	protected CnsImePanel	_ime			= new CnsImePanel();
	protected JPopupMenu	_ime_menu		= new JPopupMenu();
	protected JPopupMenu	_radix_menu		= new JPopupMenu();
	protected InnerMouseListener _mouse_listener;

	/**
	 * The implicit JTextField() builds a default document, which init(true) then replaces with a
	 * CnsDocument.
	 */
	public CnsJTextField()
	{
		init(true);
	}

	public CnsJTextField(String Text)
	{
		// setText is overridden below, so this string goes in as a CnsString through setCnsText.
		super(null, null, 0);
		init(true);
		setText(Text);
	}

	public CnsJTextField(CnsString Text)
	{
		init(true);
		setCnsText(Text);
	}

	public CnsJTextField(int Columns)
	{
		super(null, null, Columns);
		init(true);
	}

	public CnsJTextField(String Text, int Columns)
	{
		super(null, null, Columns);
		init(true);
		setText(Text);
	}

	public CnsJTextField(CnsString Text, int Columns)
	{
		super(null, null, Columns);
		init(true);
		setCnsText(Text);
	}

	public CnsJTextField(Document doc, String Text, int Columns)
	{
		// Text also goes to super, whose constructor already calls the overridden setText on doc;
		// the branch below writes it once more, replacing that first copy.
		super(doc, Text, Columns);
		init(false);
		// setText is the override that wraps Text in a CnsString for setCnsText, while
		// super.setText is JTextField's plain path.
		if (doc instanceof CnsDocument)
			setText(Text);
		else
			super.setText(Text);
	}

	public CnsJTextField(Document doc, CnsString Text, int Columns)
	{
		super(doc, null, Columns);
		init(false);
		if (doc instanceof CnsDocument)
			setCnsText(Text);
		else
			super.setText(Text.toReplaceString());
	}

	/**
	 * Each call adds another set of listeners; each constructor calls it exactly once, after the
	 * superclass has set a document.
	 */
	public void init(boolean InstallDoc)
	{
		if (InstallDoc)
		{
			super.setDocument(new CnsDocument(this));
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
			// The text is taken before the font changes and inserted again afterwards, under the
			// new font.
			CnsString Text = getCnsText();
			super.setFont(f);
			setCnsText(Text);
		}
		else
		{
			super.setFont(f);
		}
		// _ime is still null when the superclass constructor installs its UI and calls setFont.
		if (_ime != null)
			_ime.setImeFont(f);
	}

	/** 取得當前顯示文字，能正確取得中文字串 */
	@Override
	public CnsString getCnsText()
	{
		Document doc = getDocument();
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
	 * Uses the one-argument CnsString constructor; without a CnsDocument, setCnsText turns it back
	 * into a string via toReplaceString for JTextField.setText.
	 */
	@Override
	public void setText(String Text)
	{
		setCnsText(new CnsString(Text));
	}

	/**
	 * Item i carries action command "i", and the final 系統輸入法 item sends "-1"; all items share one
	 * PopupMenuActionListener.
	 */
	protected void initIMEPopupMenu()
	{
		JMenuItem item = null;
		ActionListener listener = new PopupMenuActionListener(this);
		String[] imeNames = _ime.getSupportedImeNames();
		int i = 0;
		int ib = imeNames.length;
		for (i = 0; i < ib; i++)
		{
			item = new JMenuItem(imeNames[i]);
			_ime_menu.add(item);
			item.setActionCommand(Integer.toString(i));
			item.addActionListener(listener);
		}
		_ime_menu.addSeparator();
		item = new JMenuItem("系統輸入法");
		item.setActionCommand("-1");
		item.addActionListener(listener);
		_ime_menu.add(item);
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
		Object filterASCII = getDocument().getProperty("filterMultiBytes");
		if (filterASCII instanceof Boolean && filterASCII.equals(Boolean.TRUE))
			return;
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
		// Unlike showIMEPopupMenu, there is no filterMultiBytes check here; this only makes sure
		// the menu items exist before the panel is shown.
		if (!_initImePopupMenu)
		{
			_initImePopupMenu = true;
			initIMEPopupMenu();
		}
		_radix_menu.show(c, x, y);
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
	 * With dot 2 and mark 5, characters 2..4 are removed and ch is inserted at 2; when dot equals
	 * mark, ch is only inserted. Without a CnsDocument nothing happens.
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
		Boolean b = new Boolean(Enabled);
		getDocument().putProperty("filterSingleByte", b);
	}

	/** 禁止輸入注音、中文等 */
	public void setFilterMultiBytes(boolean Enabled)
	{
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

	@Override
	public void setMaxLength(int Length)
	{
		// The no-CnsDocument case changes nothing and getMaxLength then reports -1.
		Document doc = getDocument();
		if (doc instanceof CnsDocument)
		{
			// The CnsString content is inserted again under the new limit.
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

	/** 字串剪下 */
	@Override
	public void cut()
	{
		if (!isEditable())
			return;
		Document doc = this.getDocument();
		Caret caret = getCaret();
		// The bounds are fixed before copy runs, so the removed range is the one that was copied.
		int p0 = Math.min(caret.getDot(), caret.getMark());
		int p1 = Math.max(caret.getDot(), caret.getMark());
		try
		{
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
				// An empty selection is neither copied nor counted as a failure.
				CnsString s = cdoc.getSelectedText(false);
				if (s.length() > 0)
				{
					StringSelection ss = new StringSelection(s.toString("CNS", "TAG"));
					// Passing the document as ClipboardOwner makes it the object told when the
					// clipboard contents are replaced.
					getToolkit().getSystemClipboard().setContents(ss, cdoc);
				}
			}
			catch (Exception e)
			{
				_copy_failed = true;
			}
		}
		else
			super.copy();
	}

	/** 字串貼上 */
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
				// A null Transferable or one without a string flavor throws and is caught below,
				// so nothing is removed.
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
	 * Public as well as reachable through getDefaultIme; writing it directly skips the
	 * setWorkingIme call that setDefaultIme makes.
	 */
	public String _default_ime = null;

	/** 設定預設輸入法 */
	@Override
	public void setDefaultIme(String ImeName)
	{
		_default_ime = ImeName;
		// Switches the panel's working IME at once, so the next focusGained can open the radix
		// popup.
		_ime.setWorkingIme(ImeName);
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
