/*
 * Shows the shared motion event list as a read-only Swing table, reading each cell straight from
 * main.motionEventList on every call, so it reflects the list's current state. Columns 0 to 2 give
 * date, time and motion with a percent sign; any other column gives a plain Object.
 */
package dordalix;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MotionEventTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -3529789561304137513L;
	Main main;
	Vector<String> columns;
	private Object[][] data;

	public MotionEventTableModel(Main main, Vector<String> columns) {
		this.main = main;
		this.columns = columns;
	}
	
	public String getColumnName(int col) {
		return columns.elementAt(col).toString();
	}

	public int getRowCount() {
		int result = 0;
		// If main or its list is null, the table has no rows instead of throwing.
		if (main != null && main.motionEventList != null) {
			result = main.motionEventList.size();
		}

		return result;
	}

	public int getColumnCount() {
		int result = 0;
		if (columns != null) {
			result = columns.size();
		}

		return result;
	}

	public Object getValueAt(int row, int col) {
		switch (col) {
		case 0:
			return main.motionEventList.elementAt(row).getDate();
		case 1:
			return main.motionEventList.elementAt(row).getTime();
		case 2:
			return (main.motionEventList.elementAt(row).getMotion() + "%");
		}
		return new Object();
	}

	public Class<?> getColumnClass(int c) {
		// The column class is taken from row 0, so this needs at least one event in the list.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
	}
}
