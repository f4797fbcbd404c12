/*
 * Table that displays filtered copies of its cells while keeping a separate data model for
 * getText. The one-argument setModel keeps the caller's model as data and shows
 * CommonClass.FilterString of each cell. The three-argument form splits each cell into a pair,
 * keeping element 0 as data and showing element 1. The displayed DefaultTableModel is a copy sized
 * from the source, so later changes to the source are not shown.
 */
package garvedor.swing;

import garvedor.CnsString;

import garvedor.swing.garvedorUI.CnsTableUI;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.TableUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CnsJTable extends JTable {
    /**
     * JTable's constructor already calls setModel with an empty default model, so even this path
     * runs the one-argument setModel.
     */
    public CnsJTable() {
        super();
    }

    public CnsJTable(TableModel dm) {
        super();
        setModel(dm);
    }

    public CnsJTable(TableModel dm, String CodeType, String EncodingType) {
        super();
        setModel(dm, CodeType, EncodingType);
    }

    public CnsJTable(TableModel dm, TableColumnModel cm) {
        super();
        setModel(dm);
        setColumnModel(cm,null);
    }

    public CnsJTable(TableModel dm, TableColumnModel cm, String CodeType, String EncodingType) {
        super();
        setModel(dm, CodeType, EncodingType);
        setColumnModel(cm,CodeType,EncodingType);
    }

    public CnsJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super();
        setModel(dm);
        setColumnModel(cm);
        setSelectionModel(sm);
    }

    public CnsJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm, String CodeType, String EncodingType) {
        super();
        setModel(dm, CodeType, EncodingType);
        setColumnModel(cm,CodeType,EncodingType);
        setSelectionModel(sm,CodeType,EncodingType);
    }

    public CnsJTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * A temporary JTable turns the row and name vectors into a DefaultTableModel and a matching
     * column model; setModel copies the model, and the column model is installed as given.
     */
    public CnsJTable(Vector rowData, Vector columnNames) {
        super();
        JTable temp = new JTable(rowData, columnNames);
        setModel(temp.getModel());
        setColumnModel(temp.getColumnModel());
    }

    public CnsJTable(Object[][] rowData, Object[] columnNames) {
        super();
        JTable temp = new JTable(rowData, columnNames);
        setModel(temp.getModel());
        setColumnModel(temp.getColumnModel());
    }

    /**
     * Passing the UI already installed does nothing; any other argument is replaced by a new
     * CnsTableUI.
     */
    public void setUI(TableUI ui) {
        if (this.ui != ui) {
            super.setUI(new CnsTableUI());
            repaint();
        }
    }

    private TableModel _data;
    private TableColumnModel _cdata;
    private ListSelectionModel _sdata;

    /**
     * For example, a 2x3 source gives two 2x3 DefaultTableModels, with each cell's element 0 going
     * into _data and element 1 into the displayed model. Column names are not copied, so both
     * copies report DefaultTableModel's default names.
     */
    public void setModel(TableModel dm, String CodeType, String EncodingType) {
        DefaultTableModel dataModel = new DefaultTableModel();
        DefaultTableModel dataModel2 = new DefaultTableModel();

        int columnCount = dm.getColumnCount();
        int rowCount = dm.getRowCount();
        int i, j;
        dataModel.setColumnCount(columnCount);
        dataModel.setRowCount(rowCount);
        dataModel2.setColumnCount(columnCount);
        dataModel2.setRowCount(rowCount);
        for (i = 0; i < rowCount; i++) {
            for (j = 0; j < columnCount; j++) {
                Object obj = dm.getValueAt(i, j);
                Object[] items = CommonClass.FilterString(obj, CodeType,
                    EncodingType);
                dataModel.setValueAt(items[0], i, j);
                dataModel2.setValueAt(items[1], i, j);
            }
        }
        _data = dataModel;

        super.setModel(dataModel2);

    }

    /**
     * setColumnCount and setRowCount first size the copy with null cells, then each cell gets its
     * FilterString text; _data is dm itself, not a copy.
     */
    public void setModel(TableModel dm) {
        DefaultTableModel dataModel = new DefaultTableModel();

        int columnCount = dm.getColumnCount();
        int rowCount = dm.getRowCount();
        int i, j;
        dataModel.setColumnCount(columnCount);
        dataModel.setRowCount(rowCount);

        for (i = 0; i < rowCount; i++) {
            for (j = 0; j < columnCount; j++) {
                Object obj = dm.getValueAt(i, j);
                String text = CommonClass.FilterString(obj);
                dataModel.setValueAt(text, i, j);
            }
        }
        _data = dm;
        super.setModel(dataModel);

    }
    /**
     * Returns the source model after the one-argument setModel, and the element-0 copy after the
     * three-argument one.
     */
    public TableModel getDataModel(){
      return _data;
    }

    public void setColumnModel(TableColumnModel cd,String Type){

    }

    public void setSelectionModel(ListSelectionModel sd,String Type){

    }

    public void setColumnModel(TableColumnModel cd, String CodeType,
                               String EncodingType) {

    }

    public void setSelectionModel(ListSelectionModel sd, String CodeType,
                                  String EncodingType) {


    }

    /** 取得所選儲存格經轉碼服務轉成 ConvertTarget 的結果；未選取時為 null。 */
    public String getText(String ConvertService, String ConvertTarget) {
        int row = getSelectedRow();
        int column = getSelectedColumn();
        if (row < 0 || column < 0)
            return null;
        // The cell is read from the data model at the displayed row and column, so both models
        // must share rows and columns.
        return CommonClass.getText((CnsString) getDataModel().getValueAt(row, column), ConvertService, ConvertTarget);
    }
}
