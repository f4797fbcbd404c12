/*
 * Password field that takes text as CnsString, typed directly or supplied by a CnsImePanel
 * input-method component shown in pop-up menus. Unless built on a caller's document, it installs a
 * CnsDocument and a GarvedorCaret. Most text operations need a CnsDocument; otherwise they fall
 * back to JPasswordField's plain strings or do nothing. The IME panel reports each chosen
 * character through CnsInputMethodTextChanged, which replaces the current selection. Filter and
 * length settings live on the current document, and the IME choice menu is built on first show.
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
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class CnsJPasswordField extends JPasswordField implements
    CnsInputMethodListener, ImeInterface, GarvedorTextInterface {

    public CnsJPasswordField() {
        super();
        init(true);
    }

    /**
     * The text is set after init(true) so it lands in the CnsDocument rather than the plain
     * document that super created and init replaced.
     */
    public CnsJPasswordField(String text) {
        super(null, null, 0);
        init(true);
        setText(text);
    }

    public CnsJPasswordField(CnsString text) {
        super(null, null, 0);
        init(true);
        setCnsText(text);
    }

    public CnsJPasswordField(int columns) {
        super(null, null, columns);
        init(true);
    }

    public CnsJPasswordField(String text, int columns) {
        super(null, null, columns);
        init(true);
        setText(text);
    }

    public CnsJPasswordField(CnsString text, int columns) {
        super(null, null, columns);
        init(true);
        setCnsText(text);
    }

    public CnsJPasswordField(Document doc, String text, int columns) {
        super(doc, null, columns);
        // The caller's document is kept, so no CnsDocument or GarvedorCaret is installed. Text goes
        // through the CnsDocument path only if doc already is one.
        init(false);
        if (doc instanceof CnsDocument) { //If doc is CnsDocument
            setText(text);
        } else { //Maybe the Document is PlainDocument, Use the super method
            super.setText(text);
        }
    }

    public CnsJPasswordField(Document doc, CnsString text, int columns) {
        super(doc, null, columns);
        init(false);
        if (doc instanceof CnsDocument) { //If doc is CnsDocument
            setCnsText(text);
        } else { //Maybe the Document is PlainDocument, Use the super method
            super.setText(text.toReplaceString());
        }
    }

    /**
     * With InstallDoc true this installs a CnsDocument and a caret blinking every 500 ms;
     * otherwise the current document and caret stay. Each call adds another set of mouse, key and
     * focus listeners and registers with the IME panel again, so each constructor calls it once.
     */
    public void init(boolean InstallDoc) {
        if (InstallDoc) {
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

    public void setFont(Font f) {
        Document doc;
        CnsString text;
        doc = getDocument();
        if (doc instanceof CnsDocument) {
            // The CnsString text is read before the font change and set again afterwards, so the
            // CnsDocument receives it anew under the new font.
            text = getCnsText();
            super.setFont(f);
            setCnsText(text);
        } else {
            super.setFont(f);
        }
        // _ime is still null while JPasswordField's constructor installs its UI, which can call
        // setFont before this class's field initializers run.
        if (_ime != null) {
            _ime.setImeFont(f);
        }
    }

    /**
     * Returns an empty CnsString, not null, when the document is not a CnsDocument.
     */
    public CnsString getCnsText() {
        Document doc;
        doc = getDocument();
        return (doc instanceof CnsDocument) ? ( (CnsDocument) doc).getText() :
            new CnsString();
    }

    /**
     * On a CnsDocument the whole content is removed and the text is inserted at offset 0;
     * otherwise the toReplaceString() form goes to JPasswordField.
     */
    public void setCnsText(CnsString text) {
        Document doc;
        doc = getDocument();
        if (doc instanceof CnsDocument) { //If doc is CnsDocument
            try {
                CnsDocument cnsdoc = (CnsDocument) doc;
                cnsdoc.remove(0, cnsdoc.getLength());
                cnsdoc.insertCnsString(0, text, null);
            }
            catch (BadLocationException ex) {}
        } else {
            super.setText(text.toReplaceString());
        }
    }

    /**
     * Adds one item per supported IME name, with its array index as the action command, then a
     * separator and the system input-method item. With two names the commands are "0", "1" and
     * "-1", and all items share one listener.
     */
    protected void initIMEPopupMenu() {
        int i;
        JMenuItem mi = null;

        String[] imename;
        ActionListener listener = new PopupMenuActionListener(this);

        imename = _ime.getSupportedImeNames();
        for (i = 0; i < imename.length; i++) {
            _ime_menu.add(mi = new JMenuItem(imename[i]));
            mi.setActionCommand(Integer.toString(i));
            mi.addActionListener(listener);
        }
        _ime_menu.addSeparator();
        mi = new JMenuItem("系統輸入法");
        mi.setActionCommand("-1");
        mi.addActionListener(listener);
        _ime_menu.add(mi);

        _ime_menu.setFocusable(false);
    }

    /**
     * Nothing is shown while filterMultiBytes is Boolean.TRUE. The _initImePopupMenu flag is
     * shared with showRadixPopupMenu, so the choice menu is filled only once, by whichever shows
     * first.
     */
    public void showIMEPopupMenu(Component component, int x, int y) {
        Object filterASCII = getDocument().getProperty("filterMultiBytes");
        if (filterASCII instanceof Boolean
            && filterASCII.equals(Boolean.TRUE)) { // no ime supported
            return;
        }
        if (!_initImePopupMenu) {
            _initImePopupMenu = true;
            initIMEPopupMenu();
        }
        _ime_menu.show(component, x, y);
    }

    protected void initRadixPopupMenu() {
        _radix_menu.setFocusable(false);
        _radix_menu.add(_ime);
    }

    private boolean _initImePopupMenu = false;

    /**
     * When no IME is working (-1), selects _default_ime by name if one was set, else IME 0.
     */
    public void showRadixPopupMenu(Component component, int x, int y) {
        if (!_initImePopupMenu) {
            _initImePopupMenu = true;
            initIMEPopupMenu();
        }
        if(_ime.getWorkingIme() == -1){
          if(_default_ime != null) {
            _ime.setWorkingIme(_default_ime);
          }else{
            _ime.setWorkingIme(0);
          }
        }

        _radix_menu.show(component, x, y);
    }

    public CnsImePanel getCnsImePanel() {
        return _ime;
    }

    public boolean isIMEVisible() {
        return _ime_menu.isVisible();
    }

    /**
     * Honours filterMultiBytes as showIMEPopupMenu does, skipping both showing and hiding. The
     * menu has items only after one of the show methods has built it.
     */
    public void setIMEVisible(boolean aFlag) {
        Object filterASCII = getDocument().getProperty("filterMultiBytes");
        if (filterASCII instanceof Boolean
            && filterASCII.equals(Boolean.TRUE)) { // no ime supported
            return;
        }
        _ime_menu.setVisible(aFlag);
    }

    public boolean isRadixVisible() {
        return _radix_menu.isVisible();
    }

    public void setRadixVisible(boolean aFlag) {
        _radix_menu.setVisible(aFlag);
    }

    /**
     * Called for each character by the IME panel, which init registered this field with.
     */
    public void CnsInputMethodTextChanged(CnsInputMethodEvent event) {
        CnsChar oneChar = event.getChar();
        replaceSelection(oneChar);
    }

    /**
     * Dot and mark are ordered because a leftward selection has dot below mark. For example, dot 2
     * and mark 5 remove 3 characters from offset 2, then insert at 2. Without a CnsDocument the
     * character is dropped.
     */
    public void replaceSelection(CnsChar oneChar) {
        Document doc = getDocument();
        Caret caret;
        int start, end;
        if (doc instanceof CnsDocument) {
            CnsDocument cdoc = (CnsDocument) doc;
            caret = getCaret();
            start = Math.min(caret.getDot(), caret.getMark());
            end = Math.max(caret.getDot(), caret.getMark());
            try {
                if (start != end) {
                    cdoc.remove(start, end - start);
                }
                cdoc.insertCnsString(start, oneChar, null);
            }
            catch (BadLocationException ex) {}
        }
    }

    /**
     * These flags are properties of the current document, so they are lost when another document
     * is installed.
     */
    public void setFilterSingleByte(boolean isFilter) {
        Boolean filterSingleByte = new Boolean(isFilter);
        Document doc = getDocument();
        doc.putProperty("filterSingleByte", filterSingleByte);
    }

    public void setFilterMultiBytes(boolean isFilter) {
        Boolean filterMultiBytes = new Boolean(isFilter);
        Document doc = getDocument();
        doc.putProperty("filterMultiBytes", filterMultiBytes);
    }

    /**
     * JTextField.setDocument puts Boolean.TRUE under this same key, so installing a document again
     * overrides a false stored here.
     */
    public void setFilterNewLines(boolean isFilter) {
        Boolean filterNewLines = new Boolean(isFilter);
        Document doc = getDocument();
        doc.putProperty("filterNewlines", filterNewLines);
    }

    public void setDeleteNewLines(boolean isDelete) {
        Boolean deleteNewLines = new Boolean(isDelete);
        Document doc = getDocument();
        doc.putProperty("DeleteNewLines", deleteNewLines);
    }

    /**
     * The current text is read first and written back after the limit changes, so existing content
     * is inserted again under the new limit.
     */
    public void setMaxLength(int length) {
        Document doc;
        CnsString text;
        doc = getDocument();
        if (doc instanceof CnsDocument) {
            text = getCnsText();
            ( (CnsDocument) doc).setMaxLength(length);
            setCnsText(text);
        }
    }

    public int getMaxLength() {
        Document doc = getDocument();
        if (doc instanceof CnsDocument) {
            return ( (CnsDocument) doc).getMaxLength();
        } else {
            return -1;
        }
    }

    protected JPopupMenu _ime_menu = new JPopupMenu();
    protected JPopupMenu _radix_menu = new JPopupMenu();
    protected CnsImePanel _ime = new CnsImePanel();
    /**
     * IME name that showRadixPopupMenu selects when no IME is working; null means IME 0.
     */
    private String _default_ime = null;
    protected InnerMouseListener _mouse_listener;

    public void setDefaultIme(String ime_name){
      _default_ime=ime_name;
    }
    public String getDefaultIme(){
      return _default_ime;
    }
    public CnsImePanel getIMEPanel(){
      return _ime;
    }
    public JPopupMenu getRadixPopupMenu(){
      return _radix_menu;
    }

    /** 取得文字經轉碼服務轉成 ConvertTarget 的結果。 */
    public String getText(String ConvertService, String ConvertTarget) {
        return CommonClass.getText(getCnsText(), ConvertService, ConvertTarget);
    }
}
