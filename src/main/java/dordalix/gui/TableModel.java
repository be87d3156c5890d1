package dordalix.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import dordalix.Main;
import dordalix.Viewer;

/**
 * The connected stream viewers of main.viewers, one row each: IP, host name, time connected and
 * kB sent, under the column titles given. Rows are read live, so row i is main.viewers entry i.
 */
public class TableModel extends AbstractTableModel {
	private static final long serialVersionUID = 6385022473151927340L;
	Main main;
	Vector<String> columns;

	public TableModel(Main main, Vector<String> columns) {
		this.main = main;
		this.columns = columns;
	}

	public String getColumnName(int col) {
		return columns.elementAt(col);
	}

	public int getRowCount() {
		return main.viewers.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public Object getValueAt(int row, int col) {
		Viewer v = main.viewers.elementAt(row);
		switch (col) {
		case 0:
			return v.getIP();
		case 1:
			return v.getHostname();
		case 2:
			return v.getAliveTime();
		case 3:
			return v.getNumBytes() / 1024;
		}
		return "";
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
