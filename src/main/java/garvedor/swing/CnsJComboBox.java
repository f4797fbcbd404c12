/*
 * Combo box that displays filtered string copies of its items while keeping the caller's items as
 * a separate data model. It keeps a CnsJList popup list, taken from its CnsComboBoxUI, in step
 * with that model. Each setModel variant installs a display model on the combo box, records the
 * data model in _model and hands a model to the popup list. Selection reads and writes go through
 * that popup list, and these methods cast getUI() to CnsComboBoxUI, which setUI always installs.
 * getText converts the selected data-model item, which must be a CnsString.
 */
package garvedor.swing;

import garvedor.CnsString;

import garvedor.swing.garvedorUI.CnsComboBoxUI;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.ComboBoxUI;

public class CnsJComboBox extends JComboBox {
    public CnsJComboBox() {
        super();
    }

    public CnsJComboBox(ComboBoxModel aModel) {
        super();
        setModel(aModel);
    }

    public CnsJComboBox(ComboBoxModel aModel,String CodeType,String EncodingType) {
        super();
        setModel(aModel,CodeType,EncodingType);
    }

    public CnsJComboBox(Object[] items) {
        // The items' own model is set once a UI exists, so _model and the popup list hold them
        // and the combo box their filtered copies.
        super();
        setModel(new DefaultComboBoxModel(items));
    }

    public CnsJComboBox(Vector items) {
        super();
        setModel(new DefaultComboBoxModel(items));
    }

    /**
     * The argument is ignored, so every UI install gets a new CnsComboBoxUI, including the one
     * JComboBox's constructor makes through updateUI.
     */
    public void setUI(ComboBoxUI ui) {
        super.setUI(new CnsComboBoxUI());
    }

    /**
     * The combo box displays CommonClass.FilterString of each item, while _model and the popup
     * list get aModel itself; the popup list, being a CnsJList, filters again for its own display.
     */
    public void setModel(ComboBoxModel aModel) {
        int Count;
        int i;
        DefaultComboBoxModel dm;
        CnsJList list = null;

        Count = aModel.getSize();
        dm = new DefaultComboBoxModel();

        // An empty model is installed as is, and _model and the popup list take it too.
        if (Count == 0) {
            super.setModel(aModel);
            _model = aModel;
            // This check matters because JComboBox's constructor calls setModel before any UI is
            // installed, while getUI() is still null.
            if (getUI() instanceof CnsComboBoxUI) {
                ( (CnsComboBoxUI) getUI()).getList().setModel(aModel);
            }
            return;
        }

        for (i = 0; i < Count; i++) {
            dm.addElement(CommonClass.FilterString(aModel.getElementAt(i)));
        }
        super.setModel(dm);

        _model = aModel;
        if (getUI() instanceof CnsComboBoxUI) {
            list = ( (CnsComboBoxUI) getUI()).getList();
            list.setModel(aModel);
        }
    }

    /**
     * Initializers run only after super() returns, so this resets to null whatever the setModel
     * call inside JComboBox's constructor stored; the item-taking constructors call setModel again
     * afterwards.
     */
    private ComboBoxModel _model = null;

    /**
     * CommonClass.FilterString gives each item a two-element array: element 0 fills _model and the
     * popup list, and element 1 is what the combo box displays. getUI() is cast unchecked here, so
     * the CnsComboBoxUI must already be installed.
     */
    public void setModel(ComboBoxModel aModel,String CodeType,String EncodingType) {
        int Count;
        int i;
        Object[] items;
        DefaultComboBoxModel dcm, dcmgbk;
        CnsJList list;
        dcm = new DefaultComboBoxModel();
        dcmgbk = new DefaultComboBoxModel();
        list = ((CnsComboBoxUI) getUI()).getList();
        Count = aModel.getSize();
        if (Count == 0) {
            super.setModel(aModel);
            _model = aModel;
            list.setModel(aModel);
            return;
        }
        for(i = 0;i<Count;i++) {
            items = CommonClass.FilterString(aModel.getElementAt(i),CodeType,EncodingType);
            dcm.addElement(items[0]);
            dcmgbk.addElement(items[1]);
        }
        // Read before the models change, because JList.setModel clears the popup list's selection.
        // JList.setSelectedIndex ignores an index past the new size: with item 5 selected and 3
        // new items, the list ends unselected and reads as 0.
        int selected = getSelectedIndex();
        super.setModel(dcmgbk);
        getUI();
       	_model = dcm;
        list.setModel(dcm);
        // The popup list gives the selection: it keeps its choice, or item 0 when it had none.
        list.setSelectedIndex(selected);

    }

    public ComboBoxModel getDataModel() {
        return _model;
    }

    public void setBackground(Color bg) {
        CnsJList list;
        super.setBackground(bg);
        list = ( (CnsComboBoxUI) getUI()).getList();
        if (list != null) {
            list.setBackground(bg);
        }
    }

    /**
     * Answers from the popup list's selection instead of the combo box's own, and an empty
     * selection or a null list reads as 0, not -1.
     */
    public int getSelectedIndex() {
        CnsJList list;
        int index = 0;
        list = ( (CnsComboBoxUI) getUI()).getList();
        if (list != null) {
            index = list.getSelectedIndex();
        }
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside -1..size-1
     * before the popup list is touched.
     */
    public void setSelectedIndex(int anIndex) {
        CnsJList list;
        list = ( (CnsComboBoxUI) getUI()).getList();
        super.setSelectedIndex(anIndex);
        if (list != null) {
            list.setSelectedIndex(anIndex);
        }
    }

    /** 取得所選項目經轉碼服務轉成 ConvertTarget 的結果。 */
    public String getText(String ConvertService, String ConvertTarget) {
        // Indexes _model with the popup-list selection, so with nothing selected this converts
        // item 0.
        return CommonClass.getText((CnsString) getDataModel().getElementAt(getSelectedIndex()), ConvertService, ConvertTarget);
    }
}
