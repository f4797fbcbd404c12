package garvedor.swing;

import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.Global;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.font.ImageGraphicAttribute;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Plain-text document that keeps the CnsChar behind every character. Root children are lines, each
 * line a branch holding one leaf per character.
 */
public class CnsDocument extends AbstractDocument implements ClipboardOwner {
	private static final long serialVersionUID = 5808861806183700991L;

	public static final String tabSizeAttribute		  = "tabSize";
	public static final String lineLimitAttribute	  = "lineLimit";
	public static final String filterSingleByteAttribute	  = "filterSingleByte";
	public static final String filterMultiBytesAttribute	  = "filterMultiBytes";
	//    filter newline(for its invisbility) or tab(for focus moving)
	public static final String filterNewLinesAttribute = "filterNewlines";
    public static final String DeleteNewLinesAttribute = "DeleteNewLines";
    public static final String filterTABsAttribute	   = "filterTABs";

    /** Parent text component */
    protected JTextComponent _edit = null;

	/**
	 * Constructs a new blank CnsDocument
	 * using a GapContent data buffer.
	 */
	public CnsDocument() {
		this(new GapContent());
		_text_attributes.addElement(null); // to ensure last index
	}

	/**
	 * Constructs a new blank CnsDocument
	 * using a GapContent data buffer.
	 * @param Parent Parent component.
	 */
	public CnsDocument(JTextComponent Parent) {
		this(new GapContent());
		_edit = Parent;
		_text_attributes.addElement(null); // to ensure last index
	}

	/**
	 * Constructs a new blank CnsDocument
	 * using specified data buffer.
	 * @param c Data buffer.
	 */
	public CnsDocument(Content c) {
		super(c);

		putProperty(tabSizeAttribute, Global.TabSize);
		// Built after super() because createDefaultRoot needs the content; its single leaf covers
		// [0,1), the end newline.
		defaultRoot = createDefaultRoot();
		// This entry stands for the newline that the content holds at its end, so _text_attributes
		// indexes line up with document offsets. getText skips the last entry for this reason.
		_text_attributes.addElement(null);
	}

	/**
	 * Document's max length.
	 */
	protected int _max_length = -1;
	public void setMaxLength(int Length) { _max_length = Length; }
	public int getMaxLength() { return _max_length; }

	/**
	 * set parent component
	 * @param c parent component
	 */
	public void setParentComponent(JTextComponent c){ _edit = c; }

	/**
	 * get parent component
	 * @return parent component
	 */
	public JTextComponent getParentComponent(){ return _edit; }

	/**
	 * Get text of this document.
	 * @return Text of this document.
	 */
	public CnsString getText() {
		CnsString r = new CnsString();
		// The last entry belongs to the end newline and is not returned as text.
		int ib = _text_attributes.size() - 1;
		for (int i = 0; i < ib; i++) {
			AttributeSet as = (AttributeSet)_text_attributes.elementAt(i);
			if (as != null) {
				CnsChar ch = (CnsChar)as.getAttribute("Char");
				if (ch != null)
					r.add(ch);
			}
		}
		return r;
	}

	/**
	 * Insert CnsString Text into the document.
	 * @param offs Offset in document.
	 * @param Text CnsString text to insert.
	 * @param a Attribute, maybe used as Composed text attribute.
	 * @throws BadLocationException
	 */
    public void insertCnsString(int offs, CnsString Text, AttributeSet a)
		throws BadLocationException {
		int ib = Text.length();
		// Each character passes through the filters one by one and goes in after the last one
		// that was inserted; a filtered character takes no place.
		for (int i = 0; i < ib; i++) {
			CnsChar ch = Text.charAt(i);
			int inserts = _inserts;
			insertCnsString(offs, ch, a);
			offs += _inserts - inserts;
		} // for (int i = 0; i < ib; i++)
	}

	/**
	 * Insert CnsChar ch into the document.
	 * @param offs Offset in document.
	 * @param ch CnsChar to insert.
	 * @param attr Attribute, maybe used as Composed text attribute.
	 * @throws BadLocationException
	 */
    public void insertCnsString(int offs, CnsChar ch, AttributeSet attr)
		throws BadLocationException {
        Object filterTAB   = getProperty(filterTABsAttribute);
        Object filterASCII = getProperty(filterSingleByteAttribute);
        Object filterEUC   = getProperty(filterMultiBytesAttribute);
        boolean isFilterASCII = (filterASCII instanceof Boolean && filterASCII.equals(Boolean.TRUE));
        boolean isFilterEUC   = (filterEUC   instanceof Boolean && filterEUC.equals(Boolean.TRUE));
        boolean isFilterTab   = (filterTAB   instanceof Boolean && filterTAB.equals(Boolean.TRUE));

        // Chooses the baseline ratio used for glyph images below.
        boolean isGarvedorFont = getParentComponent() != null
            && getParentComponent().getFont().getFamily().indexOf("文鼎") >= 0;

        // 过滤掉ASCII TAB
        if (ch.getType() == 1) {
            // With filterTABs on, a TAB is not inserted; it moves focus to the next component
            // instead.
            if (isFilterTab && ch.getData()[0] == 9) {
                JTextComponent pt = getParentComponent();

                // Then move focus to next component
                Container pc = pt.getParent();
                if (pc != null) {
                    FocusTraversalPolicy f = pc.getFocusTraversalPolicy();
                    if (f != null)
                        f.getComponentAfter(pc, pt).requestFocus();
                    else {
                        Component nc = pt.getNextFocusableComponent();
                        if (nc != null)
                            nc.requestFocus();
                    }
                }

                return;
            }
            else if (isFilterASCII && ch.getData()[0] == 10) {
            }
            // filterSingleByte rejects every other single-byte character
            else if (isFilterASCII)
                return;
        }
        else if (isFilterEUC)
            return;

		// overwrite mode: delete the character under the point, except for newlines
		if(attr == null && !Global._key_insert){
			// Only plain typing overwrites (attr null, insert key off). A newline never replaces a
			// character.
			if (!(ch.getType() == 1 && ch.getData()[0] == 10)) // NewLine
				deleteBeforeInsert(offs);
		}

		// if exceed maxlength, return;
		if(attr == null && _max_length > 0 && getLength() >= _max_length)
			return;

		// Without a parent, glyph images use size 14 and black.
		int size = getParentComponent() == null
			? 14
			: getParentComponent().getFont().getSize();
		Color c = getParentComponent() == null
			? Color.BLACK
			: getParentComponent().getForeground();

		SimpleAttributeSet as = new SimpleAttributeSet();
		Object filterNewlines = getProperty(filterNewLinesAttribute);
		switch (ch.getType()) {
		// for single char
		case 1:
			String str = new String(ch.getData());
			if(filterNewlines instanceof Boolean
			   // Note: the newline maybe in the middle of a input string (clipboard)
			   && filterNewlines.equals(Boolean.TRUE)
			   && str.equals("\n"))
				return;
			as.addAttribute("Char", ch);
			super.insertString(offs, str, as);
			break;
		// for composed char
		case 2:
			String compose;
			try {
				// Type 2 data is UTF-16LE. If decoding fails, the replacement character is
				// inserted instead.
				compose = new String(ch.getData(), "UTF-16LE");
			} catch (Exception e) {
				compose = Global.ReplaceCharacter.toReplaceChar();
			}

            // Maybe only during composition
			if (attr != null) {
				AttributedString attrStr = new AttributedString(compose);
				attrStr.addAttribute(TextAttribute.BACKGROUND, Color.CYAN);
				as.addAttribute(StyleConstants.ComposedTextAttribute, attrStr);
			}

            // Only the first char is tested. An undisplayable glyph is drawn as an image and shown
            // through U+FFFC with CHAR_REPLACEMENT, which replaces the cyan composed attribute set
            // above.
            if(!_edit.getFont().canDisplay(compose.charAt(0))) {
				AttributedString attrStr = new AttributedString("\ufffc");
				Image img = ch.getFontImage(_edit.getFont().getFamily(), size, size, c, 16);
				if(img != null){
					// The last argument is the image's baseline origin. With size 16 it is 16 -
					// 1984/1024 = 15 for a 文鼎 font and 16 - 4080/1024 = 13 otherwise, using
					// integer division.
					ImageGraphicAttribute ia = new ImageGraphicAttribute(img, 0, 0,
						size - size * (isGarvedorFont ? 124 : 255)/1024);

					attrStr.addAttribute(TextAttribute.CHAR_REPLACEMENT, ia);
					as.addAttribute(StyleConstants.ComposedTextAttribute, attrStr);
					compose = "\ufffc";
				}
				else{
					compose = Global.ReplaceCharacter.toReplaceChar();
				}
			}


			as.addAttribute("Char", ch);
			super.insertString(offs, compose, as);
			break;
		// for mix char
		case 3: {
			// A password field shows "*" but still stores the real CnsChar under "Char".
			if (getParentComponent() instanceof JPasswordField) {
                as.addAttribute("Char", ch);
				super.insertString(offs, "*", as);
			}
			else {
				AttributedString attrStr = new AttributedString("\ufffc");
				Image img = ch.getFontImage(_edit.getFont().getFamily(), size, size, c, 16);
				if(img != null){
					ImageGraphicAttribute ia = new ImageGraphicAttribute(img, 0, 0,
						size - size * (isGarvedorFont ? 124 : 255)/1024);

					attrStr.addAttribute(TextAttribute.CHAR_REPLACEMENT, ia);
					as.addAttribute(StyleConstants.ComposedTextAttribute, attrStr);
					compose = "\ufffc";
				}
				else{
					compose = Global.ReplaceCharacter.toReplaceChar();
				}
				as.addAttribute("Char", ch);
				super.insertString(offs, compose, as);
			}
			break;
		} // case Mixed
		// Any other type inserts nothing.
		default:
			break;
		}
	}

	@Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		Object filterNewlines = getProperty(filterNewLinesAttribute);
        Object deleteNewlines = getProperty(DeleteNewLinesAttribute);
		// filterNewlines wins over DeleteNewLines. Newlines become spaces so the length stays the
		// same.
		if(filterNewlines instanceof Boolean // only test if is newline possible from clipboard
		   && filterNewlines.equals(Boolean.TRUE)){
			if(str != null && str.indexOf('\n') >= 0){ // then replace newline with space
				StringBuffer filtered = new StringBuffer(str);
				for(int i = 0, n = filtered.length(); i < n; i++)
					if(filtered.charAt(i) == '\n')
						filtered.setCharAt(i, ' ');
				str = filtered.toString();
			}
        }
        else if(deleteNewlines instanceof Boolean
                   && deleteNewlines.equals(Boolean.TRUE)) { // then delete newline
			if(str != null && str.indexOf('\n') >= 0) {
				StringBuffer filtered = new StringBuffer(str);
				for(int i = 0, n = filtered.length(); i < n; i++)
					if(filtered.charAt(i) == '\n') {
						filtered.deleteCharAt(i);
						// Step back after deleting so the shifted next character is tested too.
						i--;
						n--;
					}
				str = filtered.toString();
			}
            // Do not insert empty Line
            if(str.length() == 0) return;
        }

		// Route String input through insertCnsString so typed and pasted text get the same filters
		// and "Char" attributes.
		insertCnsString(offs, new CnsString(str), a);
	}

	/**
	 * Return default root element.
	 * @return Root element.
	 */
	@Override
	public Element getDefaultRootElement() {
		return defaultRoot;
	}

	/**
	 * Create default root element.
	 * @return Default root element.
	 */
	protected AbstractElement createDefaultRoot() {
		// create the root element
		BranchElement map = (BranchElement)createBranchElement(null, null);
		Element line = createLeafElement(map, null, 0, 1);
		Element[] lines = new Element[1];
		lines[0] = line;
		map.replace(0, 0, lines);
		return map;
	}


	/**
	 * Get paragraph element (Document default root element's child).
	 *   -- Root
	 *     |-- Paragraph
	 *        |-- Line
	 *        |-- Line
	 * @param pos Position in model.
	 * @return Element.
	 */
	@Override
	public Element getParagraphElement(int pos) {
		Element lineMap = getDefaultRootElement();
		return lineMap.getElement(lineMap.getElementIndex(pos));
	}

	/**
	 * Get selected text, and if IsCut, remove selection after get it.
	 * @param IsCut True if you want to delete text after get it, False otherwise.
	 * @return Selected text.
	 * @throws BadLocationException
	 */
	public CnsString getSelectedText(boolean IsCut)
		throws BadLocationException {
		Caret caret = getParentComponent().getCaret();
		int selStart = Math.min(caret.getDot(), caret.getMark());
		int selEnd = Math.max(caret.getDot(), caret.getMark());
		// Returns null, not an empty string, when nothing is selected.
		if (selStart == selEnd)
			return null;

		CnsString selection = new CnsString();
		for (int ii = selStart; ii < selEnd; ii++) {
			AttributeSet as = (AttributeSet)_text_attributes.elementAt(ii);
			if (as != null) {
				selection.add((CnsChar)as.getAttribute("Char"));
			}
		}
		// Removal happens after the characters are collected, so the returned text is intact.
		if (IsCut)
			this.remove(selStart, selEnd - selStart);

		return selection;
	}

	/**
	 * Remove character under the point.
	 * @param offset point's offset.
	 * @throws BadLocationException
	 */
	protected void deleteBeforeInsert(int offset)
		throws BadLocationException {
		AbstractDocument.BranchElement paragraph = (AbstractDocument.BranchElement)getDefaultRootElement();
		int index = paragraph.getElementIndex(offset);
		Element rLine = paragraph.getElement(index);
		int end = rLine.getEndOffset();
		// The line's last character is its newline or the end newline. It is never removed here.
		if(offset + 1 < end)
			this.remove(offset, 1);
	}
	/**
	 * override insertUpdate() to init attributes when insert strings.
	 * @param chng DocumentEvent, changed.
	 * @param attr AttributeSet, attribute set.
	 */
	@Override
	protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
		removed.removeAllElements();
		added.removeAllElements();
		AbstractDocument.BranchElement lineMap = (AbstractDocument.BranchElement)getDefaultRootElement();
		int offset = chng.getOffset();
		int length = chng.getLength();

		// One entry is added per insert. _text_attributes stays aligned with offsets only while
		// each insert is one character long.
		_text_attributes.insertElementAt(attr, offset);
		_inserts++;

		// split elements that need it
		if (offset > 0) {
			// The scan is widened by the preceding character, so the break search starts inside
			// the line that holds it.
			offset--;
			length++;
		}
		int index = lineMap.getElementIndex(offset);
		Element rmCandidate = lineMap.getElement(index);
		int rmOffs0 = rmCandidate.getStartOffset();
		int rmOffs1 = rmCandidate.getEndOffset();

		// split the first line
		int lastOffset = rmOffs0;
		try {
			String str = getText(offset, length);
			boolean hasBreaks = false;
			for (int i = 0; i < length; i++) {
				if (str.charAt(i) == '\n') {
					// A new line starts after each newline. For "\n" inserted at 5 in line [0,10),
					// the scan is offset 4, length 2, giving lines [0,6) and [6,10).
					int breakOffset = offset + i + 1;
					BranchElement be = CreateBranch(lineMap, lastOffset, breakOffset, false);
					added.addElement(be);
					lastOffset = breakOffset;
					hasBreaks = true;
				}
			}
			if (hasBreaks) {
				removed.addElement(rmCandidate);
				// If the inserted text ends at the line's end, the following line is merged into
				// the last new line.
				if (offset + length == rmOffs1 && lastOffset != rmOffs1) {
					if (index + 1 < lineMap.getElementCount()) {
						Element e = lineMap.getElement(index + 1);
						removed.addElement(e);
						rmOffs1 = e.getEndOffset();
					}
				}
				if (lastOffset < rmOffs1) {
					added.addElement(CreateBranch(lineMap, lastOffset, rmOffs1, false));
				}
				Element[] aelems = new Element[added.size()];
				added.copyInto(aelems);
				Element[] relems = new Element[removed.size()];
				removed.copyInto(relems);

				AbstractDocument.ElementEdit ee = new AbstractDocument.ElementEdit(
					lineMap, index, relems, aelems);
				chng.addEdit(ee);
				lineMap.replace(index, relems.length, aelems);
			}

			// Runs after line splitting, so it finds the line that now holds the original offset
			// and gives the inserted character a leaf carrying attr.
			insertComposedTextUpdate(chng, attr);
		} catch (BadLocationException e) {
			// The range comes from the event itself, so a bad location is treated as an internal
			// failure.
			throw new Error("Internal error: " + e.toString());
		}
		super.insertUpdate(chng, attr);
	}

	/**
	 * override removeUpdate() to remove attributes when remove strings.
	 * @param chng DocumentEvent, changed.
	 */
	@Override
	protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
		// AbstractDocument calls this before the content is removed, so all offsets still refer to
		// the old text.
		removed.removeAllElements();
		AbstractDocument.BranchElement map = (AbstractDocument.BranchElement)getDefaultRootElement();
		int offset = chng.getOffset();
		int length = chng.getLength();

		// 1. see if it is within a single paragraph
		int line0 = map.getElementIndex(offset);
		int line1 = map.getElementIndex(offset + length);
		if (line0 != line1) {
		// 2.a it is not, build up remove list of paragraphs to join
			for (int i = line0; i <= line1; i++) {
				removed.addElement(map.getElement(i));
			}
			int blockStart = map.getElement(line0).getStartOffset();
			int blockEnd = map.getElement(line1).getEndOffset();

			// Copy what needs to be preserved from the first line
			Element[] aelems = new Element[1];
			// The joined lines become one line. Each inner newline is skipped by CreateBranch with
			// IsDelete.
			aelems[0] = CreateBranch(map, blockStart, blockEnd, true);

			Element[] relems = new Element[removed.size()];
			removed.copyInto(relems);

			AbstractDocument.ElementEdit ee = new AbstractDocument.ElementEdit(
				map, line0, relems, aelems);
			chng.addEdit(ee);
			map.replace(line0, relems.length, aelems);


		} else {
		// 		2.b it is, check for trailing edge case and removal of the whole element
			Element line = map.getElement(line0);
			BranchElement be = (line instanceof BranchElement ? (BranchElement)line : null);
			int start = line.getStartOffset();
			int end = line.getEndOffset();
			// The line is rebuilt without the leaf at offset; exactly one leaf is dropped,
			// whatever the length. If no leaves remain, one leaf spans the whole line.
			if (!line.isLeaf()) {
				Element[] aelem = new Element[1];
				BranchElement newline = (BranchElement)createBranchElement(map, null);
				aelem[0] = newline;
				if (be != null) {
					added.removeAllElements();
					CopyElement(be, newline, added, start, offset);
					CopyElement(be, newline, added, offset + 1, end);
					int size = added.size();
					if (size == 0) {
						added.addElement(createLeafElement(newline, null, start, end));
						size = added.size();
					}
					Element[] alelem = new Element[size];
					added.copyInto(alelem);
					newline.replace(0, 0, alelem);
				}
				else {
					aelem[0] = createLeafElement(map, null, start, end);
				}

				Element[] relem = new Element[1];
				relem[0] = line;
				AbstractDocument.ElementEdit ee = new AbstractDocument.ElementEdit(
					map, line0, relem, aelem);
				chng.addEdit(ee);
				map.replace(line0, 1, aelem);
			}
		}

		// Drop one attribute entry per removed character to keep offsets aligned.
		for (int i = 0; i < length; i++) {
			_text_attributes.remove(offset);
		}
		super.removeUpdate(chng);
	}

	private void insertComposedTextUpdate(AbstractDocument.DefaultDocumentEvent chng,
		AttributeSet attr) {
		added.removeAllElements();
		AbstractDocument.BranchElement lineMap = (AbstractDocument.BranchElement)getDefaultRootElement();

		int offset = chng.getOffset();
		int length = chng.getLength();
		// Deal with the first line.
		int index = lineMap.getElementIndex(offset);
		Element elem = lineMap.getElement(index);
		int elemStart = elem.getStartOffset();
		int elemEnd = elem.getEndOffset();

		// Build the new first line.
		AbstractDocument.BranchElement[] abelem = new AbstractDocument.BranchElement[1];
		abelem[0] = (AbstractDocument.BranchElement)createBranchElement(lineMap, null);
		Element[] relem = new Element[1];
		relem[0] = elem;

		AbstractDocument.BranchElement be = null;
		if (elem instanceof AbstractDocument.BranchElement) {
			be = (AbstractDocument.BranchElement)elem;
		}

		if (elemStart != offset) {
			if (be != null) {
				CopyElement(be, abelem[0], added, elemStart, offset);
			}
			else
				added.addElement(createLeafElement(abelem[0], null, elemStart, offset));
		}

		added.addElement(createLeafElement(abelem[0], attr, offset, offset + length));

		if (elemEnd != offset + length) {
			if (be != null) {
				CopyElement(be, abelem[0], added, offset + length, elemEnd);
			}
			else
				added.addElement(createLeafElement(abelem[0], null, offset + length, elemEnd));
		}

		Element[] alelem = new Element[added.size()];
		added.copyInto(alelem);

		AbstractDocument.ElementEdit ee = new AbstractDocument.ElementEdit(lineMap, index, relem, abelem);
		chng.addEdit(ee);
		abelem[0].replace(0, 0, alelem);
		lineMap.replace(index, 1, abelem);
	}

	// Copy element and put into container
	protected void CopyElement(Element OldParent,
		BranchElement NewParent, Vector Container, int StartOffset, int EndOffset) {
		// One single-character leaf per offset, carrying that character's stored attributes.
		for (int i = StartOffset; i < EndOffset; i++) {
			Container.addElement(createLeafElement(NewParent,
				(AttributeSet)_text_attributes.elementAt(i), i, i + 1));
		}
	}

	/**
	 * When remove node, move rest elements to a new node. The new node's
	 * parent is the same.
	 * @param Parent Parent of children you want to move.
	 * @param StartOffset offset of the start node.
	 * @param EndOffset offset of the end node.
	 * @return new node's branch element.
	 */
	protected BranchElement CreateBranch(BranchElement Parent,
		int StartOffset, int EndOffset, boolean IsDelete) {
		Vector v = new Vector();
		AbstractDocument.BranchElement be = (AbstractDocument.BranchElement)createBranchElement(Parent, null);
		int i = StartOffset;
		// Walks the old lines that cover [StartOffset, EndOffset). With IsDelete, each non-final
		// line's last character (its newline) is skipped. For lines [0,4) and [4,8), the result
		// holds leaves for 0,1,2,4,5,6,7.
		while (i < EndOffset) {
			int index = Parent.getElementIndex(i);
			// A line that holds no character yet is still a single leaf.
			Element old = Parent.getElement(index);
			int end = old.getEndOffset();
			// The final line is clipped to EndOffset.
			if (end >= EndOffset) {
				end = EndOffset;
			}
			else {
				if (IsDelete) {
					end--;
				}
			}
			CopyElement(old, be, v, i, end);
			i = end + (IsDelete ? 1 : 0);
		}

		Element[] e = new Element[v.size()];
		v.copyInto(e);
		be.replace(0, 0, e);
		return be;
	}


	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {}

	private Vector _text_attributes = new Vector();
	/** Counts the inserts, so a caller can tell whether a character went in. */
	private int _inserts = 0;
	private AbstractElement defaultRoot;
	private Vector added = new Vector();
	private Vector removed = new Vector();

}
