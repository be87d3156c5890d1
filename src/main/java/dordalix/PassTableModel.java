package dordalix;

import javax.swing.table.AbstractTableModel;

/**
 * The users held in main.passHldr, one row each, showing only the user name. Rows are read live,
 * so row i is passHldr entry i.
 */
public class PassTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 5093120478213398105L;
	Main main;

	public PassTableModel(Main main) {
		this.main = main;
	}

	public String getColumnName(int col) {
		return main.lang.getStr("|.SPASS9|");
	}

	public int getRowCount() {
		return main.passHldr.list.size();
	}

	public int getColumnCount() {
		return 1;
	}

	public Object getValueAt(int row, int col) {
		return main.passHldr.getUser(row);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
