/*
 * Swing panel that turns typed keys into CNS characters. The working IME's key mapper from
 * ImeManager turns keys into radical text, the global radix server looks the radicals up, and the
 * resulting candidates are paged in the second row. A chosen character goes to a pending third
 * row, and Enter fires one CnsInputMethodEvent per pending character to the registered listeners,
 * such as a parent text component that implements CnsInputMethodListener. The IME list is static
 * and is loaded once by checkInit, which, like choosing a working IME, must happen before keys are
 * handled. Clicking a title cell cycles the IME, and clicking a candidate cell acts as its digit
 * key.
 */
package garvedor.ime;

import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.Global;
import garvedor.ime.event.CnsInputMethodEvent;
import garvedor.ime.event.CnsInputMethodListener;
import garvedor.swing.CnsJLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class CnsImePanel extends JPanel implements KeyListener {

    private static final long serialVersionUID = 7814609953769480445L;
    /**
     * Listeners, replaced by a new copy on each add or remove so that firing can iterate without
     * locking.
     */
    private Vector mInputMethodListeners;
    /**
     * Shared by every panel: the server's IME entries, one Hashtable each, and their display names
     * in the same order.
     */
    private static Vector _ImeList = null;
    private static String _ImeNames[] = null;
    /**
     * Index into _ImeList and _ImeNames; -1 until an IME is chosen.
     */
    private int _WorkingIme = -1;
    /**
     * Typed keys, one per radix cell; Changjei lookups use these instead of the shown radix text.
     */
    private char _code[] = new char[20];
    /**
     * Number of filled radix cells in _Line1.
     */
    private int _line1_index = 0;
    /**
     * _line2_index is the next candidate to draw, and _line2_bindex is the first candidate of the
     * page on screen.
     */
    private int _line2_index = 0;
    private int _line2_bindex = 0;
    /**
     * Number of pending characters in _Line3.
     */
    private int _line3_index = 0;
    /**
     * Candidates from the last lookup; empty when there are none.
     */
    private CnsString _candidate = new CnsString();
    /**
     * Set after a no-match notice so that the next typed key clears it.
     */
    private boolean _nextClear = false;
    private CnsJLabel[] _Title1 = new CnsJLabel[3];
    private CnsJLabel[] _Line1 = new CnsJLabel[20];
    private CnsJLabel[] _Line2 = new CnsJLabel[23];
    private CnsJLabel[] _Line3 = new CnsJLabel[23];
    private JTextComponent mPane;

    public void checkInit() {
        /*
         * Loads the IME list and display names on first use.
         */
        if (_ImeList == null) {
            // Loaded only once for all panels.
            _ImeList = Global.getRadixServer().getImeList();
        }

        if (_ImeNames == null) {
            _ImeNames = new String[_ImeList.size()];
            Enumeration e = _ImeList.elements();
            for (int i = 0; e.hasMoreElements(); i++) {
                Hashtable ht = (Hashtable) e.nextElement();
                String name = (String) ht.get("name");
                // Built-in IMEs are cut down to name and display, so a later entry size of 2 marks
                // a built-in IME; any other entry keeps its server fields and gets an ImeNormal
                // built from radix_table and sendkey.
                if ("Phonetic".equals(name))
                {
                    ht.clear();
                    ht.put("name", name);
                    ht.put("display", "注音");
                } else if ("Changjei".equals(name)) {
                    ht.clear();
                    ht.put("name", name);
                    ht.put("display", "倉頡");
                } else if ("CNS".equals(name)) {
                    ht.clear();
                    ht.put("name", name);
                    ht.put("display", "CNS");
                }
                if ("EUC".equals(name)) {
                    ht.clear();
                    ht.put("name", name);
                    ht.put("display", "EUC");
                }

                _ImeNames[i] = (String) ht.get("display");

                // entries that keep more than name and display describe a table-driven IME
                if (ht.size() != 2) {
                    ImeManager.addIme(name, new ImeNormal((Hashtable) ht.get("radix_table"), (String) ht.get("sendkey")));
                }
            }
        }
    }

    /*
     * Returns the display names of the supported IMEs.
     */
    public String[] getSupportedImeNames() {
        checkInit();
        return _ImeNames;
    }

    public CnsImePanel() {
        setVisible(true);
        setFocusable(false);
        setPreferredSize(new Dimension(440, 60));

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width - getWidth(), d.height - getHeight() - 30);
        // 69 labels fill a 3 by 23 grid in the order added: row one holds 3 title cells and 20
        // radix cells, row two 23 candidate cells, and row three 23 pending cells.
        setLayout(new GridLayout(3, 23));
        Font f = new Font("Dialog", Font.PLAIN, 18);
        int i;

        for (i = 0; i < 3; i++) {
            _Title1[i] = new CnsJLabel(new CnsString(""), SwingConstants.CENTER); // center
            _Title1[i].setFont(f);
            add(_Title1[i]);
            // A click on any title cell switches to the next IME.
            _Title1[i].addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    doIMEChange(e);
                }
            });
        }

        for (i = 0; i < 20; i++) {
            _Line1[i] = new CnsJLabel(new CnsString(""), SwingConstants.CENTER);
            _Line1[i].setFont(f);
            add(_Line1[i]);
        }

        for (i = 0; i < 23; i++) {
            _Line2[i] = new CnsJLabel(new CnsString(""), SwingConstants.CENTER);
            _Line2[i].setFont(f);

            add(_Line2[i]);
            // A click on a candidate cell selects through doSelectWord.
            _Line2[i].addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    doSelectWord(e);
                }
            });
        }

        for (i = 0; i < 23; i++) {
            _Line3[i] = new CnsJLabel(new CnsString(""), SwingConstants.CENTER);
            _Line3[i].setFont(f);

            add(_Line3[i]);
        }

        addKeyListener(this);
    }

    public CnsImePanel(JTextComponent pane) {
        this();
        // The pane also receives committed characters if it implements CnsInputMethodListener.
        setParentTextComponent(pane);
    }

    /**
     * Sets the font of the panel's labels, keeping the size at 18.
     */
    public void setImeFont(Font font) {
        Font f = new Font(font.getFamily(), font.getStyle(), 18);
        int i;

        for (i = 0; i < 3; i++) {
            _Title1[i].setFont(f);
        }

        for (i = 0; i < 20; i++) {
            _Line1[i].setFont(f);
        }

        for (i = 0; i < 23; i++) {
            _Line2[i].setFont(f);
        }

        for (i = 0; i < 23; i++) {
            _Line3[i].setFont(f);
        }
    }

    /**
     * All labels get the same font, so the first title label stands for them.
     */
    public Font getImeFont() {
        return _Title1[0].getFont();
    }

    public void setParentTextComponent(JTextComponent pane) {
        mPane = pane;

        if (pane instanceof CnsInputMethodListener) {
            addCnsInputMethodListener((CnsInputMethodListener) pane);
        }
    }

    public JTextComponent getParentTextComponent() {
        return mPane;
    }

    /**
     * Detaches the panel's key handling from the text component when the window closes or loses
     * focus; the component is read once at construction, so a later setParentTextComponent is not
     * seen here.
     */
    class MyWindowAdapter extends WindowAdapter {

        private CnsImePanel mIme;
        private JTextComponent mPane;

        public MyWindowAdapter(CnsImePanel ime) {
            mIme = ime;
            mPane = mIme.getParentTextComponent();
        }

        @Override
        public void windowClosing(WindowEvent e) {
            if (mPane != null) {
                mPane.removeKeyListener(mIme);
            }
        }

        @Override
        public void windowDeactivated(WindowEvent e) {
            if (mPane != null) {
                mPane.removeKeyListener(mIme);
            }
        }
    }

    public void setWorkingIme(int ime)
    {
        checkInit();
        // Clears the radix cells but, unlike doIMEChange, leaves the candidate row as it is.
        _WorkingIme = ime;
        UpdateIMEStatus();
        ClearRadix();
    }

    /**
     * <p>
     * Set working ime by ime name.
     * </p>
     *
     * @param ImeName the display name of the IME
     */
    public void setWorkingIme(String ImeName) {
        checkInit();
        int i = 0;
        int ib = _ImeNames.length;
        // Matches against display names; if none match, the working IME stays as it was.
        for (i = 0; i < ib; i++) {
            if (ImeName.equals(_ImeNames[i])) {
                _WorkingIme = i;
                break;
            }
        }
        UpdateIMEStatus();
        ClearRadix();

    }

    /**
     * <p>
     * Returns the index of the working IME in _ImeNames[].
     * </p>
     */
    public int getWorkingIme() {
        return _WorkingIme;
    }

    /**
     * Adds the specified CnsInputMethodListener to receive input method events
     * from this component. If listener l is null, no exception is thrown and no
     * action is performed.
     *
     * @param l the input method listener
     */
    public synchronized void addCnsInputMethodListener(final CnsInputMethodListener l) {
        // Copy-on-write: a duplicate listener leaves the current Vector in place.
        Vector v = mInputMethodListeners == null ? new Vector(2) : (Vector) mInputMethodListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            mInputMethodListeners = v;
        }
    }

    /**
     * Removes the specified CnsInputMethodListener so that it no longer
     * receives input method events from this component. This method performs no
     * function, nor does it throw an exception, if the listener specified by
     * the argument was not previously added to this component. If listener l is
     * null, no exception is thrown and no action is performed.
     *
     * @param l the input method listener
     */
    public synchronized void removeCnsInputMethodListener(final CnsInputMethodListener l) {
        if (mInputMethodListeners != null && mInputMethodListeners.contains(l)) {
            // Same copy-on-write as in add, so a loop already firing keeps its old Vector.
            Vector v = (Vector) mInputMethodListeners.clone();
            v.removeElement(l);
            mInputMethodListeners = v;
        }
    }

    /**
     * Processes CnsInputMethodEvent occurring on this input method.
     * Called when a CnsInputMethodEvent is fired
     *
     * @param e a CnsInputMethodEvent
     */
    protected void fireCnsInputMethodEvent(CnsInputMethodEvent e) {
        if (mInputMethodListeners != null) {
            // The reference is read once, so an add or remove during the loop swaps in a new
            // Vector and leaves this one unchanged.
            Vector listeners = mInputMethodListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((CnsInputMethodListener) listeners.elementAt(i)).CnsInputMethodTextChanged(e);
            }
        }
    }

    private void UpdateIMEStatus() {
        if (_WorkingIme < 0) {
            return;
        }

        String Title = _ImeNames[_WorkingIme];

        // Each title cell shows one character of the display name, so a longer name shows only its
        // first three.
        _Title1[0].setText("");
        _Title1[1].setText("");
        _Title1[2].setText("");

        if (Title.length() > 0) {
            _Title1[0].setText(Title.substring(0, 1));
        }

        if (Title.length() > 1) {
            _Title1[1].setText(Title.substring(1, 2));
        }

        if (Title.length() > 2) {
            _Title1[2].setText(Title.substring(2, 3));
        }
    }

    public void ClearRadix() {
        // Blanks from the current index down to 0, which leaves _line1_index at -1 and so needs
        // the reset below; with 2 filled cells, cells 2, 1 and 0 are cleared.
        while (_line1_index >= 0) {
            _code[_line1_index] = 0;
            _Line1[_line1_index--].setText("");
        }
        _line1_index = 0;
    }

    /**
     * false only blanks the row and keeps the candidates and paging for ShowWords to redraw; true
     * also forgets them.
     */
    public void ClearCandidate(boolean ClearCandidate) {
        for (int i = 0; i < 23; i++) {
            _Line2[i].setText("");
        }

        if (ClearCandidate) {
            _line2_index = 0;
            _line2_bindex = 0;
            _candidate = new CnsString();
        }
    }

    private boolean FireEvent(CnsChar ch) {
        fireCnsInputMethodEvent(new CnsInputMethodEvent(this, ch));
        return (true);
    }

    /**
     * Invoked when a key has been typed. See the class description for
     * {@link KeyEvent} for a definition of a key typed event.
     */
    @Override
    public void keyTyped(KeyEvent e) {
        // Requires checkInit and a working IME; only table entries (size not 2) carry "trigger",
        // and a positive value means candidates are looked up after every radix key.
        boolean isTrigger = false;
        char ch = e.getKeyChar();
        Hashtable ht = (Hashtable) _ImeList.elementAt(_WorkingIme);

        if (ht.size() != 2) {
            isTrigger = (Integer.parseInt((String) ht.get("trigger")) > 0);
        }

        // With candidates shown a key selects or pages, but in trigger mode only digits do, so
        // other keys keep extending the radix.
        if (_candidate.length() > 0 && (!isTrigger || (ch >= '0' && ch <= '9'))) {
            SelectkeyTyped(e);
        } else {
            InputkeyTyped(e);
        }
    }

    private void SelectkeyTyped(KeyEvent e) {
        char inputChar = e.getKeyChar();
        int index = -1;
        e.consume();
        // '<', '!' and '#' page back, while space, '"' and '>' page forward and '$' returns to the
        // first page; with 10 or fewer candidates, all on one page, these keys pick the first one.
        switch (inputChar) {
            case '!':
            case '<':
                if (_candidate.length() > 10) {
                    ShowWords(0);
                } else {
                    index = 0;
                }
                break;
            case ' ':
            case '"':
            case '>':
                if (_candidate.length() > 10) {
                    ShowWords(1);
                } else {
                    index = 0;
                }
                break;
            case '$':
                _line2_index = 0;
                if (_candidate.length() > 10) {
                    ShowWords(1);
                } else {
                    index = 0;
                }
                break;
            case '#':
                _line2_index = 0;
                if (_candidate.length() > 10) {
                    ShowWords(0);
                } else {
                    index = 0;
                }
                break;
            case '1':
                // Digit n picks entry n-1 of the current page, so bindex 9 and '3' give index 11;
                // past the end it falls back to the page's first entry.
                index = _line2_bindex + inputChar - '1';
                if (index >= _candidate.length()) {
                    index = _line2_bindex;
                }
                break;
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                index = _line2_bindex + inputChar - '1';
                if (index >= _candidate.length()) {
                    index = _line2_bindex;
                }
                break;
            case '0':
                // '0' picks the tenth entry from the page start if it exists, otherwise the first.
                index = _line2_bindex + 9 < _candidate.length() ? _line2_bindex + 9 : _line2_bindex;
                break;
            case '\u001b':	// Clear字根
                ClearRadix();
                ClearCandidate(true);
                break;
            default:
                // Any other key picks the first entry of the page.
                index = _line2_bindex;
                break;
        }
        // index stays -1 for paging and Escape, so nothing is chosen then.
        if (index >= 0) {
            // 只輸進一個字
            CnsString cs = new CnsString();
            cs.add(_candidate.charAt(index));
            // The choice goes to the pending row and reaches listeners only on Enter; a full row
            // is sent first.
            sendFullPendingRow();
            _Line3[_line3_index++].setCnsText(cs);
            ClearRadix();
            ClearCandidate(true);
        }
    }

    private void InputkeyTyped(KeyEvent e) {
        boolean flag = false;
        boolean noWordFlag = false;
        boolean isTrigger = false;
        String radix = "";

        String sIme = "";
        char inputChar = e.getKeyChar();
        AbstractIme ime = null;

        Hashtable ht = (Hashtable) _ImeList.elementAt(_WorkingIme);
        String name = (String) ht.get("name");

        sIme = name;
        isTrigger = false;

        // A no-match notice from the previous lookup is wiped before this key is handled.
        if (_nextClear) {
            _nextClear = false;
            ClearCandidate(true);
        }

        // Table IMEs look up under their tb_name instead of the entry name.
        if (ht.size() != 2) {
            sIme = (String) ht.get("tb_name");
            isTrigger = (Integer.parseInt((String) ht.get("trigger")) > 0);
        }

        // A name with no registered mapper leaves the key unhandled and unconsumed.
        ime = ImeManager.getIme(name);

        if (ime != null) {
            // Backspace removes the last radix cell, looking up again in trigger mode while cells
            // remain, or else the last pending character.
            if (inputChar == '\b' && (_line1_index > 0 || _line3_index > 0)) {
                if (_line1_index > 0) {
                    _Line1[--_line1_index].setText("");
                    if (isTrigger) {
                        flag = true;
                    }
                } else if (_line3_index > 0) {
                    _Line3[--_line3_index].setText("");
                }
                e.consume();
            } else if (inputChar == '\u001b' && _line1_index > 0) {
                ClearRadix();
                ClearCandidate(true);
                e.consume();
            } else if (inputChar == ' ' && _candidate.length() == 1) {
                sendFullPendingRow();
                _Line3[_line3_index++].setCnsText(_candidate);
                ClearRadix();
                ClearCandidate(true);

                e.consume();
            } else if (ime.isValidRadix(inputChar)) {
                e.consume();
                // A "T*" in the mapped text marks a send key: "T*" alone only triggers the lookup,
                // while text before it, such as the "ˇ" of "ˇT*", is added as a radix cell first.
                String r = ime.typedCharToRadixString(inputChar);
                int j = r.indexOf("T*");
                if (j >= 0) {
                    flag = true;
                } else {
                    _code[_line1_index] = inputChar;
                    _Line1[_line1_index++].setText(r);
                    if (isTrigger) {
                        flag = true;
                    }
                }

                if (j > 0) {
                    r = r.substring(0, j);
                    _code[_line1_index] = inputChar;
                    _Line1[_line1_index++].setText(r);
                }
            }

            // In trigger mode an empty radix row, for example after backspacing the last cell,
            // clears the candidates.
            if (_line1_index == 0 && isTrigger) {
                ClearCandidate(true);
            }

            // A lookup runs on a send key, on every radix key in trigger mode, or once 19 cells
            // are filled, and only with at least one cell.
            if ((flag || _line1_index >= 19) && _line1_index > 0) {
                // Changjei sends the typed keys, the other IMEs, table IMEs too, the displayed radix
                // text.
                if (!"Changjei".equals(sIme)) {
                    for (int i = 0; i < _line1_index; i++) {
                        radix = radix + _Line1[i].getText();
                    }
                } else {
                    for (int i = 0; i < _line1_index; i++) {
                        radix = radix + _code[i];
                    }
                }
                // Trigger lookups append "*" to the radix and start a fresh candidate list.
                if (isTrigger) {
                    radix += "*";
                    ClearCandidate(true);
                }

                _candidate = Global.getRadixServer().RadixToString(radix, sIme);

                // In trigger mode the radix stays so that typing can go on; otherwise it is
                // cleared after the lookup.
                if (!isTrigger) {
                    ClearRadix();
                }

                if (_candidate.length() > 0) {
                    // A single match is committed at once outside trigger mode; any other result
                    // is paged into the candidate row.
                    if (_candidate.length() == 1 && !isTrigger) {
                        sendFullPendingRow();
                        _Line3[_line3_index++].setCnsText(_candidate);
                        ClearCandidate(true);
                    } else {
                        ShowWords(1);
                    }
                } else {
                    noWordFlag = true;
                }
            }
            // Shows a three-cell no-match notice that the next typed key removes.
            if (noWordFlag) {
                _nextClear = true;
                _Line2[0].setText("無");
                _Line2[1].setText("此");
                _Line2[2].setText("字");
            }
        }
    }

    /**
     * Draws one page from _line2_index, and dir 0 first moves back a page. With more than 10
     * candidates cell 0 holds "<", cells 1 to 18 hold nine digit and character pairs and cell 19
     * holds ">"; with 10 or fewer, cells 0 to 19 hold up to ten pairs.
     */
    private void ShowWords(int dir) {
        int start = 0;
        int ib = 10;

        if (_candidate.length() == 0) {
            return;
        }

        ClearCandidate(false);
        if (dir == 0) {
            // Going back starts a page of 9 before the page on screen, whose start is _line2_bindex.
            _line2_index = _line2_bindex - 9;
            // Going back from the first page wraps to the last partial page: 25 candidates give 25
            // - 7 = 18, while 18 candidates give 18, which the check below turns into 0.
            if (_line2_index == -9) {
                _line2_index = _candidate.length() - (_candidate.length() % 9);
            } else {
                if (_line2_index < 0) {
                    _line2_index = 0;
                }
            }
        }

        // Forward paging past the end wraps to the first page.
        if (_line2_index >= _candidate.length()) {
            _line2_index = 0;
        }

        _line2_bindex = _line2_index;
        if (_candidate.length() > 10) {
            _Line2[0].setText("<");
            start = 1;
            ib = 9;
        }

        // The last page holds only what remains: with 25 candidates from index 18, ib becomes 7.
        if (_line2_index + ib >= _candidate.length()) {
            ib = _candidate.length() - _line2_index;
        }

        for (int i = 1; i <= ib; i++) {
            // _line2_index ends one past the last candidate shown, which is where the next forward
            // page starts.
            CnsChar ch = _candidate.charAt(_line2_index++);
            // i % 10 labels the tenth pair 0, matching the '0' key.
            _Line2[start++].setText(Integer.toString((i) % 10));
            CnsString s = new CnsString();
            s.add(ch);
            _Line2[start++].setCnsText(s);
        }

        if (_candidate.length() > 10) {
            _Line2[19].setText(">");
        }
    }

    /** Sends the pending row as Enter does when all its cells are taken. */
    private void sendFullPendingRow() {
        // Keeps _line3_index below 23 so that the caller's _Line3[_line3_index++] stays inside the
        // row.
        if (_line3_index == _Line3.length) {
            keyPressed(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        char inputChar = e.getKeyChar();
        // Enter fires one event per pending character, in order, and empties the row; with nothing
        // pending, Enter is left unconsumed.
        if (inputChar == '\n' && _line3_index > 0) {
            for (int i = 0; i < _line3_index; i++) {
                FireEvent((_Line3[i].getCnsText()).charAt(0));
                _Line3[i].setText("");
            }
            _line3_index = 0;
            e.consume();
        }
    }

    /**
     * Invoked when a key has been released. See the class description for
     * {@link KeyEvent} for a definition of a key released event.
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    private void doIMEChange(MouseEvent e) {
        // Cycles to the next IME and wraps to 0, so the first click from -1 picks index 0; it
        // needs checkInit to have loaded _ImeList.
        _WorkingIme++;
        if (_WorkingIme >= _ImeList.size()) {
            _WorkingIme = 0;
        }

        ClearRadix();
        ClearCandidate(true);
        UpdateIMEStatus();
    }

    private void doSelectWord(MouseEvent e) {
        // Pages hold 9 candidates when there are more than 10, and 10 otherwise.
        int ib = (_candidate.length() > 10) ? 9 : 10;
        CnsJLabel label = (CnsJLabel) e.getSource();
        CnsString lText = label.getCnsText();

        // 往前,往後按鍵轉換
        char c = label.getText().charAt(0);
        if (c == '>' || c == '<') {
            // the arrow itself is typed, once, by the keyTyped call at the end
        } else {
            if (_candidate.length() > 0) {
                if (_line2_bindex + ib >= _candidate.length()) {
                    ib = _candidate.length() - _line2_bindex;
                }

                // Turns the clicked character's place on the page into its digit key; place 9
                // gives ':' after '9', so it becomes '0', and if nothing matches, the label's own
                // first character is typed.
                for (int i = 0; i < ib; i++) {
                    CnsChar ch = _candidate.charAt(_line2_bindex + i);
                    if (ch.equals(lText.charAt(0))) {
                        c = (char) ('1' + i);
                        if (c == ':') {
                            c = '0';
                        }
                        break;
                    }
                }
            }
        }

        // Replays the choice as a typed key, so a click follows the same selection path as the
        // keyboard.
        keyTyped(
                new KeyEvent(label, e.getID(), e.getWhen(), e.getModifiers(), c, c, 0)
        );
    }
}
