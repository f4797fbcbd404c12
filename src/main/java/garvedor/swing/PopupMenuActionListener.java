package garvedor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.JTextComponent;

class PopupMenuActionListener implements ActionListener {
	JTextComponent mPane = null;

  public PopupMenuActionListener(JTextComponent pane) {
    mPane = pane;
  }

  public void actionPerformed (ActionEvent e) {
    // Removing first keeps the add below from registering the panel a second time.
    ImeInterface ii = (ImeInterface) mPane;
    //remove key event listener
    mPane . removeKeyListener(ii.getIMEPanel());

    //set garvedor ime panel's working ime
    int imeId = Integer.parseInt(e.getActionCommand());
    ii.getIMEPanel().setWorkingIme(imeId);
    ii.getIMEPanel().ClearRadix();
    ii.getIMEPanel().ClearCandidate(true);
    if (imeId == -1) {
      ii.setIMEVisible(false);
      ii.setRadixVisible(false);
    }
    else {
      ii.setRadixVisible(true);
      //set our key listener to mPane
      mPane.addKeyListener(ii.getIMEPanel());
      // Rough x of the selection start, e.g. offset 4 at font size 16 gives 64.
      int pos = Math.min(mPane.getCaret().getMark(),
                         mPane.getCaret().getDot()) * mPane.getFont().getSize();
      //display the radix popup menu
      ii.showRadixPopupMenu(mPane, pos, mPane.getHeight());
    }
  }
}
