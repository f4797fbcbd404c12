/*
 * List that displays filtered copies of its items while keeping a separate data model for callers.
 * The one-argument setModel shows CommonClass.FilterString of each element and keeps the given
 * model as data. The three-argument form splits each element into a pair, keeping element 0 as
 * data and showing element 1. Each setListData variant copies its input into a DefaultListModel
 * and passes it to the matching setModel. getText converts the selected data item, which must be a
 * CnsString.
 */
package garvedor.swing;

import garvedor.CnsString;

import garvedor.swing.garvedorUI.CnsListUI;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.plaf.ListUI;

public class CnsJList extends JList {
    private static final long serialVersionUID = -8546226710778950084L;

    public CnsJList() {
        super();
        _data = this.getModel();
        setModel(_data);
    }

    public CnsJList(ListModel dataModel) {
        super();
        setModel(dataModel);
    }

    /**
     * super(listData) builds JList's own model over the array; passing it back through setModel
     * keeps it as data and installs the filtered copy for display.
     */
    public CnsJList(Object[] listData) {
        super(listData);
        setModel(getModel());
    }

    public CnsJList(Vector listData) {
        super(listData);
        setModel(getModel());
    }

    public CnsJList(Vector listData, String CodeType, String EncodingType) {
        super();
        setListData(listData, CodeType, EncodingType);
    }

    /**
     * The argument is ignored, so the updateUI in JList's constructor and any later UI change
     * always get a new CnsListUI.
     */
    public void setUI(ListUI ui) {
        super.setUI(new CnsListUI());
    }

    public void setModel(ListModel dataModel) {
        DefaultListModel m = new DefaultListModel();
        int size = dataModel.getSize();
        for (int i = 0; i < size; i++) {
            Object obj = dataModel.getElementAt(i);
            m.addElement(CommonClass.FilterString(obj));
        }
        _data = dataModel;
        super.setModel(m);
    }

    /**
     * Unlike the one-argument form, the data model kept here is a new model of element 0 of each
     * pair, not dataModel itself.
     */
    public void setModel(ListModel dataModel, String CodeType,
                         String EncodingType) {
        DefaultListModel m = new DefaultListModel();
        DefaultListModel dataModel2 = new DefaultListModel();
        int size = dataModel.getSize();
        for (int i = 0; i < size; i++) {
            Object obj[] = CommonClass.FilterString(dataModel.getElementAt(i),
                    CodeType, EncodingType);
            m.addElement(obj[0]);
            dataModel2.addElement(obj[1]);
        }
        _data = m;
        super.setModel(dataModel2);
    }

    public void setListData(Object[] listData) {
        int Count = listData.length;
        DefaultListModel dlm = new DefaultListModel();
        for (int i = 0; i < Count; i++) {
            dlm.addElement(listData[i]);
        }
        setModel(dlm);
    }

    public void setListData(Object[] listData, String CodeType, String EncodingType) {
        int Count = listData.length;
        DefaultListModel dlm = new DefaultListModel();
        for (int i = 0; i < Count; i++) {
            dlm.addElement(listData[i]);
        }
        setModel(dlm, CodeType,EncodingType);

    }

    public void setListData(Vector listData) {
      Enumeration em = listData.elements();
      DefaultListModel dlm = new DefaultListModel();
      while (em.hasMoreElements()) {
          dlm.addElement(em.nextElement());
      }
      setModel(dlm);
    }

    public void setListData(Vector listData, String CodeType,
                            String EncodingType) {
        Enumeration em = listData.elements();
        DefaultListModel dlm = new DefaultListModel();
        while (em.hasMoreElements()) {
            dlm.addElement(em.nextElement());
        }
        setModel(dlm, CodeType, EncodingType);
    }

    public ListModel getDataModel() {
        return _data;
    }
    /**
     * Replaces only the data model and leaves the displayed model as it is, so the two may no
     * longer match in size or order.
     */
    public void setDataModel(ListModel dataModel){
        _data = dataModel;
    }

    private ListModel _data = null;

    private void CopyModel(ListModel Source, DefaultListModel Dest) {
        int count = Source.getSize();
        Dest.clear();
        for (int i = 0; i < count; i++) {
            Dest.addElement(Source.getElementAt(i));
        }
    }

    /** 取得所選項目經轉碼服務轉成 ConvertTarget 的結果；未選取時為 null。 */
    public String getText(String ConvertService, String ConvertTarget) {
        // The displayed list's selection index is used on the data model, so both must hold the
        // same items in the same order.
        int i = getSelectedIndex();
        if (i < 0)
            return null;
        return CommonClass.getText((CnsString) getDataModel().getElementAt(i), ConvertService, ConvertTarget);
    }
}
